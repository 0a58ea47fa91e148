/*
 * Profile-completion screen: it loads the signed-in user's info from the server, shows each item's
 * state in a row, lets the user edit items one at a time, and finally submits the whole form.
 * Loading runs from receiveMonthlyReward into showUserInfo, which fills the rows. Each single edit
 * (nickname, hobby, profession, birthday, avatar, cover) is posted at once to the same update
 * endpoint, and several paths refetch the info afterwards to resync the rows. Child screens for
 * phone, signature, photos and videos report back through onActivityResult, and voice-signature
 * changes arrive as an EventBus string event. After most changes initBaseLayout reads the visible
 * texts and cached counts to enable or disable the submit button, while image uploads depend on
 * the static AppConfig.uploadType being set before the picker opens.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.CropResult;
import cn.valnorix.api.DatePickerDialog;
import cn.valnorix.api.DensityUtil;
import cn.valnorix.api.AppConfig;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UploadCallback;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.MediaPicker;
import cn.valnorix.api.ImageCapture;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.app.utils.UserInfoCache;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ijp.common.AppContext;
import app.ui.DialogHelper;

public class PerfectInfoActivity extends BaseActivity {
    /**
     * Asks for storage permission before the avatar or cover image picker is opened.
     */
    private PermissionRequester photoSelector;

    /**
     * Uploads picked images; its getFileUrl turns the uploaded path into the URL sent to the
     * server.
     */
    private OssUploader imageUploader;
    /**
     * Birth date the picker opens on. It starts at these defaults and is overwritten by each pick,
     * so reopening the picker shows the last choice.
     */
    private int birthYear = 2000;
    private int birthMonth = 5;
    private int birthDay = 18;
    private String profession;
    /**
     * albumCount and videoCount start empty, which initBaseLayout accepts as meeting the count
     * rule until the server reports real counts.
     */
    private String textSignature,nickname,avatar,pageCover,hobby,birthday,albumCount = "",videoCount= "";
    private DialogHelper listPicker;
    /**
     * Empty until loaded; initBaseLayout rejects only "0" and "3", so the empty start value does
     * not block submit.
     */
    private String voiceStatus = "";
    private String avatarUrl;
    private String phone;
    /**
     * Read from the is_agefirst preference in initData and set to true after a birthday pick.
     */
    private boolean ageEdited;

    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.rl_head_portrai)
    RelativeLayout rlHeadPortrai;
    @BindView(R.id.rl_cover_background)
    RelativeLayout rlCoverBackground;
    @BindView(R.id.rl_picture)
    RelativeLayout rlPicture;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.rl_number)
    RelativeLayout rlNumber;
    @BindView(R.id.rl_age)
    RelativeLayout rlAge;
    @BindView(R.id.rl_signature)
    RelativeLayout rlSignature;
    @BindView(R.id.rl_hobby)
    RelativeLayout rlHobby;
    @BindView(R.id.rl_professional)
    RelativeLayout rl_professional;
    @BindView(R.id.telephone)
    TextView tvTelephone;
    @BindView(R.id.tv_head_portrait)
    TextView tvHeadPortrait;
    @BindView(R.id.tvv_cover_bj)
    TextView tvvCoverBj;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.tv_nickname_hint)
    TextView tvNicknameHint;
    @BindView(R.id.tv_picture_status)
    TextView tvPictureStatus;
    @BindView(R.id.tv_video_status)
    TextView tvVideoStatus;

    @BindView(R.id.rl_parent)
    LinearLayout rlParent;
    @BindView(R.id.my_nickname)
    TextView myNickname;
    @BindView(R.id.tv_signature_lable)
    TextView tvSignatureLable;

    /**
     * Shared parser for the user-info replies; agreeCall2 and requestSignInList create their own
     * instead.
     */
    JsonParser gson = new JsonParser();
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.et_professional)
    TextView etProfessional;
    @BindView(R.id.et_hobby)
    TextView etHobby;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.rl_voice_signature)
    RelativeLayout rlVoiceSignature;
    @BindView(R.id.voice_signature_status)
    TextView voiceSignatureStatus;
    @BindView(R.id.tv_voice_lable)
    TextView tvVoiceLable;
    @BindView(R.id.tv_head_portrai_hint)
    TextView tvHeadPortraiHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The helpers below take this activity as their context.
        super.onCreate(savedInstanceState);
        imageUploader = new OssUploader();
        photoSelector = new PermissionRequester(this);
        listPicker = new DialogHelper(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The watchers are attached before the info request, so the setText calls for hobby and
        // profession in showUserInfo also pass through them and refresh the submit button.
        ageEdited = UserPrefs.getInstance().getBoolean("is_agefirst", false);
                requestRegisterCoupon();
                receiveMonthlyReward();
    }

    /**
     * Attaches text watchers to the profession and hobby fields. Each change copies the trimmed
     * text into the matching field and, when it is non-empty, re-checks the form.
     */
    private void requestRegisterCoupon() {
        etProfessional.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty value only shows a toast and leaves the submit button in whatever state
                // it had; a non-empty value re-runs initBaseLayout.
                profession = String.valueOf(s).trim();
                if (TextUtils.isEmpty(profession) && profession != null) {
                    ToastUtils.showSingleToast(getApplicationContext(), "不能为空");
                } else {
                    initBaseLayout();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etHobby.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as for profession: the trimmed text goes into the hobby field, and
                // only a non-empty value re-checks the form.
                hobby = String.valueOf(s).trim();
                if (TextUtils.isEmpty(hobby) && hobby != null) {
                    ToastUtils.showSingleToast(getApplicationContext(), "不能为空");
                } else {
                    initBaseLayout();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Fetches the user's info by stored uid from the getInfo endpoint and hands a code "0" reply
     * to showUserInfo; other codes show the server message. Without a stored uid nothing is sent
     * and no loading dialog appears. It serves both the first load and the resync after edits.
     */
    private void receiveMonthlyReward() {
        HashMap<String, Object> body = new HashMap<>();
        String mUid = UserPrefs.getInstance().getString("user_uid", "");
        if (!TextUtils.isEmpty(mUid)) {
            body.put("to_uid", mUid);
            showLoadingDialog();
            ApiDispatcher.getInstance().request(new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    dismissLoadingDialog();
                    // The anonymous TypeToken subclass carries the full generic type, so the
                    // parser gets BaseBean<UserInfoBean> and not a raw BaseBean.
                    Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                    }.getType();
                    BaseBean<UserInfoBean> baseBean = gson.fromJson((String) result, type);
                    if ("0".equals(baseBean.getCode())) {
                        showUserInfo(baseBean);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }

                @Override
                public void onFail(Object error) {
                    // On failure only the dialog closes, and the rows keep their previous content.
                    dismissLoadingDialog();
                }
            }, "post", body, "api/User.Info/getInfo");
        }
    }

    /**
     * Copies each server field into its row. Empty values leave the row's existing text or hint in
     * place, so a refetch never blanks a row. The full bean is then cached in UserInfoCache.
     */
    private void showUserInfo(BaseBean<UserInfoBean> baseBean) {
        UserInfoBean data = baseBean.getData();
        //1、手机号
        phone = data.getPhone();
        if(!TextUtils.isEmpty(phone)){
            // A bound phone disables the row so the bind screen can no longer be opened. Without
            // one, the hint and the arrow icon are shown instead.
            rlNumber.setClickable(false);
            tvTelephone.setText(phone);
            ivPhone.setVisibility(View.GONE);
        }else {
            tvTelephone.setHint(getResources().getString(R.string.un_bind_number));
            ivPhone.setVisibility(View.VISIBLE);
        }
        //2、昵称
        nickname = data.getNickname();
        if(!TextUtils.isEmpty(nickname)){
            myNickname.setText(nickname);
        }
        //头像
        avatar = data.getAvatar();
        if(!TextUtils.isEmpty(avatar)){
            tvHeadPortrait.setText(getString(R.string.already_upload_text));
        }
        //年龄
        String age = data.getAge();
        if(!TextUtils.isEmpty(age)){
            tvAge.setText(age);
        }
        //页面封面
        pageCover = data.getPage_cover();
        if(!TextUtils.isEmpty(pageCover)){
            tvvCoverBj.setText(getString(R.string.already_upload_text));
        }
        //文本签名
        textSignature = data.getText_signature();
        if(!TextUtils.isEmpty(textSignature)){
            tvSignature.setText(textSignature);
        }
        //爱好
        String hobby = data.getHobby();
        if(!TextUtils.isEmpty(hobby)){
            etHobby.setText(hobby);
        }
        //职业
        String profession = data.getProfession();
        if(!TextUtils.isEmpty(profession)){
            etProfessional.setText(profession);
        }
        //声音签名状态 1-审核中 2-审核通过
        voiceStatus = data.getVoice_signature_status();
        // Any other value, including "0", "3" or empty, shows the not-recorded hint in grey;
        // initBaseLayout separately blocks submit on "0" and "3".
        if ("2".equals(voiceStatus)) {
            voiceSignatureStatus.setText(getResources().getString(R.string.approve_text));
            voiceSignatureStatus.setTextColor(getResources().getColor(R.color.c3C3C3C));
        } else if ("1".equals(voiceStatus)) {
            voiceSignatureStatus.setText(getResources().getString(R.string.approveing_text));
            voiceSignatureStatus.setTextColor(getResources().getColor(R.color.c3C3C3C));
        } else {
            voiceSignatureStatus.setHint(getResources().getString(R.string.un_record_text));
            voiceSignatureStatus.setTextColor(getResources().getColor(R.color.c9A9A9A));
        }
        //视频相册数量
        albumCount = data.getAlbum_count();
        videoCount = data.getVideo_count();
        // Each call ends in initBaseLayout, so the button is re-evaluated with the new counts.
        setMediaStatus(tvPictureStatus,albumCount);
        setMediaStatus(tvVideoStatus,videoCount);
        //保持用户信息
        UserInfoCache.getInstance().saveUserInfo(baseBean.getData());
    }

    /**
     * Turns a media count string into a status label. Counts "1" and "2" fill the template with 3
     * minus the count ("1" gives "2", "2" gives "1"), the same threshold of 3 that initBaseLayout
     * requires. "0" shows not uploaded in grey, and anything else, including empty, fills
     * load_status with the raw value in dark text.
     */
    private void setMediaStatus(TextView tvPictureStatus,String num) {
        if(!TextUtils.isEmpty(num) && num.equals("0")){
            tvPictureStatus.setText(getResources().getString(R.string.un_load));
            tvPictureStatus.setTextColor(getResources().getColor(R.color.c9A9A9A));
        }else if(!TextUtils.isEmpty(num) && num.equals("1")){
            tvPictureStatus.setText(String.format(getResources().getString(R.string.picture_status_text),"2"));
            tvPictureStatus.setTextColor(getResources().getColor(R.color.color_FF4636));
        }else if(!TextUtils.isEmpty(num) && num.equals("2")){
            tvPictureStatus.setText(String.format(getResources().getString(R.string.picture_status_text),"1"));
            tvPictureStatus.setTextColor(getResources().getColor(R.color.color_FF4636));
        }else{
            tvPictureStatus.setText(String.format(getResources().getString(R.string.load_status),num));
            tvPictureStatus.setTextColor(getResources().getColor(R.color.c3C3C3C));
        }
        initBaseLayout();
    }

    @OnClick({R.id.btn_submit, R.id.rl_nickname, R.id.rl_head_portrai, R.id.rl_cover_background, R.id.rl_picture, R.id.rl_video, R.id.rl_number, R.id.rl_age, R.id.rl_signature, R.id.rl_hobby, R.id.rl_professional, R.id.rl_voice_signature})
    public void onViewClicked(View view) {
        Intent intent;
        // One handler serves every row. The request codes used here (102, 280, 450, 460) are the
        // ones matched in onActivityResult.
        switch (view.getId()) {
            case R.id.btn_submit:
                requestSignInList();
                break;
            case R.id.rl_professional:
                // Choices come from a list cached under professions_data; if it is missing or
                // empty, the tap does nothing.
                List<String> professionData = PrefsCache.getInstance().getList("professions_data", String.class);
                if (null != professionData && professionData.size() > 0) {
                    listPicker.showSelectItemDialog(professionData, "选择职业", new DialogHelper.MessageListener() {
                        @Override
                        public void getMessage(String s) {
                            if (!TextUtils.isEmpty(s) && s != null) {
                                profession = s;
                                // The pick is sent to the server at once, and the field is then
                                // set from the reply.
                                setRemindSignin(profession);
                            }
                        }
                    });
                }
                break;
            case R.id.rl_hobby:
                List<String> hobbyData = PrefsCache.getInstance().getList("hobby_data", String.class);
                if (null != hobbyData && hobbyData.size() > 0) {
                    listPicker.showSelectItemDialog(hobbyData, "选择兴趣", new DialogHelper.MessageListener() {
                        @Override
                        public void getMessage(String s) {
                            if (!TextUtils.isEmpty(s) && s != null) {
                                // The hobby pick is posted by agreeCall2, which refetches the full
                                // info on success.
                                agreeCall2(s);
                            }
                        }
                    });
                }
                break;
            case R.id.rl_signature:
                intent = new Intent(PerfectInfoActivity.this, SignatureActivity.class);
                // The current signature text goes to the editor under upload_pft_signature; the
                // result comes back under request code 280.
                intent.putExtra("upload_pft_signature", tvSignature.getText().toString().trim());
                startActivityForResult(intent, 280);
                break;
            case R.id.rl_age:
                showBirthdayPicker();
                break;
            case R.id.rl_number:
                intent = new Intent(this, BindPhoneActivity.class);
                startActivityForResult(intent, 102);
                break;
            case R.id.rl_video:
                intent = new Intent(PerfectInfoActivity.this, MyVideoActivity.class);
                intent.putExtra("upload_my_video", "upload_my_video");
                startActivityForResult(intent, 460);
                break;
            case R.id.rl_picture:
                intent = new Intent(PerfectInfoActivity.this, MyPhotoActivity.class);
                intent.putExtra("upload_my_photo", "upload_my_photo");
                startActivityForResult(intent, 450);
                break;
            case R.id.rl_cover_background:
                // uploadType must be set before the picker opens, because the upload callback
                // reads this static value to decide which profile field receives the image URL (3
                // for cover, 1 for avatar).
                AppConfig.uploadType = 3;
                claimIntegral();
                break;
            case R.id.rl_head_portrai:
                AppConfig.uploadType = 1;
                claimIntegral();
                break;
            case R.id.rl_nickname:
                showNicknameInput();
                break;
            case R.id.rl_voice_signature:
                intent = new Intent(PerfectInfoActivity.this, VoiceSignatureActivity.class);
                intent.putExtra("upload_voice_signature","upload_voice_signature");
                // Started without a request code; this screen resyncs when a voice_stauts_event
                // string reaches updataUersChange.
                startActivity(intent);
                break;
        }
    }

    /**
     * Posts only the hobby. On code "0" it refetches the full info so the hobby row shows the
     * stored value, and hides the nickname hint. Code "1006" shows the server message in the
     * nickname hint, which makes initBaseLayout disable submit while the hint stays visible. A
     * network failure is ignored.
     */
    private void agreeCall2(String data) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("hobby", data);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser gson = new JsonParser();
                BaseBean baseBean = gson.fromJson(result.toString(), com.common.sns.bean.BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    receiveMonthlyReward();
                    initBaseLayout();
                    if (tvNicknameHint != null && tvNicknameHint.getVisibility() == View.VISIBLE) {
                        tvNicknameHint.setVisibility(View.GONE);
                    }
                } else if (baseBean.getCode().equals("1006")) {
                    tvNicknameHint.setVisibility(View.VISIBLE);
                    tvNicknameHint.setText(baseBean.getMsg());
                } else {
                    ToastUtils.showToast(PerfectInfoActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", body, "api/User.Info/update");
    }

    /**
     * Final submit: posts the texts currently shown in the rows plus handheld_photo "1" to the
     * update endpoint. On code "0" it stores auto_login and userType "2" and opens HomeActivity
     * with CLEAR_TOP. Any other code shows the server message, and a network failure shows a fixed
     * toast.
     */
    private void requestSignInList() {
        showLoadingDialog();
        HashMap<String, Object> body = new HashMap<>();
        body.put("nickname",myNickname.getText().toString().trim());
        body.put("handheld_photo","1");
        body.put("profession",etProfessional.getText().toString().trim());
        body.put("hobby",etHobby.getText().toString().trim());
        // The phone is read from the row text, so a number returned by the bind screen is included
        // even before a refetch.
        body.put("phone",tvTelephone.getText().toString().trim());
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                JsonParser gson = new JsonParser();
                BaseBean baseBean = gson.fromJson(result.toString(), com.common.sns.bean.BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    UserPrefs.getInstance().putBoolean("auto_login", true);
                    UserPrefs.getInstance().putString("userType", "2");
                    Intent intent = new Intent();
                    intent.setClass(PerfectInfoActivity.this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PerfectInfoActivity.this.startActivity(intent);
                } else {
                    ToastUtils.showToast(PerfectInfoActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                dismissLoadingDialog();
                ToastUtils.showToast(AppContext.getInstance().getApplicationContext(), "提交失败");
            }
        }, "post", body, "api/User.Info/update");
    }

    /**
     * Opens the image picker only after storage permission is granted; a denial does nothing.
     */
    private void claimIntegral() {
        photoSelector.requestStoragePermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                requestLoginGift();
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * Picks and crops an image to a square whose sides equal the screen width in pixels. Only the
     * plain path result is used; the CropResult overload does nothing.
     */
    private void requestLoginGift() {
        float screenWidth = ScreenUtils.getScreenWidth(this);
        MediaPicker.getInstance().pickAndCrop(this, new MediaPicker.MediaResultListener() {
            @Override
            public void onResult(Object filePath) {
                String path = filePath.toString();
                homeAgreeCall(path);
            }

            @Override
            public void onResult(CropResult customResult) {

            }
        }, (int) screenWidth, (int) screenWidth);
    }

    /**
     * Uploads the picked file. On success it switches to the UI thread, resolves the file's URL
     * and posts it as avatar or page_cover, depending on AppConfig.uploadType at that moment.
     */
    private void homeAgreeCall(String mUploadUrl) {
        showLoadingDialog();
        imageUploader.uploadFile(mUploadUrl, new UploadCallback() {
            @Override
            public void onSuccess(Object request, Object result, String path) {
                PerfectInfoActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissLoadingDialog();
                        //上传头像
                        if (AppConfig.uploadType == 1) {
                            avatarUrl = imageUploader.getFileUrl(path);
                            HashMap<String, Object> body = new HashMap<>();
                            body.put("avatar", avatarUrl);
                            updateUserInfo(body, 0);
                        }
                        //上传页面封面
                        if (AppConfig.uploadType == 3) {
                            pageCover = imageUploader.getFileUrl(path);
                            HashMap<String, Object> body = new HashMap<>();
                            body.put("page_cover", pageCover);
                            updateUserInfo(body, 0);
                        }
                        // Called right after the update request is sent, without waiting for its
                        // reply.
                        showUploadSuccess();
                    }
                });
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException
                    serviceException) {
                // On failure only the dialog closes; no message is shown.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Marks the matching row as uploaded and shows a toast. It reads uploadType again, so that
     * value must still be the one used for the upload.
     */
    private void showUploadSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //上传头像
                if (AppConfig.uploadType == 1) {
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.head_portrai_successfully_upload_text));
                    tvHeadPortrait.setText(getString(R.string.already_upload_text));
                    tvHeadPortrait.setTextColor(getResources().getColor(R.color.c3C3C3C));
                }
                //上传页面封面
                if (AppConfig.uploadType == 3) {
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.cover_successfully_upload_text));
                    tvvCoverBj.setText(getString(R.string.already_upload_text));
                    tvvCoverBj.setTextColor(getResources().getColor(R.color.c3C3C3C));
                }
            }
        });
    }

    /**
     * Opens a date picker whose selected date is today and whose default is the last picked birth
     * date. On a pick it computes the age locally, shows it, and posts the birthday with type 1.
     */
    private void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get the 1-to-12 month used in the age
        // comparison below.
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int day = calendar.get(Calendar.DATE);
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        LogUtils.d("devtag", "year " + year);
        LogUtils.d("devtag", "month " + month);
        LogUtils.d("devtag", "day " + day);
        LogUtils.d("devtag", "hour " + hour);
        LogUtils.d("devtag", "minute " + minute);
        DatePickerDialog picker = new DatePickerDialog(this);
        picker.setCyclic(true);
        picker.setShowTitle(true);
        picker.setTopLineColor(getResources().getColor(R.color.cFF4636));
        picker.setBottomLineColor(getResources().getColor(R.color.cFF4636));
        picker.setTextColor(getResources().getColor(R.color.cFF4636), getResources().getColor(R.color.color_0XFFBBBBBB));
        picker.setTextSize(DensityUtil.dpToPx(this, 10.0F));
        picker.setSelectedDate(year, month, day);
        picker.setMinDate(1900, 1, 31);
        picker.setDefaultDate(birthYear, birthMonth, birthDay);
        picker.setCancelable(false);
        picker.setOnDatePickedListener(new DatePickerDialog.OnDatePickedListener() {
            @Override
            public void onDatePicked(String py, String pm, String pd) {
                birthYear = Integer.parseInt(py);
                birthMonth = Integer.parseInt(pm);
                birthDay = Integer.parseInt(pd);
                // The birthday string joins the picker's year, month and day strings with hyphens
                // exactly as they are delivered.
                birthday = py + "-" + pm + "-" + pd;
                // Age is counted in whole years, with one subtracted when this year's birthday has
                // not come yet. Example: current month 3, day 10. Picking month 3, day 12 gives
                // birthDay > day, so age = year - py - 1; picking month 3, day 8 gives year - py.
                int mAge = year - Integer.parseInt(py) - ((birthMonth > month || (birthMonth == month && birthDay > day)) ? 1 : 0);
                tvAge.setText(mAge + "");
                ageEdited = true;
                HashMap<String, Object> body = new HashMap<>();
                body.put("birthday", birthday);
                // Type 1 makes a successful reply also set the is_agefirst preference.
                updateUserInfo(body, 1);
            }
        });
        picker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("onActivityResult ", "resultCode=" + resultCode);
        // Only RESULT_OK (-1) is handled; child screens that were cancelled leave the rows
        // unchanged.
        if (resultCode == -1) {
            switch (requestCode) {
                case 102:
                    String number = data.getStringExtra("telephone_number");
                    if(!TextUtils.isEmpty(number)){
                        tvTelephone.setText(number);
                        // The row is locked once a number is bound, the same as in showUserInfo.
                        rlNumber.setClickable(false);
                    }
                    break;
                case 200:
                    // Request code 200 is forwarded to ImageCapture.
                    ImageCapture.getInstance().onActivityResult(requestCode, resultCode, data);
                    break;
                case 280:
                    String signature = data.getStringExtra("text_signature");
                    // An empty signature shows the not-filled text in grey and skips the form
                    // re-check.
                    if (TextUtils.isEmpty(signature)) {
                        tvSignature.setText(getString(R.string.un_fill_in));
                        tvSignature.setTextColor(getResources().getColor(R.color.c9A9A9A));
                    } else {
                        tvSignature.setText(signature);
                        tvSignature.setTextColor(getResources().getColor(R.color.c3C3C3C));
                        initBaseLayout();
                    }
                    break;
                // The photo and video screens change counts on the server, so the info is
                // refetched to update both status labels.
                case 450:
                case 460:
                    receiveMonthlyReward();
                    break;
            }
        }
    }

    /**
     * Shows a centered popup for editing the nickname, prefilled with the current one. The
     * activity window is dimmed until the popup closes.
     */
    private void showNicknameInput() {
        View popContentView = LayoutInflater.from(this)
                .inflate(R.layout.popup_window_nick_name_input_box, null, false);
        // The size is fixed at 330 by 222 dp, and the last argument makes the popup focusable so
        // its EditText can take input.
        PopupWindow popupWindow = new PopupWindow(popContentView,
                DensityUtils.getInstance().dp2px(this, 330.0F), DensityUtils.getInstance().dp2px(this, 222.0F),
                true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(rlParent, Gravity.CENTER, 0, 0);
        ImageView ivExit = popContentView.findViewById(R.id.iv_exit);
        EditText etNickName = popContentView.findViewById(R.id.et_nick_name);
        if(!TextUtils.isEmpty(nickname)){
            etNickName.setText(nickname);
        }
        ImageView ivClear = popContentView.findViewById(R.id.iv_clear);
        TextView tvCancel = popContentView.findViewById(R.id.tv_cancel);
        TextView tvSave = popContentView.findViewById(com.common.sns.R.id.tv_save);
        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNickName.setText("");
            }
        });

        etNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, even clearing the field, turns the save label red and makes it
                // clickable.
                tvSave.setTextColor(getResources().getColor(R.color.cFF4636));
                tvSave.setClickable(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row label changes before the server replies; a "1006" reply then shows its
                // message in the nickname hint without restoring the old label.
                nickname = etNickName.getText().toString().trim();
                if (!TextUtils.isEmpty(nickname)) {
                    myNickname.setText(nickname);
                    HashMap<String, Object> body = new HashMap<>();
                    body.put("nickname", nickname);
                    updateUserInfo(body, 0);
                    popupWindow.dismiss();
                } else {
                    ToastUtils.showToast(PerfectInfoActivity.this, getString(R.string.please_enter_your_nickname));
                }
            }
        });

        // Dimming is applied here and undone by the dismiss listener, so every way of closing
        // (exit, cancel, save, outside touch) restores the window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Shared single-field update. On code "0" it caches the returned user data, records
     * is_agefirst when type is 1, re-checks the form and hides the nickname hint. Code "1006"
     * shows the message in that hint, and other codes show a toast. A failure shows a toast and
     * refetches the info, so rows changed locally are refilled from the server.
     */
    private void updateUserInfo(HashMap<String, Object> body, final int type) {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            public void onSuccess(Object result) {
                Type type1 = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> data = gson.fromJson((String) result, type1);
                if ("0".equals(data.getCode())) {
                    UserInfoCache.getInstance().saveUserInfo(data.getData());
                    if (1 == type) {
                        UserPrefs.getInstance().putBoolean("is_agefirst", true);
                    }
                    initBaseLayout();
                    if (tvNicknameHint != null && tvNicknameHint.getVisibility() == View.VISIBLE) {
                        tvNicknameHint.setVisibility(View.GONE);
                    }
                } else if (data.getCode().equals("1006")) {
                    tvNicknameHint.setVisibility(View.VISIBLE);
                    tvNicknameHint.setText(data.getMsg());
                } else {
                    ToastUtils.showToast(PerfectInfoActivity.this, data.getMsg());
                }
            }

            public void onFail(Object error) {
                ToastUtils.showToast(AppContext.getInstance().getApplicationContext(), "提交失败");
                receiveMonthlyReward();
            }
        }, "post", body, "api/User.Info/update");
    }
    /**
     * Posts the picked profession. On success it writes the server's profession into the field,
     * which fires its watcher and so updates the profession field and the submit button.
     */
    private void setRemindSignin(String profession) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("profession", profession);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> data = gson.fromJson((String) result, type);
                if ("0".equals(data.getCode())) {
                    UserInfoCache.getInstance().saveUserInfo(data.getData());
                    etProfessional.setText(data.getData().getProfession());
                    initBaseLayout();
                    if (tvNicknameHint != null && tvNicknameHint.getVisibility() == View.VISIBLE) {
                        tvNicknameHint.setVisibility(View.GONE);
                    }
                } else if (data.getCode().equals("1006")) {
                    tvNicknameHint.setVisibility(View.VISIBLE);
                    tvNicknameHint.setText(data.getMsg());
                } else {
                    ToastUtils.showToast(PerfectInfoActivity.this, data.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", body, "api/User.Info/update");
    }

    /**
     * EventBus subscriber for string events; only voice_stauts_event triggers a refetch. Delivery
     * is already on the main thread, so runOnUiThread runs the refetch immediately.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataUersChange(String event) {
        if (event.equals("voice_stauts_event")) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    receiveMonthlyReward();
                }
            });
        }
    }

    /**
     * Enables submit only when the nickname hint is hidden, every text row shows non-empty text,
     * the album and video counts are empty or at least 3, and the voice status is neither "0" nor
     * "3". Example: albumCount "2" fails, while "3" and "" both pass. Row texts are read as shown,
     * so a status label such as already_upload_text counts as filled.
     */
    public void initBaseLayout(){
       if(tvNicknameHint.getVisibility() != View.VISIBLE && !TextUtils.isEmpty(tvTelephone.getText().toString().trim())
               && !TextUtils.isEmpty(myNickname.getText().toString().trim())
               && !TextUtils.isEmpty(tvHeadPortrait.getText().toString().trim())
               && !TextUtils.isEmpty(tvvCoverBj.getText().toString().trim())
               && !TextUtils.isEmpty(tvSignature.getText().toString().trim())
               && !TextUtils.isEmpty(tvAge.getText().toString().trim())
               && !TextUtils.isEmpty(etHobby.getText().toString().trim())
               && !TextUtils.isEmpty(etProfessional.getText().toString().trim())
               && (TextUtils.isEmpty(albumCount) || Integer.parseInt(albumCount) >= 3)
               && (TextUtils.isEmpty(videoCount) || Integer.parseInt(videoCount) >= 3)
               && !voiceStatus.equals("0") && !voiceStatus.equals("3")){
            btnSubmit.setEnabled(true);
        }else{
            btnSubmit.setEnabled(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_perfect_information;
    }
}

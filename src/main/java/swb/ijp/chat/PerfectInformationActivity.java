/*
 * Drives a profile-completion screen whose submit sends phone, avatar, nickname, birthday, sex and
 * an uploaded verification video to the user-update endpoint. On entry, loadUserInfo pre-fills the
 * fields from the server. Tapping a row runs one flow: a storage permission check, a media pick
 * (plus a crop or a cover-selection activity), an OSS upload, and then a field update on the UI
 * thread. Uploaded urls and the bound phone are kept in fields, and submitInfo checks them before
 * posting. The auto_login flag stays false until the update endpoint answers with code "0".
 */
package swb.ijp.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.CropResult;
import cn.valnorix.api.DatePickerDialog;
import cn.valnorix.api.DensityUtil;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.MediaPicker;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UploadCallback;
import cn.valnorix.api.UserPrefs;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyVideoItemBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.ijo.refoctbean.UserMessageBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.app.utils.UserInfoCache;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;

import main.MainActivity;

public class PerfectInformationActivity extends BaseActivity implements View.OnClickListener, MediaPicker.MediaResultListener {
    @BindView(R.id.head_portrait)
    TextView headPortrait;
    @BindView(R.id.iv_video_frame)
    ImageView ivVideoFrame;
    @BindView(R.id.video_upload)
    Button videoUpload;
    @BindView(R.id.my_nickname)
    TextView myNickname;
    @BindView(R.id.ll_upload)
    LinearLayout llUpload;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.telephone)
    TextView tvTelephone;
    @BindView(R.id.nickname_prompt)
    TextView nicknamePrompt;
    @BindView(R.id.telephone_promat)
    TextView telephonePromat;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.gender)
    TextView gender;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.rl_age)
    RelativeLayout rlAge;


    /**
     * Parses both server responses, in loadUserInfo and submitInfo, through a TypeToken so the
     * BaseBean data is typed.
     */
    JsonParser gson = new JsonParser();
    /**
     * Shared request body for the update call: showVideoUploaded adds "handheld_photo", and
     * submitInfo adds the other keys just before posting. Keys persist across repeated submits.
     */
    HashMap<String, Object> requestParams = new HashMap<>();
    /**
     * Null whenever no nickname popup is showing; each dismiss path (confirm, cancel, dismiss
     * listener) resets it so the next tap builds a fresh window.
     */
    PopupWindow nicknamePopup;
    /**
     * Bound view holder for the popup's current content, used by the listeners below to read the
     * input and restyle the save button.
     */
    PopupNickname popupNickname;
    private PermissionRequester permissionRequester;
    private OssUploader ossUploader;
    /**
     * Empty until a verification video finishes uploading; requestRegisterCoupon plays only a
     * non-empty value.
     */
    String videoUrl = "";
    /**
     * Remote avatar url, filled by loadUserInfo from the server or by a successful upload;
     * submitInfo refuses to post while it is empty.
     */
    String avatarUrl;
    /**
     * Remote url of the uploaded verification video; required by submitInfo and sent as
     * "handheld_photo".
     */
    String authVideoUrl;
    /**
     * Bound phone number, taken from the server profile or from BindPhoneActivity's result;
     * submitInfo requires it.
     */
    private String phone;
    /**
     * Local path of the picked video, set in onCropResult and uploaded once the cover activity
     * returns.
     */
    private String videoPath;
    private String coverImageUrl;
    /**
     * Video length in whole seconds, converted from the milliseconds the cover activity returns.
     */
    private int videoDuration;
    private MyVideoItemBean videoItem;

    @Override
    public int getLayoutId() {
        return R.layout.activity_perfect_information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ossUploader = new OssUploader();
        permissionRequester = new PermissionRequester(this);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Cleared on entry so a half-filled profile is not auto-logged-in next launch; submitInfo
        // sets it back to true only after a successful update.
        UserPrefs.getInstance().putBoolean("auto_login", false);
        // The profile request runs asynchronously, so fields may be filled after the listeners
        // below are attached.
        loadUserInfo();
        initBaseLayout();
    }

    private void initBaseLayout() {
        submit.setOnClickListener(this);
        tvTelephone.setOnClickListener(this);
        headPortrait.setOnClickListener(this);
        videoUpload.setOnClickListener(this);
        ivVideoFrame.setOnClickListener(this);
        rlAge.setOnClickListener(this);
        rlNickname.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void onClick(View v) {
        // Each tappable row maps to exactly one flow; ids without a case are ignored.
        switch (v.getId()) {
            case R.id.submit:
                submitInfo();
                break;
            case R.id.telephone:
                Intent intent = new Intent(PerfectInformationActivity.this, BindPhoneActivity.class);
                // Request code 0X3E9 is matched in onActivityResult to read the "phone" extra.
                startActivityForResult(intent, 0X3E9);
                break;
            case R.id.head_portrait:
                receiveMonthlyReward();
                break;
            case R.id.video_upload:
                requestLoginGift();
                break;
            case R.id.iv_video_frame:
                requestRegisterCoupon();
                break;
            case R.id.rl_nickname:
                claimIntegral();
                break;
            case R.id.rl_age:
                showBirthdayPicker();
                break;
        }
    }

    /**
     * Hands the uploaded video url to any installed player via ACTION_VIEW with a video MIME type;
     * does nothing before an upload has succeeded.
     */
    private void requestRegisterCoupon() {
        try
        {
            if (!TextUtils.isEmpty(videoUrl)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri china = Uri.parse(videoUrl);
                intent.setDataAndType(china, "video/*");
                startActivity(intent);
            }

        } catch (Exception e)
        {
            ToastUtils.showToast(getApplicationContext(),"启动播放器失败");
        }
    }

    /**
     * Avatar flow step one: the picker runs only after storage permission is granted; a denial
     * silently does nothing.
     */
    private void receiveMonthlyReward() {
        permissionRequester.requestStoragePermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                requestSignInList(); 
            }

            @Override
            public void onDenied() {
            }
        });
    }

        /**
         * Opens the picker with a square crop the size of the screen width, e.g. a 1080 px wide
         * screen gives a 1080 x 1080 crop, and uploads whatever the picker reports through
         * onResult.
         */
        private void requestSignInList() {


        int avatarSize = ScreenUtils.getScreenWidth(this);
        MediaPicker.getInstance().pickAndCrop(this, new MediaPicker.MediaResultListener() {
            @Override
            public void onCropResult(CropResult cropResult) {


            }

            @Override
            public void onResult(Object media) {
                // The media object's string form is used as the local file path for the upload.
                homeAgreeCall(media.toString());
            }

        }, avatarSize, avatarSize);
    }

    // Uploads the cropped avatar and stores its remote url
    private void homeAgreeCall(String headimgurl) {
        showLoading();
        ossUploader.uploadFile(headimgurl, new UploadCallback() {
            @Override
            public void onSuccess(Object request, Object result, final String objectKey) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // The object key from OSS is turned into a full url; only this url, not
                        // the local path, is sent on submit.
                        avatarUrl = ossUploader.getFileUrl(objectKey);
                        showAvatarUploaded();
                    }
                });
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        ToastUtils.showToast(getApplicationContext(), "头像上传失败");
                    }
                });
            }
        });
    }

    /**
     * Marks the avatar row as done; it posts to the UI thread itself, so it is also usable from
     * non-UI callers.
     */
    private void showAvatarUploaded() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(getApplicationContext(), "头像上传成功");
                headPortrait.setText("已上传");
                headPortrait.setTextColor(getResources().getColor(R.color.c3C3C3C));
            }
        });
    }



    @RequiresApi(api = 3)
    private void claimIntegral() {
        View inflate = LayoutInflater.from(PerfectInformationActivity.this).inflate(R.layout.popup_window_nick_name_input_box, null, false);
        if (nicknamePopup == null) {
            // A new popup is created only when none exists, as the dismiss paths null the field.
            nicknamePopup = new PopupWindow(inflate, DensityUtils.getInstance().dp2px(this, 330.0F), DensityUtils.getInstance().dp2px(this, 222.0F), true);
        }
        // A transparent background drawable is set together with outside-touchable so a tap
        // outside dismisses the popup.
        nicknamePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        nicknamePopup.setOutsideTouchable(true);
        nicknamePopup.setTouchable(true);
        nicknamePopup.showAtLocation(llParent, Gravity.CENTER, 0, 0);

        // Binds the holder to the freshly inflated view and wires exit, cancel, clear, the text
        // watcher and save.
        popupNickname = new PopupNickname(inflate);
        popupNickname.ivExit.setOnClickListener(exitListener);
        popupNickname.tvCancel.setOnClickListener(cancelListener);
        popupNickname.ivClear.setOnClickListener(clearListener);
        popupNickname.etNickname.addTextChangedListener(nicknameWatcher);
        popupNickname.tvSave.setOnClickListener(confirmListener);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.3f;
        getWindow().setAttributes(attributes);
        // The dismiss listener is what restores full window alpha, so every close path must go
        // through dismiss().
        nicknamePopup.setOnDismissListener(dismissListener);
    }

    /**
     * Runs on every dismissal, whether by tap outside, exit, cancel or save, undoing the dimming
     * and clearing the popup reference.
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams attributes1 = getWindow().getAttributes();
            attributes1.alpha = 1f;
            getWindow().setAttributes(attributes1);
            nicknamePopup = null;
        }
    };

    /**
     * Copies the trimmed input into the nickname row; save is only clickable when the text watcher
     * saw at least one character, though whitespace-only input trims to empty here and is then
     * rejected by submitInfo.
     */
    View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String strNickname = popupNickname.etNickname.getText().toString().trim();
            LogUtils.d("nora", "strNickname " + strNickname);
            myNickname.setText(strNickname);
            nicknamePopup.dismiss();
            nicknamePopup = null;
        }
    };


    /**
     * Closes without keeping the input; the dismiss listener handles dimming and the reference
     * reset.
     */
    View.OnClickListener exitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            nicknamePopup.dismiss();
        }
    };

    /**
     * Empties the input, which through the text watcher also disables the save button.
     */
    View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupNickname.etNickname.setText("");
        }
    };

    View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            nicknamePopup.dismiss();
            nicknamePopup = null;
        }
    };


    /**
     * Enables and colours the save button red when the input holds any character, and greys it out
     * and disables it when the input becomes empty.
     */
    TextWatcher nicknameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            LogUtils.d("nora", "charSequence " + charSequence);
            if (charSequence.length() > 0) {
                popupNickname.tvSave.setTextColor(getResources().getColor(R.color.cFF4636));
                popupNickname.tvSave.setClickable(true);
            } else {
                popupNickname.tvSave.setTextColor(getResources().getColor(R.color.color_CBCBCB));
                popupNickname.tvSave.setClickable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * View holder for the nickname popup; ButterKnife fills its fields from the inflated popup
     * view passed to the constructor.
     */
    class PopupNickname {
        @BindView(R.id.et_nick_name)
        EditText etNickname;
        @BindView(R.id.iv_clear)
        ImageView ivClear;
        @BindView(R.id.iv_exit)
        ImageView ivExit;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(com.common.sns.R.id.tv_save)
        TextView tvSave;

        public PopupNickname(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns the view's text with leading and trailing whitespace removed; used to read the
     * gender row.
     */
    public String readTrimmedText(TextView textView) {
        return textView.getText().toString().trim();
    }

    @Override
    public void onResult(Object media) {

    }

    @Override
    public void onCropResult(CropResult cropResult) {
        ImageCropBean imageCropBean = cropResult.getResult();
        if (imageCropBean != null) {
            videoPath = imageCropBean.getOriginalPath();
            Intent intent = new Intent(this, VideoCoverActivity.class);
            intent.putExtra("url", videoPath);
            startActivityForResult(intent, 0X17);
        }
    }

    /**
     * Video flow step one: after storage permission is granted, opens the video picker with this
     * activity as the result listener.
     */
    private void requestLoginGift() {
        permissionRequester.requestStoragePermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                MediaPicker.getInstance().pickVideo(PerfectInformationActivity.this , PerfectInformationActivity.this);
            }

            @Override
            public void onDenied() {
               
            }
        });
    }

    /**
     * Shows a wheel date picker limited to dates from the range start up to today, preselected
     * with the last chosen birth date, and on pick writes the computed age and a "y-m-d" birthday
     * string.
     */
    private void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added to match the picker's one-based months
        // used in setRangeEnd and the age check.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        DatePickerDialog picker = new DatePickerDialog(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setTopLineColor(getResources().getColor(R.color.cFF4636));
        picker.setDividerColor(getResources().getColor(R.color.cFF4636));
        picker.setTextColor(getResources().getColor(R.color.cFF4636), getResources().getColor(R.color.color_0XFFBBBBBB));
        picker.setUseWeight(true);
        picker.setTopPadding(DensityUtil.dp2px(this, 10.0F));
        picker.setRangeEnd(year, month, day);
        picker.setRangeStart(1900, 1, 31);
        // Starts on the previously picked date, or on the field defaults the first time.
        picker.setSelectedItem(birthYear, birthMonth, birthDay);
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePickerDialog.OnDatePickedListener() {
            @Override
            public void onDatePicked(String y, String m, String d) {
                birthYear = Integer.parseInt(y);
                birthMonth = Integer.parseInt(m);
                birthDay = Integer.parseInt(d);
                // Age is the year difference, reduced by one if this year's birthday has not come
                // yet: with today at month 3, day 10 and a birth month of 5, the month test is
                // true and one year is taken off; month 3, day 12 takes one off through the day
                // test.
                int oldAge = year - Integer.parseInt(y);
                if (birthMonth > month || (birthMonth == month && birthDay > day)) {
                    oldAge--;
                }
                tvAge.setText(""+oldAge);

                // Joins the picker's strings as they come, with no padding added here; submitInfo
                // sends this only when it is non-empty.
                birthday = y+"-"+m+"-"+d;

            }
        });
        picker.show();
    }
    /**
     * Initial wheel selection; after a pick these hold the chosen date so reopening the picker
     * starts there.
     */
    int birthYear = 2000;
    int birthMonth = 5;
    int birthDay = 18;
    /**
     * Empty means no birthday is sent; loadUserInfo can fill it from the server so an existing
     * value is resent unchanged.
     */
    String birthday = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Cover chosen: reads the cover url and the duration, where the "time" extra is in
            // milliseconds, e.g. 15300 becomes 15 seconds through integer division, then uploads
            // the local video file.
            case 0X17:
                if (RESULT_OK == resultCode) {
                    coverImageUrl = data.getStringExtra("url");
                    videoDuration = data.getIntExtra("time", 0) / 1000;
                    videoItem = new MyVideoItemBean();
                    videoItem.setImageUrl(coverImageUrl);
                    videoItem.setVideoUrl(videoPath);
                    videoItem.setVideoTime(String.valueOf(videoDuration));
                    agreeCall2(videoPath);
                }
                break;
            case 0X3E9:
                // Phone bound: shows the returned number and keeps it for the submit check; this
                // case falls through into default, which only breaks.
                if (RESULT_OK == resultCode) {
                    phone = data.getStringExtra("phone");
                    tvTelephone.setText(phone);
                }
            default:
                break;
        }
    }

    // Uploads the verification video and stores its remote url
    private void agreeCall2(String videoPath) {
        showLoading();
        ossUploader.uploadFile(videoPath, new UploadCallback() {
            @Override
            public void onSuccess(Object request, Object result, final String objectKey) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        authVideoUrl = ossUploader.getFileUrl(objectKey);
                        showVideoUploaded();
                    }
                });
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        ToastUtils.showToast(getApplicationContext(), "视频上传失败");
                    }
                });
            }
        });
    }

    /**
     * Swaps the upload button area for the video preview, loads the cover image into the frame,
     * enables playback by setting videoUrl, and adds the url to the request body.
     */
    private void showVideoUploaded() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoUrl = authVideoUrl;
                rlVideo.setClickable(true);
                rlVideo.setVisibility(View.VISIBLE);
                llUpload.setClickable(false);
                llUpload.setVisibility(View.GONE);
                ImageLoader.with(PerfectInformationActivity.this).load(coverImageUrl).into(ivVideoFrame);
                requestParams.put("handheld_photo", authVideoUrl);
                ToastUtils.showToast(getApplicationContext(), "视频上传成功");
            }
        });
    }

    /**
     * Checks the required fields in a fixed order (phone, avatar, nickname, age, video) and stops
     * at the first missing one with a toast, so only one message is shown per tap.
     */
    private void submitInfo() {
        String nickname = myNickname.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getApplicationContext(), "请绑定手机号");
            return;
        }
        if (TextUtils.isEmpty(avatarUrl)) {
            ToastUtils.showToast(getApplicationContext(), "请选择头像");
            return;
        }
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showToast(getApplicationContext(), "请填写昵称");
            return;
        }
        // The age row is checked by its text, which is filled either from the server profile or by
        // the date picker.
        if (TextUtils.isEmpty(tvAge.getText().toString().trim())) {
            ToastUtils.showToast(getApplicationContext(), "请选择年龄");
            return;
        }
        if (TextUtils.isEmpty(authVideoUrl)) {
            ToastUtils.showToast(getApplicationContext(), "请上传认证视频");
            return;
        }
        if (!TextUtils.isEmpty(birthday)) {
            requestParams.put("birthday", birthday);
        }
        requestParams.put("avatar", avatarUrl);
        requestParams.put("nickname", nickname);
        // Any gender text other than "男" is sent as 2; loadUserInfo always sets one of the two
        // labels when the profile loads.
        if (!"".equals(readTrimmedText(gender))) {
            String sex = readTrimmedText(gender);
            requestParams.put("sex", "男".equals(sex) ? 1 : 2);
        }
        showLoading();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                // A failed request only hides the loading indicator; the user gets no message and
                // can tap submit again.
                hideLoading();
            }

            @Override
            public void onSuccess(Object response) {
                hideLoading();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {}.getType();
                BaseBean bean = (BaseBean) gson.fromJson(response.toString(), type);
                // Code "0" means success: the returned user is cached, auto-login is re-enabled,
                // and the main screen replaces this one.
                if ("0".equals(bean.getCode())) {
                    UserInfoCache.getInstance().setUserInfo((UserInfoBean) bean.getData());
                    UserPrefs.getInstance().putBoolean("auto_login", true);
                    Intent intent = new Intent(PerfectInformationActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }
            }
        }, "post", requestParams, "api/User.Info/update");
    }

    /**
     * Fetches the stored user's profile and mirrors each field into its row, switching colour,
     * hint and prompt visibility between filled and empty states; skipped entirely when no uid is
     * stored.
     */
    private void loadUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        String uid = UserPrefs.getInstance().getString("user_uid", "");
        if (!TextUtils.isEmpty(uid)) {
            map.put("to_uid", uid);
            showLoading();
            ApiDispatcher.getInstance().request(new ResultCallback() {
                @Override
                public void onFail(Object error) {
                    hideLoading();
                }

                @Override
                public void onSuccess(Object response) {
                    hideLoading();
                    Type type = new TypeToken<BaseBean<UserMessageBean>>() {}.getType();
                    // The response is cast to String here, while submitInfo uses toString(); the
                    // dispatcher is expected to deliver JSON text.
                    BaseBean bean = (BaseBean) gson.fromJson((String) response, type);
                    if ("0".equals(bean.getCode())) {
                        UserMessageBean data = (UserMessageBean) bean.getData();
                        phone = data.phone;
                        // An already bound phone locks the row so BindPhoneActivity cannot be
                        // reopened, and hides the bind icon and prompt.
                        if (!TextUtils.isEmpty(phone)) {
                            tvTelephone.setClickable(false);
                            tvTelephone.setText(phone);
                            tvTelephone.setTextColor(getResources().getColor(R.color.c3C3C3C));
                            ivPhone.setVisibility(View.GONE);
                            telephonePromat.setVisibility(View.GONE);
                        } else {
                            tvTelephone.setText("未绑定");
                            tvTelephone.setTextColor(getResources().getColor(R.color.c9A9A9A));
                            ivPhone.setVisibility(View.VISIBLE);
                            telephonePromat.setVisibility(View.VISIBLE);
                        }
                        String avatar = data.avatar;
                        if (!TextUtils.isEmpty(avatar)) {
                            headPortrait.setText("已上传");
                            headPortrait.setTextColor(getResources().getColor(R.color.c3C3C3C));
                            // A server avatar counts as uploaded, so submit passes the avatar
                            // check without a new upload.
                            avatarUrl = avatar;
                        } else {
                            headPortrait.setText("未上传");
                            headPortrait.setTextColor(getResources().getColor(R.color.c9A9A9A));
                        }
                        String nickname = data.nickname;
                        if (!TextUtils.isEmpty(nickname)) {
                            myNickname.setText(nickname);
                            myNickname.setTextColor(getResources().getColor(R.color.c3C3C3C));
                            nicknamePrompt.setVisibility(View.GONE);
                        } else {
                            myNickname.setHint("请输入你的昵称");
                            myNickname.setTextColor(getResources().getColor(R.color.c9A9A9A));
                            myNickname.setText(nickname);
                            nicknamePrompt.setVisibility(View.VISIBLE);
                        }
                        // Sex "1" shows "男"; any other value, including missing, shows "女".
                        gender.setText("1".equals(data.sex) ? "男" : "女");
                        String age = data.age;
                        if (!TextUtils.isEmpty(age)) {
                            tvAge.setText(age);
                            tvAge.setTextColor(getResources().getColor(R.color.c3C3C3C));
                        } else {
                            tvAge.setHint("未填写");
                            tvAge.setTextColor(getResources().getColor(R.color.c9A9A9A));
                        }
                        String savedBirthday = data.birthday;
                        if (!TextUtils.isEmpty(savedBirthday)) {
                            birthday = savedBirthday;
                        }
                        UserPrefs.getInstance().getString("userType", "");
                        // A non-empty auth_remark means a previous verification was rejected; the
                        // reason is shown in a blocking dialog.
                        if (!TextUtils.isEmpty(data.auth_remark)) {
                            showConfirmDialog(PerfectInformationActivity.this, "认证失败",
                                    "认证失败原因:" + data.auth_remark
                                    + "请您重新提交认证申请!",
                                    "知道了");
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                    }
                }
            }, "post", map, "api/User.Info/getInfo");
        }
    }

    /**
     * Builds a custom-layout dialog that cannot be cancelled by back or outside taps, so its
     * single button is the only way to close it; returns the dialog already shown.
     */
    public AlertDialog showConfirmDialog(Context context, String title, String message, String btn) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_cotain_title,null);
        TextView tvTitle = inflate.findViewById(R.id.dialog_cotain_title_title);
        TextView tvMessage = inflate.findViewById(R.id.dialog_cotain_title_message);
        TextView tvBtn = inflate.findViewById(R.id.dialog_cotain_title_btn);
        tvTitle.setText(title);
        tvMessage.setText(message);
        tvBtn.setText(btn);
        builder.setView(inflate);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.show();
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

}

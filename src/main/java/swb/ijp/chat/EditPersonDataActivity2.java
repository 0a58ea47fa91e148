/*
 * Shows and edits the signed-in user's profile. Each onStart fetches the profile from
 * api/User.Info/getInfo and fills every row, audit label and the cached copy, and each edit posts
 * to api/User.Info/update. onClick either opens a child screen (avatar, cover, signature, voice,
 * phone, photos, videos) or runs an editor in place: a popup for the nickname, a date picker for
 * the birthday, and single-choice dialogs for profession and hobby. The stored userType, read once
 * in initListeners, decides which rows appear and whether items under review can be edited; most
 * successful saves trigger a fresh fetch instead of patching views by hand.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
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

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.DatePickerDialog;
import cn.valnorix.api.DensityUtil;
import cn.valnorix.api.HttpCallback;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ImageTransformation;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.DiskCacheStrategy;
import cn.valnorix.api.TypeToken;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.app.utils.UserInfoCache;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.ui.DialogHelper;
import app.ui.RoundedCornersTransform;

/**
 * 编辑个人数据
 */

public class EditPersonDataActivity2 extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.rl_cover_background)
    RelativeLayout rlCoverBackground;
    @BindView(R.id.iv_cover_bj)
    ImageView ivCoverBj;
    @BindView(R.id.tv_cover_bj_status)
    TextView tvCoverBjStatus;
    @BindView(R.id.rl_person_image)
    RelativeLayout rlPersonImage;
    @BindView(R.id.iv_portrait)
    ImageView ivPortrait;
    @BindView(R.id.tv_head_portrait_status)
    TextView tvHeadPortraitStatus;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_nickname_status)
    TextView tvNicknameStatus;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rl_age)
    RelativeLayout rlAge;
    @BindView(R.id.tv_age)
    TextView tvAge;

    @BindView(R.id.rl_signature)
    RelativeLayout rlSignature;
    /**
     * Bound to tv_signature, so it shows the signature text itself (or the un_fill_in prompt), not
     * an audit state.
     */
    @BindView(R.id.tv_signature)
    TextView tvPersonSignatureStatus;

    /**
     * Audit label for the signature, driven by updateAuditStatus.
     */
    @BindView(R.id.tv_signature_status)
    TextView tvSignatureStatus;
    @BindView(R.id.rl_professional)
    RelativeLayout rl_professional;
    /**
     * Holds the profession loaded by the fetch; requestRegisterCoupon's failure path also reads it
     * back into professionValue.
     */
    @BindView(R.id.et_professional)
    TextView etProfessional;
    @BindView(R.id.rl_hobby)
    RelativeLayout rlInterest;
    /**
     * Shows the loaded hobby and also fires the editor-action save registered in initListeners.
     */
    @BindView(R.id.et_hobby)
    TextView etInterest;
    /**
     * Shown only for userType "2".
     */
    @BindView(R.id.ll_woman)
    LinearLayout llWoman;
    @BindView(R.id.rl_voice_signature)
    RelativeLayout rlVoiceSignature;
    @BindView(R.id.voice_signature_status)
    TextView tvVoiceSignatureStatus;

    /**
     * Shown and clickable only for userType "1"; a tap opens the same photo screen as rl_my_photo.
     */
    @BindView(R.id.rl_man)
    RelativeLayout rlMan;
    @BindView(R.id.rl_my_photo)
    RelativeLayout rlMyPhoto;
    @BindView(R.id.tv_photo_number)
    TextView tvPhotoNumber;
    @BindView(R.id.rl_my_video)
    RelativeLayout rlMyVideo;
    @BindView(R.id.video_status_tv)
    TextView tvVideoStatus;
    @BindView(R.id.rl_bind_phone)
    RelativeLayout rlBindPhone;
    @BindView(R.id.tv_telephone)
    TextView tvTelephone;
    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    /**
     * Receives the same album count as tvPhotoNumber.
     */
    @BindView(R.id.my_picture_num)
    TextView tvPictureNum;


    /**
     * One helper reused for both the profession and the hobby single-choice dialogs.
     */
    private DialogHelper selectDialog;

    /**
     * Last profession picked in the dialog. The fetch does not fill it, so it is "" until a pick
     * or a failed save. It is both the dialog's preselection and the value requestRegisterCoupon
     * sends.
     */
    private String professionValue = "";
    /**
     * Set either from the hobby text on an editor action or from a dialog pick, and sent by
     * whichever of those paths set it.
     */
    private String hobbyValue = "";

    /**
     * Radius-4 transform, used only when showing a new cover returned by CoverBackgroundActivity.
     */
    RoundedCornersTransform coverTransform;

    /**
     * Filled by the fetch and passed to SignatureActivity so it opens with the current text.
     */
    private String signatureValue = "";
    /**
     * The audit fields copy the last successful fetch; claimIntegral also refreshes auditNickname.
     * "1" is the value that blocks the matching edit in onClick. They start as "", so nothing is
     * blocked before the first fetch returns.
     */
    private String auditNickname = "";
    private String auditAvatar = "";
    private String auditPageCover = "";
    private String auditSignature = "";
    /**
     * Taken from voice_signature_status, the same value that drives the voice label, so a status
     * of "1" both shows the auditing text and blocks re-recording.
     */
    private String auditVoiceSignature = "";
    /**
     * Null until the first fetch succeeds; passed to CoverBackgroundActivity as user_cover.
     */
    String pageCoverUrl;
    /**
     * Read in initListeners and later compared in onClick, updateAuditStatus and claimIntegral;
     * the "" default keeps those equals calls from failing when no type is stored.
     */
    private String userType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_person_data_anchor;
    }

    @Override
    public void initListeners() {
        // Besides listeners, this sets up the dialog helper, the title, the per-type row
        // visibility and the phone row.
        selectDialog = new DialogHelper(this);
        tvTitleName.setText(R.string.edit_profile_text);

        coverTransform = new RoundedCornersTransform(this, 4);

        userType = UserPrefs.getInstance().getString("userType", "");
        // "1" shows only the rlMan block, "2" shows only the llWoman block, and any other value
        // hides both.
        if ("1".equals(userType)) {
            rlMan.setClickable(true);
            rlMan.setVisibility(View.VISIBLE);

            llWoman.setClickable(false);
            llWoman.setVisibility(View.GONE);
        } else if ("2".equals(userType)) {
            rlMan.setClickable(false);
            rlMan.setVisibility(View.GONE);

            llWoman.setClickable(true);
            llWoman.setVisibility(View.VISIBLE);

            // Only type "2" forces the signature and hobby rows visible and hides phone binding;
            // other types keep the layout's own visibility for these rows.
            rlSignature.setVisibility(View.VISIBLE);
            rlInterest.setVisibility(View.VISIBLE);
            rlBindPhone.setVisibility(View.GONE);

        } else {
            rlMan.setVisibility(View.GONE);
            llWoman.setVisibility(View.GONE);
        }
        // Called after visibility is set, so the base class runs against the final layout state.
        super.initListeners();

        String userTelephone = UserPrefs.getInstance().getString("user_telephone", "");
        // With no stored number the row shows the bind prompt and opens BindPhoneActivity;
        // otherwise it shows the number and setClickable(false) leaves it inert.
        if (TextUtils.isEmpty(userTelephone)) {
            tvTelephone.setText(getString(R.string.go_bind_text));
            rlBindPhone.setClickable(true);
            rlBindPhone.setOnClickListener(this);
        } else {
            tvTelephone.setText(userTelephone);
            rlBindPhone.setClickable(false);
        }

        rl_professional.setOnClickListener(this);
        rlAge.setOnClickListener(this);
        rlCoverBackground.setOnClickListener(this);
        rlPersonImage.setOnClickListener(this);
        rlMyPhoto.setOnClickListener(this);
        rlMyVideo.setOnClickListener(this);
        rlVoiceSignature.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlSignature.setOnClickListener(this);
        rlNickname.setOnClickListener(this);
        if (TextUtils.isEmpty(userTelephone)) {
            rlBindPhone.setOnClickListener(this);
        }

        rlInterest.setOnClickListener(this);
        rlMan.setOnClickListener(this);
        // Saves the hobby whenever the text view fires an editor action, posting only the trimmed
        // text; empty text sends nothing.
        etInterest.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                hobbyValue = etInterest.getText().toString().trim();
                if (!TextUtils.isEmpty(hobbyValue)) {
                    HashMap<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("hobby", hobbyValue);
                    ApiDispatcher.getInstance().request(new HttpCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            BaseBean baseBean = new JsonParser().parse(o.toString(), BaseBean.class);
                            // Only a non-"0" code is reported; success does not refetch, so the
                            // row keeps the typed text.
                            if (!"0".equals(baseBean.getCode())) {
                                ToastUtils.showToast(EditPersonDataActivity2.this, baseBean.getMsg());
                            }
                        }

                        @Override
                        public void onFail(Object o) {
                        }
                    }, "post", paramsMap, "api/User.Info/update");
                }
                // Returning false leaves the default handling of the editor action in place.
                return false;
            }
        });

    }

    @Override
    protected void onStart() {
        // onStart runs on first show and again on each return from a child screen, so edits made
        // there (including the voice signature, which is not started for a result) show up through
        // this refetch.
        super.onStart();
        //获取用户信息
        receiveMonthlyReward();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            //出生日期
            case R.id.rl_age:
                // Opens the birthday date picker; a confirmed date is saved right away.
                requestLoginGift();
                break;
            //头像
            case R.id.rl_person_image:
                // For type "2" the avatar can't be changed while auditAvatar is "1"; other types
                // always open the editor. Request code 100 is matched in onActivityResult.
                if(userType.equals("2")){
                    if(!auditAvatar.equals("1")){
                        Intent personImageIntent = new Intent(this, PersonImageActivity.class);
                        personImageIntent.putExtra("user_avator", avatarUrl);
                        startActivityForResult(personImageIntent, 100);
                    }
                }else{
                    Intent personImageIntent = new Intent(this, PersonImageActivity.class);
                    personImageIntent.putExtra("user_avator", avatarUrl);
                    startActivityForResult(personImageIntent, 100);
                }
                break;
            //背景
            case R.id.rl_cover_background:
                // Same gate as the avatar, on auditPageCover, with request code 200.
                if(userType.equals("2")){
                    if(!auditPageCover.equals("1")){
                        Intent intent = new Intent(this, CoverBackgroundActivity.class);
                        intent.putExtra("user_cover", pageCoverUrl);
                        startActivityForResult(intent, 200);
                    }
                }else{
                    Intent intent = new Intent(this, CoverBackgroundActivity.class);
                    intent.putExtra("user_cover", pageCoverUrl);
                    startActivityForResult(intent, 200);
                }
                break;
            //昵称
            case R.id.rl_nickname:
                // Opens the nickname popup unless a type "2" user's nickname is under review.
                if(userType.equals("2")){
                    if(!auditNickname.equals("1")){
                        requestSignInList();
                    }
                }else{
                    requestSignInList();
                }
                break;
            //个性签名
            case R.id.rl_signature:
                // This gate and the voice gate apply to every user type, not just type "2".
                if(!auditSignature.equals("1")) {
                    Intent signatureIntent = new Intent(this, SignatureActivity.class);
                    signatureIntent.putExtra("signature", signatureValue);
                    startActivityForResult(signatureIntent, 1000);
                }
                break;
            //语音签名
            case R.id.rl_voice_signature:
                // Started without a result code; the voice status label is refreshed by the
                // onStart refetch on return.
                if(!auditVoiceSignature.equals("1")) {
                    Intent voiceIntent = new Intent(this, VoiceSignatureActivity.class);
                    startActivity(voiceIntent);
                }
                break;
            //绑定手机号
            case R.id.rl_bind_phone:
                // Request code 102; onActivityResult shows the bound number.
                Intent bindPhoneIntent = new Intent(this, BindPhoneActivity.class);
                startActivityForResult(bindPhoneIntent, 102);
                break;
            //职业
            case R.id.rl_professional:
                // The choice list comes from the stored "professions_data" list; when it is null
                // or empty the tap does nothing.
                List<String> professional = (List<String>) SharedPrefsHelper.getInstance().getList("professions_data", String.class);
                if (null != professional && professional.size() > 0) {
                    // A confirmed non-empty pick is stored and saved through
                    // requestRegisterCoupon, which also resends any known nickname and birthday.
                    selectDialog.showSingleChoiceDialog(professionValue, professional, "选择职业", new DialogHelper.MessageListener() {
                        @Override
                        public void getMessage(String proValue) {
                            if (!TextUtils.isEmpty(proValue) && proValue != null) {
                                professionValue = proValue;
                                requestRegisterCoupon();
                            }
                        }
                    });
                }
                break;
            //兴趣爱好
            case R.id.rl_hobby:
                // Same pattern with the "hobby_data" list, but a pick is saved through
                // initBaseLayout, which sends only the hobby.
                List<String> hobbyList = (List<String>) SharedPrefsHelper.getInstance().getList("hobby_data", String.class);
                if (null != hobbyList && hobbyList.size() > 0) {
                    selectDialog.showSingleChoiceDialog(hobbyValue, hobbyList, "选择兴趣", new DialogHelper.MessageListener() {
                        @Override
                        public void getMessage(String hobValue) {
                            if (!TextUtils.isEmpty(hobValue) && hobValue != null) {
                                hobbyValue = hobValue;
                                initBaseLayout();
                            }
                        }
                    });
                }
                break;
            //我的照片
            case R.id.rl_my_photo:
            // rl_man falls through to the same MyPhotoActivity launch as rl_my_photo.
            case R.id.rl_man:
                Intent photoIntent = new Intent(this, MyPhotoActivity.class);
                startActivity(photoIntent);
                break;
            //我的视频
            case R.id.rl_my_video:
                Intent myVideoIntent = new Intent(this, MyVideoActivity.class);
                startActivity(myVideoIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Posts only the hobby. On code "0" it refetches so the row shows the stored value; any other
     * code is shown as a toast, and network failures are ignored.
     */
    private void initBaseLayout() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("hobby",hobbyValue);
        ApiDispatcher.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                BaseBean baseBean = new JsonParser().parse(o.toString(), BaseBean.class);
                String code = baseBean.getCode();
                if ("0".equals(code)) {
                    //获取用户信息
                    receiveMonthlyReward();
                } else {
                    ToastUtils.showToast(EditPersonDataActivity2.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
            }
        }, "post", paramsMap, "api/User.Info/update");
    }

    /**
     * 编辑个人信息
     */
    private void requestRegisterCoupon() {
        // Sends nickname, birthday and profession, leaving out each empty one. For example, after
        // a date pick with a nickname loaded and no profession picked, only nickname and birthday
        // go out. Because birthday stays set after a successful save, later profession saves
        // resend it.
        HashMap<String, String> paramsMap = new HashMap<>();
        if (!TextUtils.isEmpty(nickname)) {
            paramsMap.put("nickname", nickname);
        }
        if (!TextUtils.isEmpty(birthday)) {
            paramsMap.put("birthday", birthday);
        }
        if (!TextUtils.isEmpty(professionValue)) {
            paramsMap.put("profession", professionValue);
        }
        ApiDispatcher.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                BaseBean baseBean = new JsonParser().parse(o.toString(), BaseBean.class);
                String code = baseBean.getCode();
                if ("0".equals(code)) {
                    receiveMonthlyReward();
                } else {
                    ToastUtils.showToast(EditPersonDataActivity2.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                // Failure clears birthday so it is not resent, resets professionValue to the shown
                // profession, and refetches so the age row goes back to the server value.
                ToastUtils.showToast(EditPersonDataActivity2.this, "保存失败");
                birthday = "";
                professionValue = etProfessional.getText().toString();
                receiveMonthlyReward();
            }
        }, "post", paramsMap, "api/User.Info/update");
    }

    /*
     * 初始化修改用户信息
     * */
    String avatarUrl = "";
    /**
     * Shared parser for the typed responses of the fetch and the nickname save.
     */
    JsonParser gson = new JsonParser();

    /**
     * Requests the profile for the stored user_uid with type "edit". On code "0" it fills every
     * row, the audit fields, avatarUrl, pageCoverUrl, signatureValue and nickname, then caches the
     * bean; on failure the views keep their current values.
     */
    private void receiveMonthlyReward() {
        String user_uid = UserPrefs.getInstance().getString("user_uid", "");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("to_uid", user_uid);
        paramsMap.put("type", "edit");
        ApiDispatcher.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                // The anonymous subclass carries the full BaseBean<UserInfoBean> type, so the data
                // part is parsed as a UserInfoBean.
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = gson.parse((String) o, type);
                String code = baseBean.getCode();
                if ("0".equals(code)) {
                    UserInfoBean userInfoBean = baseBean.getData();
                    //头像
                    avatarUrl = userInfoBean.getAvatar();
                    //背景
                    pageCoverUrl = userInfoBean.getPage_cover();
                    // The query string added to the avatar URL asks for a copy resized to a height
                    // of 150, which is all the small portrait needs.
                    ImageLoader.getInstance(EditPersonDataActivity2.this).load(userInfoBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(ivPortrait);
                    // The cover is center-cropped, then given rounded corners, with full disk
                    // caching.
                    ImageLoader.getInstance(EditPersonDataActivity2.this)
                            .load(userInfoBean.getPage_cover())
                            .transform(new BitmapTransformation[]{new CenterCrop(EditPersonDataActivity2.this), new RoundedCornersTransform(EditPersonDataActivity2.this)})
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(ivCoverBj);

                    //个性签名
                    signatureValue = userInfoBean.getText_signature();
                    // An empty signature shows the un_fill_in prompt instead of a blank row.
                    if (TextUtils.isEmpty(signatureValue)) {
                        tvPersonSignatureStatus.setText(getString(R.string.un_fill_in));
                    } else {
                        tvPersonSignatureStatus.setText(signatureValue);
                    }

                    // Stored so the nickname popup is prefilled and requestRegisterCoupon resends
                    // the server value.
                    nickname = userInfoBean.getNickname();
                    tvNickname.setText(userInfoBean.getNickname());
                    // Sex "1" shows the man text; any other value, including null, shows the woman
                    // text.
                    if ("1".equals(userInfoBean.getSex())) {
                        tvSex.setText(getString(R.string.man_text));
                    } else {
                        tvSex.setText(getString(R.string.woman_text));
                    }

                        // These values gate the onClick edits; the four label updates below show
                        // them only under the conditions in updateAuditStatus.
                        auditNickname = userInfoBean.getAudit_nickname();
                        auditAvatar = userInfoBean.getAudit_avatar();
                        auditPageCover = userInfoBean.getAudit_page_cover();
                        auditSignature = userInfoBean.getAudit_text_signature();
                        auditVoiceSignature = userInfoBean.getVoice_signature_status();
                        //审核状态
                        updateAuditStatus(tvNicknameStatus,auditNickname,userInfoBean.getAuth_status());
                        updateAuditStatus(tvHeadPortraitStatus,auditAvatar,userInfoBean.getAuth_status());
                        updateAuditStatus(tvCoverBjStatus,auditPageCover,userInfoBean.getAuth_status());
                        updateAuditStatus(tvSignatureStatus,auditSignature,userInfoBean.getAuth_status());

                    // Age is shown exactly as the server sends it; the date picker recomputes it
                    // locally after a pick.
                    tvAge.setText(userInfoBean.getAge());

                    // Written only to the view, not to professionValue.
                    etProfessional.setText(userInfoBean.getProfession());
                    // Dark text when a hobby exists, grey when it is empty.
                    if (!TextUtils.isEmpty(userInfoBean.getHobby())) {
                        etInterest.setText(userInfoBean.getHobby());
                        etInterest.setTextColor(getResources().getColor(R.color.c3C3C3C));
                    } else {
                        etInterest.setTextColor(getResources().getColor(R.color.c9A9A9A));
                    }
                    tvPhotoNumber.setText(userInfoBean.getAlbum_count());
                    tvPictureNum.setText(userInfoBean.getAlbum_count());
                    String videoCount = userInfoBean.getVideo_count();
                    // A missing or "0" video count shows the upload prompt; any other value shows
                    // the uploaded text.
                    if (TextUtils.isEmpty(videoCount) || "0".equals(videoCount)) {
                        tvVideoStatus.setText(getString(R.string.upload_text));
                    } else {
                        tvVideoStatus.setText(getString(R.string.already_upload_text));
                    }
                    String status = userInfoBean.getVoice_signature_status();
                    // "2" shows approved, "1" shows auditing, and anything else shows the
                    // not-recorded text.
                    if ("2".equals(status)) {
                        tvVoiceSignatureStatus.setText(getString(R.string.pass_the_audit_text));
                    } else if ("1".equals(status)) {
                        tvVoiceSignatureStatus.setText(getString(R.string.the_auditing_text));
                    } else {
                        tvVoiceSignatureStatus.setText(getString(com.valnorix.ijo.R.string.un_record_text));
                    }

                    //缓存用户数据
                    UserInfoCache.getInstance().saveUserInfo(userInfoBean);

                } else {
                    // A non-"0" code leaves every view and field as it was and only shows the
                    // server message.
                    ToastUtils.showToast(EditPersonDataActivity2.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", paramsMap, "api/User.Info/getInfo");
    }

    /**
     * Shows an audit label only for userType "2" with authStatus "2". Then auditStatus "0" shows
     * the grey approved text, "1" shows the red auditing text, and any other value hides the
     * label. Any other user type or auth status also hides it; for example, type "2" with auth "1"
     * hides it whatever the audit value is.
     */
    private void updateAuditStatus(TextView tvAuditStatus,String auditStatus,String authStatus) {
        if(userType.equals("2")){
            if(TextUtils.equals(authStatus, "2")){
                if("0".equals(auditStatus)){
                    tvAuditStatus.setVisibility(View.VISIBLE);
                    tvAuditStatus.setText(getString(R.string.audit_pass_status_text));
                    tvAuditStatus.setTextColor(getResources().getColor(R.color.c9A9A9A));
                }else if("1".equals(auditStatus)){
                    tvAuditStatus.setVisibility(View.VISIBLE);
                    tvAuditStatus.setText(getString(R.string.auditing_pass_status_text));
                    tvAuditStatus.setTextColor(getResources().getColor(R.color.color_FFFF4636));
                }else{
                    tvAuditStatus.setVisibility(View.GONE);
                }
            }else{
                tvAuditStatus.setVisibility(View.GONE);
            }
        }else{
            tvAuditStatus.setVisibility(View.GONE);
        }
    }

    //修改昵称的输入框弹框
    private void requestSignInList() {
        // Inflated without a parent because the popup window holds the view.
        final View dvExitPopupWindow = LayoutInflater.from(EditPersonDataActivity2.this).inflate(R.layout.popup_window_nick_name_input_box, null, false);
        // Sized to 330 by 222 dp; the last argument makes the popup focusable so its EditText can
        // take keyboard input.
        final PopupWindow popupWindow = new PopupWindow(dvExitPopupWindow, DensityUtils.getInstance().dp2px(EditPersonDataActivity2.this, 330),
                DensityUtils.getInstance().dp2px(EditPersonDataActivity2.this, 222), true);
        // A background drawable together with outside touchability lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        ImageView iv_dialog_exit = dvExitPopupWindow.findViewById(R.id.iv_exit);
        EditText et_nick_name = (EditText) dvExitPopupWindow.findViewById(R.id.et_nick_name);
        // Prefilled with the current nickname only when one is known.
        if(!TextUtils.isEmpty(nickname)){
            et_nick_name.setText("" + nickname);
        }
        ImageView iv_nick_name_clear = dvExitPopupWindow.findViewById(R.id.iv_clear);
        TextView tv_cancel = (TextView) dvExitPopupWindow.findViewById(R.id.tv_cancel);
        // The save button's id comes from the com.common.sns resource class, not the app's own R.
        final TextView btn_nick_name_save = (TextView) dvExitPopupWindow.findViewById(com.common.sns.R.id.tv_save);
        //退出弹窗
        iv_dialog_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        iv_nick_name_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_nick_name.setText("");
            }
        });
        // Any text change turns Save red and clickable, and clearing the text does not turn it
        // back, so the save handler checks for empty input itself.
        et_nick_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btn_nick_name_save.setTextColor(getResources().getColor(R.color.cFF4636));
                btn_nick_name_save.setClickable(true);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btn_nick_name_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取输入框内容
                String name = et_nick_name.getText().toString().trim();
                // nickname is overwritten before the empty check. Saving an empty entry therefore
                // leaves it "", and requestRegisterCoupon omits the nickname until the next fetch
                // refills it.
                nickname = name;
                if (!TextUtils.isEmpty(nickname)) {
                    // The popup is dismissed right after the request is sent, without waiting for
                    // the response.
                    claimIntegral();
                    popupWindow.dismiss();
                } else {
                    ToastUtils.showToast(EditPersonDataActivity2.this, getString(R.string.please_enter_your_nickname));
                }
            }
        });
        //设置半透明
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Dims the activity window to 30% opacity while the popup is open. The dismiss listener
        // restores full opacity on every dismiss path: exit, cancel, save or outside tap.
        layoutParams.alpha = 0.3f;
        getWindow().setAttributes(layoutParams);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });
    }

    /*
     * 修改昵称
     * */
    private void claimIntegral() {
        // Posts only the nickname. The success response carries a UserInfoBean, which refreshes
        // auditNickname so the next tap's gate uses the new review state.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("nickname", nickname);

        ApiDispatcher.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = gson.parse((String) o, type);
                String code = baseBean.getCode();
                if ("0".equals(code)) {

                    UserInfoBean userInfoBean = baseBean.getData();
                    auditNickname = userInfoBean.getAudit_nickname();
                    // For type "2" with auth status "2" only the audit label changes and the row
                    // keeps the old name until a refetch; in every other case the row shows the
                    // name the server returned.
                    if(userType.equals("2")){
                        if(TextUtils.equals(userInfoBean.getAuth_status(), "2")){
                            updateAuditStatus(tvNicknameStatus,auditNickname,userInfoBean.getAuth_status());
                        }else{
                            tvNickname.setText(userInfoBean.getNickname());
                        }
                    }else{
                        tvNickname.setText(userInfoBean.getNickname());
                    }
                } else {
                    ToastUtils.showToast(EditPersonDataActivity2.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                // On failure a refetch puts back the server nickname, undoing the local change to
                // the field.
                ToastUtils.showToast(EditPersonDataActivity2.this, "保存失败");
                receiveMonthlyReward();
            }
        }, "post", paramsMap, "api/User.Info/update");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results change views here; a cancelled child screen changes nothing,
        // though the onStart refetch still runs on return.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 100:
                    // Uses the same height-150 resize query as the fetch.
                    String imageUrl = data.getStringExtra("imageUrl");
                    ImageLoader.getInstance(this).load(imageUrl + "?x-oss-process=image/resize,h_150").into(ivPortrait);

                    break;
                case 200:
                    String backgroundUrl = data.getStringExtra("backgroundUrl");
                    // The new cover gets only the radius-4 coverTransform, not the center-crop and
                    // rounded-corner pair the fetch uses.
                    ImageLoader.getInstance(this)
                            .load(backgroundUrl)
                            .transform(new ImageTransformation[]{coverTransform})
                            .into(ivCoverBj);

                    break;
                // Updates only the row; signatureValue is refreshed by the refetch that runs when
                // the screen returns.
                case 1000:
                    String signature = data.getStringExtra("signature");
                    if (TextUtils.isEmpty(signature)) {
                        tvPersonSignatureStatus.setText(getString(R.string.un_fill_in));
                    } else {
                        tvPersonSignatureStatus.setText(signature);
                    }
                    break;
                // A returned number replaces the bind prompt, and setClickable(false) stops
                // further taps on the row.
                case 102:
                    String telephone = data.getStringExtra("telephone_number");
                    if (!TextUtils.isEmpty(telephone)) {
                        tvTelephone.setText(telephone);
                        rlBindPhone.setClickable(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows a birthday picker limited to dates from 1900 up to today. mMonth is the zero-based
     * calendar month plus one, so the current date and the maximum are passed as 1-based months.
     */
    private void requestLoginGift() {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // 获取当前年份
        int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
        int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        int hour = c.get(Calendar.HOUR_OF_DAY);     //获取小时
        int minute = c.get(Calendar.MINUTE);    //获取分
        LogUtils.d("mervin", "year " + mYear);
        LogUtils.d("mervin", "month " + mMonth);
        LogUtils.d("mervin", "day " + mDay);
        LogUtils.d("mervin", "hour " + hour);
        LogUtils.d("mervin", "minute " + minute);
        DatePickerDialog picker = new DatePickerDialog(this);
        picker.setCancelable(true);
        picker.setCanceledOnTouchOutside(true);

        picker.setTitleColor(getResources().getColor(R.color.cFF4636));

        picker.setConfirmColor(getResources().getColor(R.color.cFF4636));

        picker.setDividerColor(getResources().getColor(R.color.cFF4636), getResources().getColor(R.color.color_0XFFBBBBBB));

        picker.setCornerRadius(DensityUtil.dp2px(this, 10.0F));

        picker.setCurrentDate(mYear, mMonth, mDay);

        picker.setMinDate(1900, 1, 31);

        picker.setMaxDate(mYear, mMonth, mDay);

        picker.setShowDayOfWeek(false);//设置是否显示星期

        picker.setOnDatePickedListener(new DatePickerDialog.OnDatePickedListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picker's strings are parsed here and also joined with "-" as received to
                // form the birthday sent to the server.
                birthYear = Integer.parseInt(year);
                birthMonth = Integer.parseInt(month);
                birthDay = Integer.parseInt(day);
                birthday = year + "-" + month + "-" + day;

                // Age is the year difference, less one if this year's birthday has not come yet.
                // For example, if today is month 3 day 10 and the picked date is month 5 day 18 of
                // a year 24 years back, ageYear starts at 24 and drops to 23.
                int ageYear = mYear - Integer.parseInt(year);
                if (birthMonth > mMonth || (birthMonth == mMonth && birthDay > mDay)) {
                    ageYear--;
                }
                tvAge.setText("" + ageYear);
                // The birthday is saved at once; a failure clears it and the refetch puts the
                // server age back.
                requestRegisterCoupon();
            }
        });
        picker.show();
    }

    /**
     * nickname and birthday are shared by the popup, the picker and requestRegisterCoupon. The
     * birth defaults are replaced on every pick, and only birthMonth and birthDay are read, in the
     * age check.
     */
    String nickname = "";
    String birthday = "";
    int birthYear = 2000;
    int birthMonth = 5;
    int birthDay = 18;

    @Override
    public void finish() {
        // Every path through finish, including the back icon, returns RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }
}

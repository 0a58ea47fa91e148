/*
 * Collects a new user's avatar, sex, birthday and hobbies on one screen and saves them to the
 * server before opening HomeActivity. A random nickname is fetched when listeners are set up and
 * again on each nickname tap. The avatar goes from the picker to an OSS upload and then to an
 * update request, and needAvatar is cleared only when that request succeeds. Hobbies come back
 * from HobbyEditActivity as a JSON string in hobbyTag, which is shown as text and sent unchanged
 * as user_tags. Submit posts the profile, and for sex "2" it also calls the certification endpoint
 * before HomeActivity opens.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UploadCallback;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.Tracker;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.ImageCapture;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.RandomNickname;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.app.utils.ToastUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

import swb.ijp.ui.AvatarView;
import app.ui.DateSelectDialog;
import app.ui.PhotoPickDialog;

/**
 * 新用户注册，完善个人资料（头像）（性别）（生日）（兴趣）
 * edit_person_data_pre
 */
public class EditPersonDataActivity3 extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_hobby)
    TextView tvHobby;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.imgV_avator)
    AvatarView imgVAvator;
    @BindView(R.id.imgV_sex_man)
    ImageView imgVSexMan;
    @BindView(R.id.imgV_sex_women)
    ImageView imgVSexWomen;

    private String nickname = "";
    /**
     * Compared as a string throughout: "2" sends both back and a successful submit through
     * receiveMonthlyReward, and any other value goes straight to HomeActivity.
     */
    private String sex = "1";//1男，2女
    /**
     * Stays empty until a date is confirmed, and submit refuses while it is empty; the stored form
     * is year-month-day without zero padding, e.g. 1995-6-3.
     */
    private String birthday = "";
    /**
     * Raw JSON from HobbyEditActivity, a list of string lists of which only the first list is
     * displayed; it is sent unchanged as user_tags and reset to empty when that first list is
     * empty.
     */
    private String hobbyTag = "";
    private List<List<String>> hobbyTags;
    /**
     * Created on the first avatar tap and reused afterwards, so its anchor and callback are set
     * only once.
     */
    private PhotoPickDialog avatarPicker;
    private DateSelectDialog birthdayPicker;
    //屏幕适配
    private float screenWidth;
    /**
     * Set equal to screenWidth in initListeners, so the avatar picker gets a square anchor.
     */
    private float screenHeight;
    /**
     * Cleared only after the server accepts the uploaded avatar URL; while true, submit is blocked
     * and the sex buttons swap the placeholder avatar image.
     */
    private boolean needAvatar = true;//是否需要上传头像
    /**
     * Local path of the last picked image; it keeps its previous value if a file URI fails to
     * parse.
     */
    private String avatarPath = "";
    /**
     * Public URL built from the OSS file name after a successful upload, then sent to the server
     * by setRemindSignin.
     */
    String avatarUrl;
    /**
     * One uploader per screen, also used to turn the uploaded file name into avatarUrl.
     */
    private OssUploader ossUploader = new OssUploader();

    public String CTAG = "EditPersonDataPreActivity0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_person_data_pre;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout; code that touches those views needs
        // this binding to have run.
        ButterKnife.bind(this);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Height copies width, giving the square anchor that requestSignInList later passes to the
        // picker.
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = screenWidth;
        ivBack.setOnClickListener(this);
        imgVAvator.setOnClickListener(this);
        imgVSexMan.setOnClickListener(this);
        imgVSexWomen.setOnClickListener(this);
        tvNickname.setOnClickListener(this);
        tvBirthday.setOnClickListener(this);
        tvHobby.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        //获取随机昵称
        initBaseLayout();
    }


    @Override
    public void onClick(View v) {
        // One listener serves all eight bound views and branches on the view id.
        switch (v.getId()) {
            case R.id.iv_back:
                // Back does not save the form: for sex "2" it goes through the certification
                // request, which opens HomeActivity only when that request returns code "0";
                // otherwise HomeActivity opens at once and this screen finishes.
                if (sex.equals("2")) {
                    receiveMonthlyReward();
                } else {
                    Intent intent = new Intent(EditPersonDataActivity3.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }

                break;
            case R.id.imgV_avator:
                requestSignInList();
                break;
            case R.id.imgV_sex_man:
                // The placeholder avatar is swapped only while no avatar has been accepted and
                // only when the sex really changes, so a repeat tap on the same button leaves the
                // image alone.
                if (needAvatar && sex.equals("2")) {
                    imgVAvator.setImageResource(R.mipmap.icon_edit_avator_man_vest);
                }
                sex = "1";
                imgVSexMan.setImageResource(R.mipmap.icon_edit_sex_man_vest);
                imgVSexWomen.setImageResource(R.mipmap.icon_edit_sex_women_un_vest);
                Tracker.trackEventWithActivity("logininfo_sex_change", EditPersonDataActivity3.this);
                break;
            case R.id.imgV_sex_women:
                // Mirror of the male branch: the women placeholder replaces the men one only on a
                // real change while needAvatar is still true.
                if (needAvatar && sex.equals("1")) {
                    imgVAvator.setImageResource(R.mipmap.icon_edit_avator_women_vest);
                }
                sex = "2";
                imgVSexMan.setImageResource(R.mipmap.icon_edit_sex_man_un_vest);
                imgVSexWomen.setImageResource(R.mipmap.icon_edit_sex_women_vest);
                Tracker.trackEventWithActivity("logininfo_sex_change", EditPersonDataActivity3.this);
                break;
            case R.id.tv_nickname:
                // Each tap asks for a new random nickname, which replaces the shown one only when
                // the server returns code "0" and a non-empty name.
                initBaseLayout();
                Tracker.trackEventWithActivity("logininfo_nickname_change", EditPersonDataActivity3.this);
                break;
            case R.id.tv_birthday:
                // A new dialog is built on each tap, seeded with the current birthday string.
                birthdayPicker = new DateSelectDialog(EditPersonDataActivity3.this, birthday);
                birthdayPicker.setOnConfirmListener(new DateSelectDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String year, String month, String day) {
                        // Each of year, month and day drops its last character; e.g. year "1995年",
                        // month "6月", day "3日" gives birthday "1995-6-3" and the label
                        // "1995年6月3日", with no zero padding.
                        birthday = year.substring(0, year.length() - 1) + "-" +
                                month.substring(0, month.length() - 1) + "-" +
                                day.substring(0, day.length() - 1);
                        tvBirthday.setText(year.substring(0, year.length() - 1) + "年" +
                                month.substring(0, month.length() - 1) + "月" +
                                day.substring(0, day.length() - 1) + "日");
                        tvBirthday.setTextColor(getResources().getColor(com.common.sns.R.color.black));
                    }
                });
                break;
            case R.id.tv_hobby:
                // Request code 101 ties the result back to onActivityResult, and the current
                // hobbyTag JSON goes out as data_type.
                Intent intent = new Intent(EditPersonDataActivity3.this, HobbyEditActivity.class);
                intent.putExtra("data_type", hobbyTag);
                startActivityForResult(intent, 101);
                Tracker.trackEventWithActivity("logininfo_hobby_change", EditPersonDataActivity3.this);
                break;
            case R.id.tv_ok:
                // The checks run in this order and stop at the first one that fails, so only one
                // toast shows; the nickname is not checked and is read from whatever tvNickname
                // displays.
                if (needAvatar) {
                    Toast.makeText(EditPersonDataActivity3.this, "请先选择心仪头像", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(birthday)) {
                    Toast.makeText(EditPersonDataActivity3.this, "请先选择出生日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(hobbyTag)) {
                    Toast.makeText(EditPersonDataActivity3.this, "请先选择兴趣爱好", Toast.LENGTH_SHORT).show();
                    return;
                }
                requestRegisterCoupon();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to ImageCapture first, whatever its request code or result code,
        // before this screen handles its own.
        ImageCapture.getInstance().onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 101:
                    // Only request 101 with RESULT_OK updates the hobbies; a cancelled edit leaves
                    // the previous hobbyTag and label as they were.
                    hobbyTag = data.getStringExtra("hobbyTag");
                    agreeCall2(hobbyTag);
                    break;
            }
        }
    }

    /**
     * 获取随机昵称
     */
    private void initBaseLayout() {
        HashMap<String, Object> params = new HashMap<>();
        // GET with no parameters; a null result or any code other than "0" leaves the current
        // nickname in place.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object tag) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                if (result == null) {
                    return;
                }
                JsonParser<BaseBean<RandomNickname>> jsonParser = new JsonParser<BaseBean<RandomNickname>>();
                Type type = new TypeToken<BaseBean<RandomNickname>>() {
                }.getType();
                BaseBean<RandomNickname> randomNicknameBaseBean = jsonParser.fromJson((String) result, type);
                if ("0".equals(randomNicknameBaseBean.getCode())) {
                    String userNickname = randomNicknameBaseBean.getData().getNickname();
                    if (!TextUtils.isEmpty(userNickname)) {
                        tvNickname.setText(userNickname);
                    }
                }
            }
        }, "get", params, "api/user.info/getRandNickname");
    }

    /**
     * 提交填写的资料
     */
    private void requestRegisterCoupon() {
        Tracker.trackEventWithActivity("logininfo_submit_click", EditPersonDataActivity3.this);
        HashMap<String, Object> params = new HashMap<>();
        // The nickname is whatever tvNickname shows at submit time, e.g. the last random name
        // loaded, and user_tags is the raw hobby JSON.
        params.put("nickname", tvNickname.getText().toString());
        params.put("sex", sex);
        params.put("birthday", birthday);
        params.put("user_tags", hobbyTag);
        // A failed request does nothing, so the user stays on this screen and can submit again.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object tag) {
            }

            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                JsonParser<BaseBean<UserInfoBean>> jsonParser = new JsonParser<BaseBean<UserInfoBean>>();
                BaseBean<UserInfoBean> userInfoBean = jsonParser.fromJson(result.toString(), type);
                // On code "0", sex "2" still needs the certification call to succeed before
                // HomeActivity opens, while any other sex opens it at once; any other code shows
                // the server message.
                if ("0".equals(userInfoBean.getCode())) {
                    if (sex.equals("2")) {
                        receiveMonthlyReward();
                    } else {
                        Tracker.trackEventWithActivity("logininfo_submit_jump", EditPersonDataActivity3.this);
                        Intent intent = new Intent(EditPersonDataActivity3.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    ToastUtils.showToast(EditPersonDataActivity3.this, userInfoBean.getMsg());
                }
            }
        }, "post", params, "api/User.Info/update");
    }

    /**
     * GETs the certification endpoint with no parameters and, only on code "0", opens HomeActivity
     * and finishes this screen; any other code shows the server message, and a failed request does
     * nothing. It is reached from back and from a successful submit, in both cases only for sex
     * "2".
     */
    private void receiveMonthlyReward() {
        HashMap<String, Object> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object tag) {
            }

            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                JsonParser<BaseBean<Object>> jsonParser = new JsonParser<BaseBean<Object>>();
                BaseBean<Object> userInfoBean = jsonParser.fromJson((String) result, type);
                if ("0".equals(userInfoBean.getCode())) {
                    Tracker.trackEventWithActivity("logininfo_submit_jump", EditPersonDataActivity3.this);
                    Intent intent = new Intent(EditPersonDataActivity3.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showToast(EditPersonDataActivity3.this, userInfoBean.getMsg());
                }
            }
        }, "get", params, "api/User.Anchor/initCertification");
    }

    /*
     * 解析选择的兴趣标签并显示
     */
    private void agreeCall2(String imagePath) {
        Type type = new TypeToken<List<List<String>>>() {
        }.getType();
        JsonParser<List<List<String>>> jsonParser = new JsonParser<List<List<String>>>();
        // Only the first inner list is read, so [["music","travel"],["x"]] displays music、travel.
        hobbyTags = jsonParser.fromJson(imagePath, type);
        StringBuilder hobby = new StringBuilder();
        List<String> stringList = hobbyTags.get(0);
        // An empty first list resets the label to its hint and grey colour and clears hobbyTag,
        // which makes submit ask for hobbies again.
        if (stringList.size() <= 0) {
            tvHobby.setText("兴趣爱好");
            tvHobby.setTextColor(getResources().getColor(R.color.color_959595));
            hobbyTag = "";
            return;
        }
        // Each item is prefixed with 、 and substring(1) drops the leading one: ["music","travel"]
        // becomes "、music、travel" and then "music、travel".
        for (String s : stringList) {
            hobby.append("、" + s);
        }
        String hobbyStr = hobby.toString().substring(1, hobby.toString().length());
        tvHobby.setText(hobbyStr);
        tvHobby.setTextColor(getResources().getColor(com.common.sns.R.color.black));
    }

    /**
     * 上传头像
     */
    private void requestSignInList() {
        // The picker and its callback are created once and reused on later taps.
        if (avatarPicker == null) {
            avatarPicker = new PhotoPickDialog(this);
            avatarPicker.setAnchor(screenWidth, screenHeight);
            avatarPicker.setCallback(new PhotoPickDialog.PhotoCallback() {
                @Override
                public void callBack(String avaUrl) {
                    Log.e("dev", "avaUrl:" + avaUrl);
                    // A file: URI is turned into a plain filesystem path for the uploader and the
                    // image loader, and any other string is used as given; if the URI fails to
                    // parse, avatarPath keeps its previous value.
                    if (avaUrl.startsWith("file")) {
                        try {
                            File file = new File(new URI(avaUrl.toString()));
                            avatarPath = file.getAbsolutePath();
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    } else {
                        avatarPath = avaUrl;
                    }
                    // The upload starts and the local preview shows right away, but needAvatar
                    // changes only later, once the server has saved the URL.
                    homeAgreeCall(avatarPath);
                    ImageLoader.with(EditPersonDataActivity3.this).load(avatarPath).into(imgVAvator);

                }
            });
        }
        avatarPicker.show();
    }

    /**
     * Uploads the image at path to OSS and, on success, turns the returned file name into a URL
     * and saves it through setRemindSignin; on failure nothing changes, so needAvatar stays true.
     */
    private void homeAgreeCall(String path) {
        ossUploader.uploadFile(path, new UploadCallback() {
            @Override
            public void onSuccess(Object request, Object o, String fileName) {
                avatarUrl = ossUploader.getFileUrl(fileName);
                setRemindSignin(avatarUrl);
            }

            @Override
            public void onFailure(Object request, ClientException e, ServiceException e1) {

            }
        });
    }

    /**
     * POSTs only the avatar field to the same update endpoint that submit uses; code "0" clears
     * needAvatar so submit can proceed, and any other code shows the server message.
     */
    private void setRemindSignin(String pathUrl) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("avatar", pathUrl);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object tag) {
            }

            @Override
            public void onSuccess(Object result) {
                JsonParser<BaseBean> jsonParser = new JsonParser<>();
                BaseBean baseSignInBean = jsonParser.fromJson((String) result.toString(), BaseBean.class);
                if ("0".equals(baseSignInBean.getCode())) {
                    Tracker.trackEventWithActivity("logininfo_avatar_change", EditPersonDataActivity3.this);
                    needAvatar = false;
                } else {
                    ToastUtils.showToast(EditPersonDataActivity3.this, baseSignInBean.getMsg());
                }
            }
        }, "post", params, "api/User.Info/update");
    }
}

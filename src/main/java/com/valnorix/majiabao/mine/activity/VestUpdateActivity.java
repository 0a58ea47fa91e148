/*
 * Shows the signed-in user's profile and lets each field be edited, either in place through
 * pickers and dialogs or by opening a separate editing screen. Every time the screen resumes,
 * getUserInfo reloads the profile from the server and refills the labels, so edits saved by the
 * other screens appear on return. In-place edits (profession, hobby, birthday, cover image) set
 * the label first and then send a one-key map to updateUserinfo. If that request fails, the
 * profile is fetched again so the labels go back to the server's values. The dialog, permission
 * helper and uploader are created during setup and must exist before any click handler or gallery
 * callback uses them.
 */
package com.valnorix.majiabao.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.valnorix.api.DatePickerDialog;
import cn.valnorix.api.DensityUtil;
import cn.valnorix.api.GalleryResult;
import cn.valnorix.api.HttpCallback;
import cn.valnorix.api.HttpClient;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UploadCallback;
import cn.valnorix.api.UserPrefs;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.widget.WheelView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.valnorix.majiabao.common.base.BaseActivity;
import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.majiabao.common.utils.AddressPickTask;
import com.valnorix.majiabao.common.utils.PermissionUtils;
import com.valnorix.majiabao.common.utils.PicAndVideoUtils;
import com.valnorix.majiabao.common.utils.UserInfoUtils;
import com.valnorix.majiabao.common.view.VestBaseDialog;
import com.valnorix.majiabao.mine.R;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 修改 信息页面
 */
public class VestUpdateActivity extends BaseActivity implements View.OnClickListener {
    ImageView img_update_head;
    ImageView img_update_head_cm;
    TextView tv_update_nickname;
    TextView tv_update_sign;
    TextView tv_update_profession;
    TextView tv_update_hobby;
    TextView tv_update_city;
    TextView tv_update_time;
    TextView tv_update_sex;
    RelativeLayout ll_update_nickname;
    RelativeLayout ll_update_time;
    RelativeLayout ll_update_sex;
    RelativeLayout ll_update_profession;
    RelativeLayout ll_update_hobby;
    LinearLayout ll_update_city;
    RelativeLayout rl_update_sign;
    TextView tv_save;
    LinearLayout ll_update;
    /**
     * Copy of the nickname from the last successful profile load.
     */
    private String strNickname;
    RelativeLayout rlly_avator;
    ImageView img_update_cover;
    ImageView img_update_back;
    private VestBaseDialog dialog;
    /**
     * Starts as an empty bean so it is non-null before the first profile response arrives; each
     * successful getUserInfo replaces it.
     */
    UserInfoBean userInfo = new UserInfoBean();

    /**
     * Created in onCreate; the gallery callback uses it both to upload each file and to turn the
     * returned key into a public URL.
     */
    private OssUploader ossUtils;
    private PermissionUtils permissionUtils;
    /**
     * Gallery result handler: uploads every picked file to OSS and, for each successful upload,
     * shows it as the cover and sends its URL to the server as page_cover.
     */
    private PicAndVideoUtils.MultiCallBack callBack = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(GalleryResult result) {
            List<MediaBean> mediaBeans = result.getMediaBeans();
            // Shown once for the whole batch, while every upload callback below calls
            // hideLoadingDialog, whether it succeeds or fails.
            showLoadingDialog();
            boolean isOriginal = result.isOriginal();
            for (MediaBean mediaBean : mediaBeans
            ) {
                // The gallery's original-size flag chooses between the full file and its large
                // thumbnail for every file in the batch.
                String path = isOriginal ? mediaBean.getOriginalPath() : mediaBean.getThumbnailBigPath();
                ossUtils.uploadFile(path, new UploadCallback() {
                    @Override
                    public void onSuccess(Object request, Object result, String key) {
                        String url = ossUtils.getFileUrl(key);
                        hideLoadingDialog();
                        // Loading the image touches views, so it and the follow-up request are
                        // posted to the UI thread in case the upload callback runs on a worker
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageLoader.with(VestUpdateActivity.this).load(url).into(img_update_cover);
                                //上传服务器
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("page_cover",url);
                                updateUserinfo(map);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException) {
                        // On failure only the loading dialog is hidden; no error is shown and the
                        // cover is left unchanged.
                        hideLoadingDialog();
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than in initData; selectPhoto and the gallery callback depend on both
        // helpers.
        permissionUtils = new PermissionUtils(this);
        ossUtils = new OssUploader();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_update_vest;
    }

    @Override
    public void initView() {
        super.initView();
        img_update_head = (ImageView) findViewById(R.id.img_update_head);
        ll_update_sex = (RelativeLayout) findViewById(R.id.ll_update_sex);
        tv_update_sex = (TextView) findViewById(R.id.tv_update_sex);
        rlly_avator = (RelativeLayout) findViewById(R.id.rlly_avator);
        ll_update_time = (RelativeLayout) findViewById(R.id.ll_update_time);
        tv_update_nickname = (TextView) findViewById(R.id.tv_update_nickname);
        tv_update_time = (TextView) findViewById(R.id.tv_update_time);
        ll_update_nickname = (RelativeLayout) findViewById(R.id.ll_update_nickname);
        rl_update_sign = (RelativeLayout) findViewById(R.id.rl_update_sign);
        tv_update_sign = (TextView) findViewById(R.id.tv_update_sign);
        img_update_back = (ImageView) findViewById(R.id.img_update_back);
        tv_update_city = (TextView) findViewById(R.id.tv_update_city);
        tv_update_profession = (TextView) findViewById(R.id.tv_update_profession);
        tv_update_hobby = (TextView) findViewById(R.id.tv_update_hobby);
        ll_update_city = (LinearLayout) findViewById(R.id.ll_update_city);
        ll_update = (LinearLayout) findViewById(R.id.ll_update);
        ll_update_profession = (RelativeLayout) findViewById(R.id.ll_update_profession);
        ll_update_hobby = (RelativeLayout) findViewById(R.id.ll_update_hobby);
        tv_save = (TextView) findViewById(R.id.tv_save);
    }

    @Override
    public void initData() {
        super.initData();
        // Must be created before the profession or hobby rows are clicked, since both handlers
        // show their choices through it.
        dialog = new VestBaseDialog(this);
        ll_update_time.setOnClickListener(this);
        ll_update_sex.setOnClickListener(this);
        ll_update_nickname.setOnClickListener(this);
        img_update_back.setOnClickListener(this);
        ll_update_profession.setOnClickListener(this);
        ll_update_hobby.setOnClickListener(this);
        ll_update_city.setOnClickListener(this);
        tv_update_sign.setOnClickListener(this);
        rl_update_sign.setOnClickListener(this);
        rlly_avator.setOnClickListener(this);

        tv_save.setOnClickListener(this);
        // An empty tag means no birthday has been picked on this screen yet; setTime stores the
        // picked birthday string here.
        tv_update_time.setTag("");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume is what makes changes from the nickname, sex, signature and
        // avatar screens show up when those screens close.
        getUserInfo();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Posts to the profile endpoint with the uid from initParams; onFail is empty, so a failed
        // request leaves the labels as they were.
        HttpClient.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = jsonParser.fromJson((String) o, type);
                // Only code "0" counts as success; any other code leaves the screen and the cached
                // profile unchanged.
                if ("0".equals(baseBean.getCode())) {
                    userInfo = baseBean.getData();
                    UserInfoUtils.getInstance().saveUserInfo(userInfo);
                    //头像
                    ImageLoader.with(VestUpdateActivity.this).load(userInfo.getAvatar()).into(img_update_head);
                    tv_update_nickname.setText(userInfo.getNickname());
                    // Here the age label is filled from the server's age field, while setTime
                    // fills it with an age it computes itself.
                    tv_update_time.setText(userInfo.getAge());
                    // Sex is stored as a code: "1" shows 男, any other non-empty value shows 女, and
                    // an empty value leaves the label untouched.
                    if (!TextUtils.isEmpty(userInfo.getSex())) {
                        tv_update_sex.setText(userInfo.getSex().equals("1") ? "男" : "女");
                    }
                    tv_update_sign.setText(userInfo.getText_signature());
                    tv_update_city.setText(userInfo.getCity());
                    tv_update_hobby.setText(userInfo.getHobby());
                    tv_update_profession.setText(userInfo.getProfession());

                    strNickname = userInfo.getNickname();
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", initParams(), "api/User.Info/getInfo");
    }

    private HashMap<String, String> initParams() {
        // If no uid is stored, to_uid is sent as an empty string.
        String user_uid = UserPrefs.getInstance().getString("user_uid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", user_uid);
        return params;
    }

    @Override
    public void onClick(View v) {
        // Rows either open a separate editing screen, whose result is picked up by onResume, or
        // edit the value in place and send it straight away.
        int id = v.getId();
        if (id == R.id.img_update_back) {//返回
            finish();
        } else if (id == R.id.ll_update_nickname) {//设置昵称
            startActivity(new Intent(VestUpdateActivity.this, VestUpdateNameActivity.class));
        } else if (id == R.id.ll_update_time) {//设置时间
            setTime();
        } else if (id == R.id.ll_update_sex) {//设置性别
            startActivity(new Intent(VestUpdateActivity.this, VestUpdateSexActivity.class));
        } else if (id == R.id.ll_update_profession) {//职业

            // The choices come from SharedPrefsHelper under professions_data (hobby_data below);
            // when the list is missing or empty, tapping the row does nothing.
            List<String> professionList = SharedPrefsHelper.getInstance().getList("professions_data", String.class);
            if (professionList != null && professionList.size() > 0) {
                dialog.showSelectDialog(professionList, "选择职业", new VestBaseDialog.UpdateListener() {
                    @Override
                    public void getMessage(String data) {
                        // An empty choice is ignored; otherwise the label changes before the
                        // server answers, and updateUserinfo reloads the profile if the request
                        // fails.
                        if (!TextUtils.isEmpty(data)) {
                            tv_update_profession.setText(data);
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("profession", data);
                            updateUserinfo(map);
                        }
                    }
                });
            }
        } else if (id == R.id.ll_update_hobby) {//爱好

            List<String> hobbyList = SharedPrefsHelper.getInstance().getList("hobby_data", String.class);
            if (hobbyList != null && hobbyList.size() > 0) {
                dialog.showSelectDialog(hobbyList, "选择兴趣", new VestBaseDialog.UpdateListener() {
                    @Override
                    public void getMessage(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            tv_update_hobby.setText(data);
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("hobby", data);
                            updateUserinfo(map);
                        }
                    }
                });
            }
        } else if (id == R.id.ll_update_city) {//城市
            AddressPickTask task = new AddressPickTask(VestUpdateActivity.this);
            task.setHideCounty(false);
            task.setCallback(new AddressPickTask.Callback() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // Only the chosen city's area name is used, and only to update the label; the
                    // province and county are not used.
                    tv_update_city.setText(city.getAreaName());
                }

                @Override
                public void onAddressInitFailed() {

                }
            });
            task.execute("北京", "北京");
        } else if (id == R.id.rlly_avator) {//头像
            startActivity(new Intent(VestUpdateActivity.this, VestSelectAvatarActivity.class));
        } else if (id == R.id.rl_update_sign || id == R.id.tv_update_sign) {//签名
            startActivity(new Intent(VestUpdateActivity.this, VestUpdateSignActivity.class));
        }
    }

    /**
     * Asks for storage permission and opens the gallery with callBack as the result handler only
     * after it is granted; a refusal does nothing.
     */
    private void selectPhoto() {
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                PicAndVideoUtils.getInstatce().customMultiSelectPic(VestUpdateActivity.this, 1, callBack);
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * Birthday from the last pick, built as year-month-day from the strings the picker returns.
     */
    String birthday = "";
    Calendar calendar = Calendar.getInstance();
    /**
     * These start at today's date and keep the last picked values, so the picker reopens on the
     * previous choice.
     */
    int selectYears = calendar.get(Calendar.YEAR);
    /**
     * Calendar months are 0-based, so adding 1 gives 1 to 12, the same range the picker's month
     * uses.
     */
    int selectMonth = calendar.get(Calendar.MONTH) + 1;
    int selectDay = calendar.get(Calendar.DAY_OF_MONTH);

    /**
     * Opens a styled date picker. On a pick it stores the chosen date, shows the age computed from
     * it and sends the birthday to the server.
     */
    private void setTime() {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // 获取当前年份
        int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
        int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        final DatePickerDialog datePicker = new DatePickerDialog(this);
        datePicker.setShadowVisible(true);
        datePicker.setTitleVisible(true);
        datePicker.setTitle("选择出生年月日");
        datePicker.setTitleTextColor(getResources().getColor(R.color.color_BDC4CE));
        datePicker.setLabels("", "", "");
        datePicker.setSubmitTextColor(getResources().getColor(R.color.color_BDC4CE));
        datePicker.setBackgroundColor(Color.parseColor("#F7F8FA"));
        WheelView.DividerConfig wheelStyle = new WheelView.DividerConfig();
        wheelStyle.setShadowColor(Color.parseColor("#E4E4E4"));
        wheelStyle.setRatio(0.0F);
        wheelStyle.setColor(Color.parseColor("#E4E4E4"));
        wheelStyle.setThick(3.0F);
        datePicker.setWheelStyle(wheelStyle);
        datePicker.setLabelTextColor(getResources().getColor(R.color.color_5F5F63));
        datePicker.setSelectedTextColor(getResources().getColor(R.color.color_BDC4CE));
        datePicker.setTextColors(getResources().getColor(R.color.color_5F5F63), getResources().getColor(R.color.color_BDC4CE));
        datePicker.setDividerPadding(DensityUtil.dip2px(this, 10.0F));
        datePicker.setStartDate(mYear, mMonth, mDay);
        datePicker.setDateRange(1900, 1, 31);
        // Opens on the last picked date, or on today's date before any pick.
        datePicker.setSelectedDate(selectYears, selectMonth, selectDay);
        datePicker.setCyclic(false);
        datePicker.setOnDatePickedListener(new DatePickerDialog.OnDatePickedListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                selectYears = Integer.parseInt(year);
                selectMonth = Integer.parseInt(month);
                selectDay = Integer.parseInt(day);
                birthday = year + "-" + month + "-" + day;
                // Age is the year difference, minus one if this year's birthday is still ahead
                // (later month, or same month and later day). For example, on month 6 day 15, a
                // date 30 years back in month 6 day 20 gives 30 - 1 = 29, and month 6 day 10 gives
                // 30.
                tv_update_time.setText(String.valueOf(mYear - selectYears - ((selectMonth > mMonth || (selectMonth == mMonth && selectDay > mDay)) ? 1 : 0)));
                tv_update_time.setTag(birthday);

                //发送给服务器信息
                HashMap<String, Object> map = new HashMap<>();
                map.put("birthday", birthday);
                updateUserinfo(map);
            }
        });
        datePicker.show();
    }

    /**
     * Sends the changed fields to the update endpoint. A non-zero code only shows the server's
     * message and keeps the label already changed; a failed request shows a toast and reloads the
     * profile so the labels match the server again.
     */
    private void updateUserinfo(HashMap<String, Object> map) {
        //修改用户信息
        HttpClient.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson(o.toString(), BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    Toast.makeText(VestUpdateActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object o) {
                Toast.makeText(VestUpdateActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                getUserInfo();
            }
        }, "post", map, "api/User.Info/update");
    }
}

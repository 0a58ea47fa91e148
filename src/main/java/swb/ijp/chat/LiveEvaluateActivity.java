/*
 * Lets the user rate a live room, report or blacklist the other user, and see that user's profile
 * header. initViews reads roomId and toUid from the intent. initListeners then creates the report
 * dialog and requests the room info, filling the header when the reply code is "0". The report
 * flow adds or removes a blacklist entry depending on isBlacklisted. Submitting posts the star
 * score and text and closes the screen on success.
 */
package swb.ijp.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.socket_bean.LiveInfo;
import com.valnorix.app.utils.ActivityCollector;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import app.ui.DialogHelper;

/**
 * 文件描述：直播间评价页面
 */
public class LiveEvaluateActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.evaluate_layout;
    }

    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.report_tv)
    TextView tvReport;

    @BindView(R.id.time_tv)
    TextView tvTime;
    @BindView(R.id.bg_img)
    ImageView imgCover;

    @BindView(R.id.head_img)
    ImageView imgHead;
    @BindView(R.id.img_sex)
    ImageView img_sex;
    @BindView(R.id.name_tv)
    TextView tvNickName;



    @BindView(R.id.evaluat_rating_bar)
    RatingBar rbEvaluate;
    @BindView(R.id.input_edit)
    EditText edtEvaluate;
    @BindView(R.id.submit_btn)
    Button btnSumbit;

    @BindView(R.id.tv_constellation)
    TextView tvConstellation;
    @BindView(R.id.tv_profession)
    TextView tvProfession;
    @BindView(R.id.tv_hobby)
    TextView tvHobby;

    @BindView(R.id.ll_sex_age)
    LinearLayout ll_sex_age;
    @BindView(R.id.tv_age)
    TextView tv_age;






    /**
     * Both come from the launching intent in initViews, and a missing extra stays null. toUid goes
     * into every request here; roomId goes only into the info and score requests.
     */
    private String roomId;
    private String toUid;
    /**
     * Starts false on each launch and flips only when a blacklist add or delete returns code "0".
     * It decides which branch the report flow takes.
     */
    private boolean isBlacklisted=false;


    private DialogHelper reportDialog;

    @Override
    protected void initViews() {
        super.initViews();
        roomId=getIntent().getStringExtra("roomId");
        toUid=getIntent().getStringExtra("toUid");

    }

    @Override
    public void initListeners() {
        super.initListeners();

        reportDialog = new DialogHelper(this);
        initBaseLayout();
    }





    private void initBaseLayout () {
        // The loading dialog is dismissed on failure and on success, including a success whose
        // code is not "0".
        showLoadingDialog();
        ApiDispatcher.getInstance().request(
                new ResultCallback() {
                    @Override
                    public void onFail(Object o) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        JsonParser jsonParser = new JsonParser();
                        Type type = new TypeToken<BaseBean<LiveInfo>>() {
                        }.getType();
                        BaseBean<LiveInfo> baseBean = jsonParser.fromJson((String) o, type);
                        // Only code "0" fills the header; any other code leaves the views as laid
                        // out.
                        if ("0".equals(baseBean.getCode())) {
                            LiveInfo info = baseBean.getData();
                            tvNickName.setText(info.getNickname());
                            ImageLoader.with(LiveEvaluateActivity.this)
                                    .load(info.getAvatar() + "?x-oss-process=image/resize,h_150")
                                    .placeholder(R.mipmap.default_head)
                                    .into(imgHead);
                            ImageLoader.with(LiveEvaluateActivity.this).load(info.getPage_cover()).into(imgCover);
                            tvTime.setVisibility(View.VISIBLE);
                            // The server's time value is formatted into the live_time string
                            // resource.
                            tvTime.setText(getString(R.string.live_time, info.getTime()));

                            // Only sex "1" picks the male style; any other value, including null,
                            // gets the female style.
                            if (TextUtils.equals(info.getSex(), "1")){
                                ll_sex_age.setBackgroundResource(R.drawable.bg_man_sex_age);
                                img_sex.setImageResource(R.mipmap.icon_man);
                            }else {
                                ll_sex_age.setBackgroundResource(R.drawable.bg_woman_sex_age);
                                img_sex.setImageResource(R.mipmap.icon_woman);
                            }
                            // TextUtils.isEmpty treats null and "" alike, so a missing field hides
                            // its label instead of showing blank text.
                            if (TextUtils.isEmpty(info.getConstellation())){
                                tvConstellation.setVisibility(View.GONE);
                            }else{
                                tvConstellation.setText(info.getConstellation());
                            }
                            if (TextUtils.isEmpty(info.getHobby())){
                                tvHobby.setVisibility(View.GONE);
                            }else{
                                tvHobby.setText(info.getHobby());
                            }
                            if (TextUtils.isEmpty(info.getProfession())){
                                tvProfession.setVisibility(View.GONE);
                            }else{
                                tvProfession.setText(info.getProfession());
                            }

                        }
                        dismissLoadingDialog();
                    }
                }, "post", requestRegisterCoupon(), "api/Room.Live/getInfo");
    }
    /**
     * The map is built when initBaseLayout runs, so roomId and toUid must already be set by
     * initViews.
     */
    private HashMap<String, Object> requestRegisterCoupon() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("room_id", roomId);
        param.put("to_uid", toUid);
        return param;
    }




    @OnClick({R.id.back_img,R.id.give_up_btn})
    public void back() {
        finish();
    }

    @OnClick(R.id.report_tv)
    public void complainAndReport() {
        // The listener's message is not used; the current isBlacklisted value decides whether to
        // add or remove.
        reportDialog.showReportDialog(toUid,isBlacklisted, new DialogHelper.MessageListener() {
            @Override
            public void getMessage(String message) {
                if (!isBlacklisted){
                    // Adding goes through a confirm dialog first, while removing is sent at once.
                    reportDialog.showCommonDialog("温馨提示", "确定要将Ta举报吗？", "是", "否", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ApiDispatcher.getInstance().request(blacklistCallback, "post", requestSignInList(), "api/User.Black/add");
                            // The dialog closes as soon as the request is sent; the result arrives
                            // later in blacklistCallback.
                            reportDialog.dismissDialog();
                        }});

                }else{
                    ApiDispatcher.getInstance().request(unblacklistCallback, "post", requestSignInList(), "api/User.Black/del");
                }
            }
        });

    }

    //解除拉黑
    private ResultCallback unblacklistCallback = new ResultCallback() {
        @Override
        public void onFail(Object o) {

        }

        @Override
        public void onSuccess(Object o) {
            // Only the response envelope is parsed. Code "0" clears isBlacklisted, so the next
            // report flow offers adding again.
            JsonParser jsonParser = new JsonParser();
            BaseBean resp = jsonParser.fromJsonClass((String) o, com.common.sns.bean.BaseBean.class);

            if ("0".equals(resp.getCode())){
                ToastUtils.showToast(getApplicationContext(), "解除拉黑成功");
                isBlacklisted=false;
            }else {
                ToastUtils.showToast(getApplicationContext(), "操作失败");
            }


        }
    };
    //拉黑
    private ResultCallback blacklistCallback = new ResultCallback() {
        @Override
        public void onFail(Object o) {

        }

        @Override
        public void onSuccess(Object o) {
            // Code "0" sets isBlacklisted, so the next report flow sends a delete instead of
            // asking to add.
            JsonParser jsonParser = new JsonParser();
            BaseBean resp = jsonParser.fromJsonClass((String) o, com.common.sns.bean.BaseBean.class);

            if ("0".equals(resp.getCode())){
                ToastUtils.showToast(getApplicationContext(), "已拉黑");
                isBlacklisted=true;
            }else {
                ToastUtils.showToast(getApplicationContext(), "操作失败");
            }


        }
    };

    @OnClick(R.id.submit_btn)
    public void submitEvaluate(){
        showLoadingDialog();
        ApiDispatcher.getInstance().request(
                new ResultCallback() {
                    @Override
                    public void onFail(Object o) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        JsonParser jsonParser = new JsonParser();
                        BaseBean resp = jsonParser.fromJsonClass((String) o, com.common.sns.bean.BaseBean.class);
                        // Success shows a toast and closes the screen; any other code shows the
                        // server's msg and keeps the form open for another try.
                        if ("0".equals(resp.getCode())) {
                            ToastUtils.showToastById(LiveEvaluateActivity.this, R.string.submit_success_toast);
                            finish();
                        } else {
                            ToastUtils.showToast(LiveEvaluateActivity.this, resp.getMsg());
                        }
                        // This runs after finish() too, so the loading dialog is dismissed on
                        // every reply.
                        dismissLoadingDialog();
                    }
                }, "post", receiveMonthlyReward(), "api/Room.Live/score");
    }

    /**
     * Values are read at click time, so the map holds the current rating and text; an empty box
     * sends "".
     */
    private HashMap<String, Object> receiveMonthlyReward() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("room_id", roomId);
        param.put("to_uid", toUid);
        // The int cast drops any half star, so a rating of 3.5 is sent as 3.
        param.put("score", (int)rbEvaluate.getRating());///1:一颗星 2:两颗星 3:三颗星 4:四颗星 5:五颗星
        param.put("content", edtEvaluate.getText().toString());
        return param;
    }


    @Override
    protected void onDestroy() {
        // Removes this screen from the shared collector before the base teardown runs.
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }


    /**
     * Blacklist add and delete send only the target user id.
     */
    private HashMap<String, String> requestSignInList() {
        HashMap<String, String> param = new HashMap<>();
        param.put("to_uid", toUid);
        return param;
    }
}

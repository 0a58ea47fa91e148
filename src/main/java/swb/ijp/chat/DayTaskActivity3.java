/*
 * Shows three task lists and the user's level progress, all filled from one task-center endpoint
 * that is queried three times with a different "cate" value each time. Each onResume starts a
 * chain: the recent-task request (cate 0) runs first, then the daily request (cate 1), then the
 * welfare-progress request (cate 2). Each request is started from the previous one's callback,
 * whether that request failed or succeeded, so from one resume only one of them is in flight at a
 * time. The adapters and click handlers set up from initData must exist before any callback writes
 * into the adapters. Tapping a task's go button either opens an editing screen or posts an
 * EventBus string and closes this screen.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.TaskCenterAdapter;
import com.valnorix.ijo.adapter.TaskProgressAdapter;
import com.valnorix.ijo.adapter.NewTaskAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.TaskCenterV3Bean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.ui.MediumBoldTextView;

/**
 * Implements OnClickListener only for the back button registered in initData; the three adapters
 * are created in requestSignInList and filled by the request callbacks.
 */
public class DayTaskActivity3 extends BaseActivity implements View.OnClickListener {
    private NewTaskAdapter newTaskAdapter;//近期任务
    private TaskProgressAdapter flTaskAdapter;//福利任务进度
    private TaskCenterAdapter dayTaskAdapter;//每日任务

    /**
     * Every BindView field is assigned by DayTaskActivity3_ViewBinding, so these fields must stay
     * non-private for that class to write them.
     */
    @BindView(R.id.iv_back)
    ImageView imgBack;
    @BindView(R.id.recyclerView_day)
    RecyclerView recyclerViewDay;
    @BindView(R.id.recyclerView_day_fl)
    RecyclerView recyclerViewFl;
    @BindView(R.id.recyclerView_new)
    RecyclerView recyclerViewNew;

    @BindView(R.id.progress_level)
    ProgressBar progress_level;//进度
    @BindView(R.id.tv_level_hint)
    MediumBoldTextView tv_level_hint;//等级
    @BindView(R.id.iv_mine_level)
    ImageView iv_mine_level;//等级图标
    @BindView(R.id.tv_level)
    TextView tv_level;//下等级文案
    @BindView(R.id.iv_mine_next_level)
    ImageView iv_mine_next_level;//下等级图标
    @BindView(R.id.tv_exp)
    TextView tv_exp;//可抽
    @BindView(R.id.rl_progress)
    RelativeLayout rl_progress;


    /**
     * Adds no listeners of its own; the back button's listener is registered in initData instead.
     */
    @Override
    public void initListeners() {
        super.initListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
        receiveMonthlyReward();
    }

    //每日任务
    private void initBaseLayout() {
        // Requests the daily tasks (cate 1); both callbacks hand on to requestRegisterCoupon, so
        // the welfare request still runs when this one fails.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
                requestRegisterCoupon();
            }

            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                // A null body skips parsing but still falls through to the next request below.
                if (o != null) {
                    JsonParser jsonParser = new JsonParser();
                    Type typeString = new TypeToken<BaseBean<TaskCenterV3Bean>>() {
                    }.getType();
                    BaseBean baseBean = jsonParser.fromJson((String) o, typeString);
                    // Code "0" marks success; any other code shows the server's message as a toast
                    // and leaves the list as it was.
                    if ("0".equals(baseBean.getCode())) {
                        List<TaskCenterV3Bean.ListBean> dateList = ((TaskCenterV3Bean) baseBean.getData()).getList();
                        // An empty or missing list keeps the adapter's previous rows instead of
                        // clearing them.
                        if (dateList != null && !dateList.isEmpty()) {
                            dayTaskAdapter.setNewData(dateList);
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }
                requestRegisterCoupon();
            }
        }, "get", agreeCall2("1"), "api/user.info/taskcenterV3");
    }

    //福利任务进度
    private void requestRegisterCoupon() {
        // Last link of the chain: welfare-task progress (cate 2); neither callback starts another
        // request.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                if (o != null) {
                    JsonParser jsonParser = new JsonParser();
                    Type typeString = new TypeToken<BaseBean<TaskCenterV3Bean>>() {
                    }.getType();
                    BaseBean baseBean = jsonParser.fromJson((String) o, typeString);
                    if ("0".equals(baseBean.getCode())) {
                        List<TaskCenterV3Bean.ListBean> dateList = ((TaskCenterV3Bean) baseBean.getData()).getList();
                        if (dateList != null && !dateList.isEmpty()) {
                            flTaskAdapter.setNewData(dateList);
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }
            }
        }, "get", agreeCall2("2"), "api/user.info/taskcenterV3");
    }

    //近期任务
    private void receiveMonthlyReward() {
        // First link of the chain (cate 0); besides the recent-task list, its response carries the
        // level block, and both callbacks continue with initBaseLayout.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
                initBaseLayout();
            }

            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                if (o != null) {
                    JsonParser jsonParser = new JsonParser();
                    Type typeString = new TypeToken<BaseBean<TaskCenterV3Bean>>() {
                    }.getType();
                    BaseBean baseBean = jsonParser.fromJson((String) o, typeString);
                    if ("0".equals(baseBean.getCode())) {
                        List<TaskCenterV3Bean.ListBean> dateList = ((TaskCenterV3Bean) baseBean.getData()).getList();
                        if (dateList != null && !dateList.isEmpty()) {
                            newTaskAdapter.setNewData(dateList);
                        }
                        //等级信息
                        TaskCenterV3Bean.LeveInfoBean dateInfo = ((TaskCenterV3Bean) baseBean.getData()).getLeveInfo();
                        // Without level info, the level views keep whatever they showed before.
                        if (dateInfo != null) {
                            String schedule = dateInfo.getSchedule();
                            String nextLevelText = dateInfo.getNextLevelText();//下个等级说明文
                            String nextLevelImg = dateInfo.getNextLevelImg();//下个等级

                            String currentLevelImg = dateInfo.getCurrentLevelImg();//当前等级大图标
                            String currentLevel = dateInfo.getCurrentLevel();//当前等级

                            ImageLoader.with(DayTaskActivity3.this).load(nextLevelImg).into(iv_mine_next_level);
                            ImageLoader.with(DayTaskActivity3.this).load(currentLevelImg).into(iv_mine_level);

                            tv_level.setText(nextLevelText);
                            tv_level_hint.setText(currentLevel);
                            // Both gradient stops are white, so the filled part is a solid white
                            // bar with 24-pixel rounded corners over a transparent track.
                            int[] color2 = new int[2];
                            color2[0] = getResources().getColor(com.common.sns.R.color.white);
                            color2[1] = getResources().getColor(com.common.sns.R.color.white);

                            GradientDrawable backDrawable = new GradientDrawable();
                            backDrawable.setCornerRadius(24);
                            backDrawable.setColor(getResources().getColor(R.color.transparent));
                            GradientDrawable frontDrawable = new GradientDrawable();
                            frontDrawable.setColors(color2);
                            //设置四个角的弧度
                            frontDrawable.setCornerRadius(24);
                            frontDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                            //设置渐变方向
                            frontDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                            //按进度横向缩放的前景层
                            ScaleDrawable scaleDrawable = new ScaleDrawable(frontDrawable, Gravity.START, 1, (float) 0.4);

                            Drawable[] drawable = new Drawable[2];
                            drawable[0] = backDrawable;
                            drawable[1] = scaleDrawable;
                            LayerDrawable layerDrawable = new LayerDrawable(drawable);
                            layerDrawable.setDrawableByLayerId(android.R.id.background, backDrawable);
                            layerDrawable.setDrawableByLayerId(android.R.id.progress, scaleDrawable);
                            // A new drawable is built and set on every successful response with
                            // level info; none is reused.
                            progress_level.setProgressDrawable(layerDrawable);
                            // An empty or null schedule shows zero progress.
                            if (TextUtils.isEmpty(schedule)) {
                                System.out.println("pppppppppp----->" + schedule);
                                progress_level.setProgress(0);
                            } else {
                                System.out.println("pppppppppp111----->" + schedule);
                                // Resetting to 0 first makes the next call a real change even when
                                // the value equals the one already shown, because ProgressBar
                                // ignores a setProgress to its current value.
                                progress_level.setProgress(0);
                                // The schedule string is parsed as a decimal and truncated, so
                                // "37.9" shows as 37; it has to be numeric text.
                                progress_level.setProgress((int) Double.parseDouble(schedule));
                            }

                            int widthPx = ScreenUtils.getScreenWidth(DayTaskActivity3.this);
                            // A new LayoutParams object replaces whatever rules and margins
                            // rl_progress had from its layout, leaving only the start margin set
                            // below.
                            RelativeLayout.LayoutParams mTemRootViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            // Moves rl_progress along the bar: the px2dp result for the screen
                            // width times the truncated schedule gives offset, and the start
                            // margin is offset/100 taken twice plus 20. Example: if px2dp returns
                            // 360 and schedule is "50", offset is 18000 and the margin is 180 +
                            // 180 + 20 = 380.
                            int offset = DensityUtils.getInstance().px2dp(DayTaskActivity3.this, widthPx) * (!TextUtils.isEmpty(schedule) ? (int) Double.parseDouble(schedule) : 0);
                            mTemRootViewParams.setMarginStart( offset/100 + offset/100 + 20);
                            rl_progress.setLayoutParams(mTemRootViewParams);

                            // The income text is shown as sent, with no formatting.
                            tv_exp.setText(dateInfo.getIncome());

                        }

                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }

                }
                // Runs after both the success path and the error-code path, keeping the chain
                // going.
                initBaseLayout();
            }
        }, "get", agreeCall2("0"), "api/user.info/taskcenterV3");
    }

    /**
     * Builds a fresh map for each request; only cate differs between the three calls: "0" recent,
     * "1" daily, "2" welfare, matching the lists their callbacks fill, while _request_id and _rows
     * are fixed at "0" and "20".
     */
    private HashMap<String, String> agreeCall2(String type) {

        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        params.put("cate", type);

        return params;
    }

    @Override
    public void initData() {
        super.initData();
        // Only the back button is wired here; onClick handles just that id.
        imgBack.setOnClickListener(this);

        // Must run before any request callback, since the callbacks call setNewData on the
        // adapters created here.
        requestSignInList();
    }

    private void requestSignInList() {
        // Each adapter is paired with one RecyclerView below, all in vertical linear layouts.
        newTaskAdapter = new NewTaskAdapter();
        flTaskAdapter = new TaskProgressAdapter();
        dayTaskAdapter = new TaskCenterAdapter();

        recyclerViewNew.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewNew.setAdapter(newTaskAdapter);

        recyclerViewFl.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewFl.setAdapter(flTaskAdapter);

        recyclerViewDay.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewDay.setAdapter(dayTaskAdapter);


        // Only the go button inside a row reacts, and only while the row's status is "0"; the
        // row's type picks the screen to open, and an unlisted type does nothing. This screen
        // stays open, so onResume reloads the lists on return.
        newTaskAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_go) {
                if ((newTaskAdapter.getData().get(position)).getStatus().equals("0")) {//可参与显示
                    switch ((newTaskAdapter.getData().get(position)).getType()) {
                        case "img_v3": //头像
                            startActivity(new Intent(this, ImageUploadActivity.class));

                            break;
                        case "basic_v3": //基础资料

                            startActivity(new Intent(this, EditPersonDataActivity.class));

                            break;
                        case "characters_v3": //文字
                            startActivity(new Intent(this, AddSayHiActivity.class));

                            break;
                        case "voice_v3": //语音
                            startActivity(new Intent(this, AddSayHiVoiceActivity.class));
                            break;
                    }
                }
            }

        });

        // Same guard as above; send_trend_v3 opens a new screen and keeps this one, while the
        // other listed types post a string on the default EventBus and then finish this screen.
        dayTaskAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    if (view.getId() == R.id.tv_go) {
                        if ((dayTaskAdapter.getData().get(position)).getStatus().equals("0")) {//可参与显示
                            if ("send_trend_v3".equals(dayTaskAdapter.getData().get(position).getType())) {//发动态
                                startActivity(new Intent(this, AddMomentActivity.class));
                            } else if ("like_v3".equals(dayTaskAdapter.getData().get(position).getType())) {//点赞
                                // like_v3 is the only type that posts "to_home_moment"; the five
                                // types below all post "to_home_message".
                                EventBus.getDefault().post("to_home_moment");
                                finish();
                            } else if ("video_1_v3".equals(dayTaskAdapter.getData().get(position).getType())) {//约面
                                EventBus.getDefault().post("to_home_message");
                                finish();
                            } else if ("video_2_v3".equals(dayTaskAdapter.getData().get(position).getType())) {//约面
                                EventBus.getDefault().post("to_home_message");
                                finish();
                            } else if ("words_v3".equals(dayTaskAdapter.getData().get(position).getType())) {//整理文学
                                EventBus.getDefault().post("to_home_message");
                                finish();
                            } else if ("rate_v3".equals(dayTaskAdapter.getData().get(position).getType())) {//点评
                                EventBus.getDefault().post("to_home_message");
                                finish();
                            } else if ("gift_v3".equals(dayTaskAdapter.getData().get(position).getType())) {//送礼
                                EventBus.getDefault().post("to_home_message");
                                finish();
                            }
                        }
                    }

                }
        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_day_task_v3;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

}

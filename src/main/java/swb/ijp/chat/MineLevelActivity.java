/*
 * Shows the signed-in user's wealth level. initListeners opens a loading dialog, and
 * initBaseLayout then posts to the level endpoint. The callback closes that dialog whether the
 * request succeeds or fails, and parses the reply into a BaseBean wrapping a LevelBean. On code
 * "0" it hands the bean to setLevelInfo, which fills the level texts, picks a logo by level range,
 * builds the progress bar drawable and loads the list into the RecyclerView. Any other code shows
 * the server message as a toast, and a failed request shows the network error string.
 */
package swb.ijp.chat;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.HttpClient;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.LevelCouponAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.LevelBean;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import swb.ijp.ui.AvatarView;

public class MineLevelActivity extends BaseActivity {


    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.img_head)
    AvatarView img_head;
    @BindView(com.common.sns.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_mine_level)
    TextView tv_mine_level;
    @BindView(R.id.tv_mine_next_level)
    TextView tv_mine_next_level;
    @BindView(R.id.tv_exp)
    TextView tv_exp;
    @BindView(R.id.progress_level)
    ProgressBar progress_level;
    @BindView(R.id.img_level_logo)
    ImageView img_level_logo;

    public String CTAG = "MineLevelActivity0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_level;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // The dialog has to be open before the request starts, because both callbacks in
        // initBaseLayout dismiss it.
        showLoadingDialog();

        initBaseLayout();

    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        int id1 = v.getId();
        if (id1 == R.id.iv_back) {
            finish();
        }
    }

    /**
     * getLevel must hold an integer string and getSpeed a number string. A bad level throws
     * NumberFormatException before any view changes. A bad speed throws only after the texts and
     * the bar drawable are already set.
     */
    private void setLevelInfo(LevelBean levelBean) {
        // 按等级区间选择等级图标：1-20、21-40、41-60、61-80，其余为最高档
        int level = Integer.valueOf(levelBean.getLevel());
        // Each range includes its top value: level 20 gets logo 1, 21 gets logo 2, and 80 gets
        // logo 4. Any level outside 1 to 80, including 0 and negative values, falls through to
        // logo 5.
        if (level > 0 && level <= 20) {
            img_level_logo.setImageResource(R.mipmap.icon_mine_level_logo_1);

        } else if (level > 20 && level <= 40) {
            img_level_logo.setImageResource(R.mipmap.icon_mine_level_logo_2);

        } else if (level > 40 && level <= 60) {
            img_level_logo.setImageResource(R.mipmap.icon_mine_level_logo_3);

        } else if (level > 60 && level <= 80) {
            img_level_logo.setImageResource(R.mipmap.icon_mine_level_logo_4);

        } else {
            img_level_logo.setImageResource(R.mipmap.icon_mine_level_logo_5);

        }

        // These are the start and end colours of the fill; with LEFT_RIGHT orientation the first
        // colour sits at the left edge.
        int[] colors = new int[]{getResources().getColor(R.color.color_5A493A),
                getResources().getColor(R.color.color_E3C287)};

        tv_mine_level.setText("Lv." + levelBean.getLevel());
        // The next level is always level plus one, so "Lv.37" is followed by "Lv.38"; no upper
        // limit is applied.
        tv_mine_next_level.setText("Lv." + (level + 1));
        // The score fills the need_exp_upgrade_text format string, and the next level label is
        // appended after it.
        String need_levelText = getResources().getString(R.string.need_exp_upgrade_text, levelBean.getScore());
        tv_exp.setText(need_levelText + "Lv." + (level + 1));
        //圆角背景
        GradientDrawable bgGradientDrawable = new GradientDrawable();
        // The transparent layer is set as the background layer, so only the gradient fill is
        // visible. Both layers use the same 24px radius, so the fill's ends match the track.
        bgGradientDrawable.setCornerRadius(24.0F);
        bgGradientDrawable.setColor(getResources().getColor(R.color.transparent));
        //圆角进度
        GradientDrawable backGradientDrawable = new GradientDrawable();
        backGradientDrawable.setCornerRadius(24.0F);// 设置4个角的弧度
        backGradientDrawable.setColors(colors);// 设置颜色数组
        backGradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);// 设置渐变的样式
        backGradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);// 设置渐变的方向
        // 定义缩放Drawable 并设置4个属性
        ScaleDrawable scaleDrawable = new ScaleDrawable(
                backGradientDrawable, Gravity.START | Gravity.LEFT,
                1, 0.4f);
        // 定义层叠Drawable数组
        Drawable[] drawlayer = {bgGradientDrawable, scaleDrawable};
        // 创建层叠Drawable
        LayerDrawable createLayerDrawable = new LayerDrawable(drawlayer);
        // 设置背景
        createLayerDrawable.setDrawableByLayerId(android.R.id.background, bgGradientDrawable);
        // 设置进度
        createLayerDrawable.setDrawableByLayerId(android.R.id.progress, scaleDrawable);
        // 为progressBar设置进度Drawable
        progress_level.setProgressDrawable(createLayerDrawable);
        // ProgressBar passes its progress to the progress layer as a drawable level. With a width
        // scale of 1, the ScaleDrawable's filled width is then the fraction progress over max of
        // the bar. The double is truncated, so a speed of "45.8" becomes 45.
        double speed = Double.parseDouble(levelBean.getSpeed());
        progress_level.setProgress((int) speed);

        tv_level.setText("我的财富等级Lv." + levelBean.getLevel());

        // The avatar comes from stored preferences under "user_avator", not from the level reply.
        // When nothing is stored, an empty string is passed to the loader.
        String avatar = UserPrefs.getInstance().getString("user_avator", "");

        ImageLoader.with(this).load(avatar).into(img_head);

        // Each call creates a new adapter and replaces any earlier one. setNewData fills it with
        // the bean's desc list.
        LevelCouponAdapter levelCouponAdapter = new LevelCouponAdapter();
        mRecyclerView.setAdapter(levelCouponAdapter);
        levelCouponAdapter.setNewData(levelBean.getDesc());
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * Posts an empty parameter map. The anonymous callback holds the activity, so its methods can
     * run setLevelInfo against this activity's views.
     */
    private void initBaseLayout() {
        //获取等级信息
        HashMap<String, String> emptyMap = new HashMap<>();
        HttpClient.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object message) {
                dismissLoadingDialog();
                ToastUtils.showToastById(MineLevelActivity.this, R.string.network_error);
            }

            @Override
            public void onSuccess(Object response) {
                dismissLoadingDialog();
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<LevelBean>>() {
                }.getType();
                BaseBean<LevelBean> stringBaseBean = parser.fromJson(response.toString(), type);
                String code = stringBaseBean.getCode();
                // Only the string "0" counts as success. A null code also takes the else branch,
                // because equals is called on the literal.
                if ("0".equals(code)) {
                    LevelBean levelBean = stringBaseBean.getData();
                    Log.e("TAG", "score = " + levelBean.getScore());
                    Log.e("TAG", "speed = " + levelBean.getSpeed());
                    setLevelInfo(levelBean);
                } else {
                    ToastUtils.showToast(MineLevelActivity.this, stringBaseBean.getMsg());
                }
            }
        }, "post", emptyMap, "api/User.Info/getLevel");


    }



}

/*
 * Lets a new user flip through three preview images and confirm one. Tapping other cycles
 * currentStyle from 1 to 2 to 3 and back to 1, swapping the image each time. Tapping ok posts to
 * the novice finish endpoint and closes the screen. The id for ivImage comes from the
 * com.common.sns R class, while the other ids are qualified with com.valnorix.ijo.R.
 */
package swb.ijp.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;

import com.common.sns.R;
import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.HashMap;

public class GuideMatchActivity extends BaseActivity {
    /**
     * The style shown now, as "1", "2" or "3"; it must match the image, which is why initListeners
     * starts on mac_01.
     */
    private String currentStyle = "1";//默认样式1
    @BindView(com.valnorix.ijo.R.id.tv_other)
    TextView tvOther;
    @BindView(com.valnorix.ijo.R.id.rl_contain)
    RelativeLayout rlContain;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(com.valnorix.ijo.R.id.tv_ok)
    TextView tvOk;

    @Override
    public int getLayoutId() {
        return com.valnorix.ijo.R.layout.guide_match_activity;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void initListeners() {
        super.initListeners();
        ivImage.setImageResource(com.valnorix.ijo.R.mipmap.mac_01);
    }

    @OnClick({com.valnorix.ijo.R.id.tv_ok, com.valnorix.ijo.R.id.tv_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.valnorix.ijo.R.id.tv_ok:
                ApiDispatcher.getInstance().request(new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        JsonParser gson = new JsonParser();
                        Type type = new TypeToken<BaseBean<Object>>() {
                        }.getType();
                        // The response is cast to String and parsed as a BaseBean; a code of "0"
                        // means the save succeeded.
                        BaseBean<Object> result = gson.fromJson((String) response, type);
                        if (result.getCode().equals("0")){
                            //提交保存成功
                        }

                    }

                    @Override
                    public void onFail(Object error) {
                    }
                }, "post", new HashMap<>(), "api/home.Novice/finish");
                // Runs right after the request is issued, so the screen closes without waiting for
                // the callback.
                finish();
                break;

            case com.valnorix.ijo.R.id.tv_other:
                // Example: from style "2" a tap shows mac_03 and sets "3"; the next tap returns to
                // mac_01 and "1".
                if (currentStyle.equals("1")) {//当前样式1
                    currentStyle = "2";
                    ivImage.setImageResource(com.valnorix.ijo.R.mipmap.mac_02);

                } else if (currentStyle.equals("2")) {//当前样式2
                    ivImage.setImageResource(com.valnorix.ijo.R.mipmap.mac_03);
                    currentStyle = "3";

                } else if (currentStyle.equals("3")) {//当前样式3
                    ivImage.setImageResource(com.valnorix.ijo.R.mipmap.mac_01);
                    currentStyle = "1";

                }

                break;

        }
    }
}

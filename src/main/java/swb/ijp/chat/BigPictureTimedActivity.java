/*
 * Shows pictures full screen with screenshots blocked, picking a horizontal gallery from the
 * PictureCache index map or a single URL by "picture_type". A countdown closes the screen on its
 * own. The "time" extra, in seconds, sets both the seek bar's maximum and the length of a
 * CountDownTimer. Each one-second tick of that timer moves the bar one step, and when the timer
 * finishes the activity finishes. initListeners builds the pictures first, then starts the timer
 * through initBaseLayout, and onDestroy cancels it.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ImageLoader;

import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.BigPicAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BigPicBean;
import com.valnorix.app.utils.PictureCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ui.ScrollLinearLayoutManager;
import swb.ijp.photoview.PhotoView;

public class BigPictureTimedActivity extends BaseActivity implements View.OnClickListener  {
    @BindView(R.id.iv)
    PhotoView iv;
    @BindView(R.id.recycler_pic)
    RecyclerView mRecyclerView;
    @BindView(R.id.seek_bar)
    SeekBar seek_bar;


    private HashMap<String, Integer> picUrls = new LinkedHashMap<>();
    private List<BigPicBean> pics = new ArrayList<>();
    private CountDownTimer timer;
    private int totalSeconds;
    private String time;
    /**
     * The counter is never reset, so it always equals the seek bar's progress in seconds.
     */
    int elapsed; //记录 已经有多长时间的 播放时间

    @OnClick(R.id.img_back)
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_picturev2;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        Intent intent = getIntent();
        int mPictureType = intent.getIntExtra("picture_type", 0);
        // The value is kept as a string and parsed in initBaseLayout. A missing or non-numeric
        // value makes that parse throw.
        time = intent.getStringExtra("time");
        if (0 == mPictureType || 10 == mPictureType) {
            mRecyclerView.setVisibility(View.VISIBLE);
            int mPicturePosition = intent.getIntExtra("PICTURE_POSITION", 0);

            picUrls.putAll(PictureCache.getInstance().getIndexMap());

            if (picUrls.size() > 0) {
                for (Map.Entry<String, Integer> entry : picUrls.entrySet()) {
                    String key = entry.getKey();
                    BigPicBean bigPicBean = new BigPicBean();
                    bigPicBean.setUrl(key);
                    pics.add(bigPicBean);
                }
            }
            BigPicAdapter bigPicAdapter = new BigPicAdapter();
            mRecyclerView.setAdapter(bigPicAdapter);
            bigPicAdapter.setNewData(pics);

        ScrollLinearLayoutManager mLayoutManager = new ScrollLinearLayoutManager(getApplicationContext());
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(mRecyclerView);
            mLayoutManager.scrollToPositionWithOffset(mPicturePosition,0);
        } else {
            iv.setVisibility(View.VISIBLE);
            String url =  intent.getStringExtra("picture_url");
            ImageLoader.with(getApplicationContext()).load(url).into(iv);
        }
        // This runs after both branches, so the countdown applies in gallery mode and
        // single-picture mode alike.
        initBaseLayout();

    }

    private void initBaseLayout() {
        try {
            // If parsing fails, the catch below skips the rest of this block. The seek bar keeps
            // its default max, no timer starts, and the screen stays open until it is closed by
            // hand.
            totalSeconds = Integer.parseInt(time);
            seek_bar.setMax(totalSeconds);
            // The null check reuses an existing timer instead of building a second one; onDestroy
            // sets the field back to null.
            if (timer == null) {
                // For example, a time of "5" gives a 5000 ms countdown ticking every 1000 ms with
                // a seek bar max of 5. Each tick adds one step of progress, and onFinish then
                // closes the screen.
                timer = new CountDownTimer(totalSeconds * 1000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        elapsed ++;
                        seek_bar.setProgress(elapsed);


                    }

                    public void onFinish() {
                        finish();
                    }
                };
            }
         timer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pics.clear();
        picUrls.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further ticks and the onFinish callback once the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

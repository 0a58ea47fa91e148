/*
 * Plays a list of videos in a vertical RecyclerView that snaps one page at a time, starting at the
 * index passed in the Intent. A snapping helper keeps currentPosition on the page being shown.
 * After each layout pass, a global-layout listener uses that index to find the page's child view
 * and takes its player, play icon and thumbnail. The playing flag links the thumbnail toggle,
 * onPause, onResume and EventBus pause and resume messages, and onDestroy releases the last bound
 * player. initData relies on the list and index that initViews read earlier.
 */
package swb.ijp.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.AppConfig;
import cn.valnorix.api.ScreenUtils;

import com.common.sns.bean.MyVideoItemBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.VideoPagerAdapter;
import com.valnorix.ijo.base.BaseActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.VideoPlayerView;
import swb.ijp.jiecao.MediaPlayerManager;

public class VideoPlayActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private VideoPlayerView player;
    private VideoPagerAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Read from the "urls" extra; null when the Intent lacks it.
     */
    private List<MyVideoItemBean> videoUrls;
    /**
     * Page index shared by the snap helper, which writes it, and the layout listener, which reads
     * it.
     */
    private int currentPosition;
    private int pageOffset = 0;
    private String lastState = "0";
    private PagerSnapHelper snapHelper;

    private int statusHeight;
    private View thumbView;
    private View playView;
    private boolean autoPlay = true;

    @Override
    protected void initViews() {
        super.initViews();
        // Unchecked cast of the serializable extra to a List of MyVideoItemBean.
        videoUrls = (List<MyVideoItemBean>) getIntent().getSerializableExtra("urls");
        currentPosition = getIntent().getIntExtra("position", 0);
        statusHeight = ScreenUtils.getStatusBarHeight(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Captures whether a video was really playing, so onResume restarts playback only in that
        // case.
        playing = player != null && player.isPlaying();
        MediaPlayerManager.onHostPause();
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new VideoPagerAdapter();
        adapter.setNewData(videoUrls);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter.bindToRecyclerView(recyclerView);

        recyclerView.setLayoutManager(layoutManager);
        // Removing the item animator keeps page changes free of default item animations.
        recyclerView.setItemAnimator(null);
        // remember the page the snap settles on
        snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                // NO_POSITION is skipped, so a fling with no target keeps the last valid page
                // index.
                if (target != RecyclerView.NO_POSITION) {
                    currentPosition = target;
                }
                return target;
            }

            // SnapHelper also calls findSnapView when scrolling stops and on attach, so
            // currentPosition follows the centered page even without a fling. For example, a slow
            // drag from page 2 that settles on page 3 sets it to 3 here.
            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                View snapView = super.findSnapView(layoutManager);
                if (snapView != null) {
                    int position = layoutManager.getPosition(snapView);
                    // A child that is no longer bound to an adapter item reports NO_POSITION and
                    // is ignored.
                    if (position != RecyclerView.NO_POSITION) {
                        currentPosition = position;
                    }
                }
                return snapView;
            }
        };

        snapHelper.attachToRecyclerView(recyclerView);

        // Shows the starting page at once; the snap helper takes over from there.
        recyclerView.scrollToPosition(currentPosition);

        initBaseLayout();


    }

    private void initBaseLayout(){
        // Fires on every layout pass, so the player, play icon and thumbnail are rebound to
        // whichever page currentPosition names. For example, with currentPosition 4 and page 3
        // first visible, child 1 is used.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // bind the player views of the current page
                View itemView = layoutManager.getChildAt(currentPosition - layoutManager.findFirstVisibleItemPosition());
                if (itemView != null) {
                    player = itemView.findViewById(R.id.texture_view);
                    playView = itemView.findViewById(R.id.img_play);
                    thumbView = itemView.findViewById(R.id.img_thumb);
                    // The thumbnail tap toggles playback, fades the play icon and keeps playing in
                    // step.
                    thumbView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (player.isPlaying()) {
                                playView.animate().alpha(1).start();
                                player.pause();
                                playing = false;
                            } else {
                                playView.animate().alpha(0).start();
                                player.start();
                                playing = true;
                            }
                        }
                    });
                }
            }
        });

        // Only the rl_back child is handled, and it finishes the activity.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.rl_back){
                    VideoPlayActivity.this.finish();
                }
            }
        });
    }

    /**
     * Pauses on "hidden_pause" but leaves playing as it was.
     */
    private void pausePlayback() {
        if(player != null && playView != null){
            player.pause();
            playView.animate().alpha(1).start();
        }
    }

    /**
     * Starts true but takes effect only once a player and play icon are bound.
     */
    boolean playing = true;
    @Override
    public void onResume() {
        super.onResume();

        if (playing && player != null && playView != null) {
            player.start();
            playing = true;
            playView.animate().alpha(0).start();
            playView.animate().alpha(0).start();
        }

    }

    /**
     * Called on the main thread by EventBus. "hidden_onresume" resumes only while
     * AppConfig.defaultTag equals AppConfig.videoTag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildHiddenChanged(String message) {
        if ("hidden_pause".equals(message)) {
            pausePlayback();
        } else if ("hidden_onresume".equals(message)
                && AppConfig.defaultTag.equals(AppConfig.videoTag)) {
            resumePlayback();
        }
    }

    /**
     * Sets playing to true, so a later onResume also restarts the video.
     */
    private void resumePlayback() {
        if (player != null && playView != null) {
            player.start();
            playing = true;
            playView.animate().alpha(0).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the player bound most recently by the layout listener is released.
        if (player != null) {
            player.release();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_play;
    }
}

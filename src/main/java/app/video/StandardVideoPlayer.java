/*
 * A video player skin on top of MediaPlayerManager. It looks up extra views, maps each state the
 * base reports to a fixed visibility preset, toggles the controls when the surface is tapped, and
 * hides the controls 2.5 seconds after activity. It also reports start and surface clicks to a
 * callback. The timer and the callback are both static, so every instance shares one pending hide
 * and one listener.
 */
package app.video;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import fm.jiecao.jcvideoplayer_lib.R;

import java.util.Timer;
import java.util.TimerTask;

public class StandardVideoPlayer extends MediaPlayerManager {

    /**
     * Static, so starting the timer in any player cancels a hide that another instance has
     * pending.
     */
    protected static Timer dismissTimer;

    public ProgressBar bottomProgressBar;
    public ImageView coverView;
    public ProgressBar loadingBar;
    public ImageView thumbView;
    public TextView titleView;
    public ImageView backButton;
    /**
     * Static and shared by all players. It is set only through setJcBuriedPointStandard.
     */
    protected static StandardPlayEventCallback eventCallback;

    public StandardVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardVideoPlayer(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        bottomProgressBar = (ProgressBar) findViewById(R.id.bottom_progressbar);
        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back);
        thumbView = (ImageView) findViewById(R.id.thumb);
        coverView = (ImageView) findViewById(R.id.cover);
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        // Thumb and back clicks are routed to this class's onClick. Surface and progress touches
        // reach onTouch below.
        thumbView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public boolean setUp(String url, Object... objects) {
        // objects[0] becomes the title, so a call with no objects is refused before the base setup
        // runs.
        if (objects.length == 0) return false;
        if (!super.setUp(url, objects))
            return false;
        titleView.setText(objects[0].toString());
        // The back button is hidden only in the normal view. In fullscreen it keeps whatever
        // visibility the layout gives it.
        if (isFullscreen) {
            fullscreenButton.setImageResource(R.drawable.jc_shrink);
        } else {
            fullscreenButton.setImageResource(R.drawable.jc_enlarge);
            backButton.setVisibility(GONE);
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jc_layout_standard;
    }

    @Override
    protected void setStateAndUi(int state) {
        // super runs first so that the switch reads currentState after the base has updated it,
        // rather than reading the argument.
        super.setStateAndUi(state);
        // state values are the ones used by the base player
        switch (currentState) {
            // States 1 and 2 start the auto-hide timer, 5 and 6 cancel it, and 0, 3 and 7 leave
            // any running timer alone. Values with no case, such as 4, change nothing here.
            case 0:
                showIdleUi();
                break;
            case 1:
                showPreparingUi();
                startDismissTimer();
                break;
            case 2:
                showPlayingUi();
                startDismissTimer();
                break;
            case 3:
                showPausedUi();
                break;
            case 5:
                showBufferingUi();
                cancelDismissTimer();
                break;
            case 6:
                showCompleteUi();
                cancelDismissTimer();
                // On completion the bottom bar is forced to 100, even if the last progress update
                // reported less.
                bottomProgressBar.setProgress(100);
                break;
            case 7:
                showErrorUi();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        // When a finger lifts on the surface, the auto-hide timer restarts. If the gesture was a
        // seek, the bottom bar jumps to the seek target. Only a plain tap, with no seek and no
        // volume change, toggles the controls.
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    startDismissTimer();
                    if (seeking) {
                        int duration = getDuration();
                        // A duration of 0 is treated as 1 to avoid dividing by zero. For example,
                        // a seekPosition of 30000 with a duration of 120000 gives 30000 * 100 /
                        // 120000 = 25.
                        int progress = seekPosition * 100 / (duration == 0 ? 1 : duration);
                        bottomProgressBar.setProgress(progress);
                    }
                    if (!seeking && !changingVolume) {
                        toggleControls();
                    }
                    break;
            }
        } else if (id == R.id.progress) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelDismissTimer();
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissTimer();
                    break;
                default:
                    break;
            }
        }
        // The return value always comes from the base, so these branches only add side effects.
        return super.onTouch(v, event);
    }

    @Override
    public void onClick(View v) {
        // The base handles the click first. This class then adds handling for thumb, surface and
        // back.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.thumb) {
            // Without a URL the thumb only shows a toast. Otherwise state 0 starts playback, state
            // 6 toggles the controls, and other states ignore the tap.
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return;
            }
            if (currentState == 0) {
                startVideo();
            } else if (currentState == 6) {
                toggleControls();
            }
        } else if (i == R.id.surface_container) {
            // Only the player that MediaManager holds as current reports surface clicks. Any
            // surface click still restarts the auto-hide timer.
            if (eventCallback != null && MediaManager.getInstance().currentPlayer == this) {
                if (isFullscreen) {
                    eventCallback.onClickFullscreenSurface(url, objects);
                } else {
                    eventCallback.onClickSurface(url, objects);
                }
            }
            startDismissTimer();
        } else if (i == R.id.back) {
            handleBackPress();
        }
    }

    private void startVideo() {
        // The callback hears about the start before preparation begins.
        if (eventCallback != null) eventCallback.onPlayStart(url, objects);
        preparePlayback();
        startDismissTimer();
    }

    // shows or hides the controls for the current state
    private void toggleControls() {
        // The visibility of the bottom container serves as the "controls shown" flag: when it is
        // visible the matching hide preset is applied, otherwise the full preset for the state.
        // States 0 and 7 are not toggled.
        if (currentState == 1) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                showCoverOnlyUi();
            } else {
                showPreparingUi();
            }
        } else if (currentState == 2) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                hidePlayingControls();
            } else {
                showPlayingUi();
            }
        } else if (currentState == 5) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                hideBufferingControls();
            } else {
                showBufferingUi();
            }
        } else if (currentState == 6) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                showBottomProgressUi();
            } else {
                showCompleteUi();
            }
        } else if (currentState == 3) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                hidePausedControls();
            } else {
                showPausedUi();
            }
        }
    }

    @Override
    protected void updateProgress(int percent, int secProgress, int currentPositionWhenPlaying, int duration) {
        super.updateProgress(percent, secProgress, currentPositionWhenPlaying, duration);
        // Zero values are skipped, so a report of 0 percent leaves the bar where it was instead of
        // resetting it. Only resetProgress clears the bar.
        if (percent != 0) bottomProgressBar.setProgress(percent);
        if (secProgress != 0) bottomProgressBar.setSecondaryProgress(secProgress);
    }

    @Override
    protected void resetProgress() {
        super.resetProgress();
        bottomProgressBar.setProgress(0);
        bottomProgressBar.setSecondaryProgress(0);
    }

    /**
     * In the idle view the thumb, cover and start button are visible, while the loading bar and
     * bottom bar are hidden.
     */
    private void showIdleUi() {
        topContainer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);
        thumbView.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.VISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        updatePlayPauseIcon();
    }

    private void showPreparingUi() {
        topContainer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.VISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Used when the surface is tapped during state 1. Everything is hidden except the cover, and
     * the loading bar keeps whatever visibility it already had.
     */
    private void showCoverOnlyUi() {
        topContainer.setVisibility(View.INVISIBLE);
        bottomContainer.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        thumbView.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        coverView.setVisibility(View.VISIBLE);
    }

    private void showPlayingUi() {
        topContainer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);
        thumbView.setVisibility(View.INVISIBLE);
        coverView.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        updatePlayPauseIcon();
    }

    /**
     * Used for state 2. Everything is hidden except the thin bottom progress bar.
     */
    private void hidePlayingControls() {
        hideAllControls();
        bottomProgressBar.setVisibility(View.VISIBLE);
    }

    private void showBufferingUi() {
        topContainer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);
        thumbView.setVisibility(View.INVISIBLE);
        coverView.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        updatePlayPauseIcon();
    }

    private void hideBufferingControls() {
        hideAllControls();
        bottomProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the playing view, the start button is hidden and the loading bar is shown.
     */
    private void showPausedUi() {
        topContainer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        thumbView.setVisibility(View.INVISIBLE);
        coverView.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Unlike hideAllControls, this keeps the loading bar visible along with the bottom progress
     * bar.
     */
    private void hidePausedControls() {
        topContainer.setVisibility(View.INVISIBLE);
        bottomContainer.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        thumbView.setVisibility(View.INVISIBLE);
        coverView.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.VISIBLE);
        updatePlayPauseIcon();
    }

    private void hideAllControls() {
        topContainer.setVisibility(View.INVISIBLE);
        bottomContainer.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);
        thumbView.setVisibility(View.INVISIBLE);
        coverView.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
    }

    private void showCompleteUi() {
        topContainer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);
        thumbView.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        updatePlayPauseIcon();
    }

    /**
     * The state 6 hide preset keeps the start button and thumb visible, so a replay is still
     * possible without bringing back the controls.
     */
    private void showBottomProgressUi() {
        topContainer.setVisibility(View.INVISIBLE);
        bottomContainer.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);
        thumbView.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.VISIBLE);
        updatePlayPauseIcon();
    }

    private void showErrorUi() {
        topContainer.setVisibility(View.INVISIBLE);
        bottomContainer.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);
        thumbView.setVisibility(View.INVISIBLE);
        coverView.setVisibility(View.VISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        updatePlayPauseIcon();
    }

    private void updatePlayPauseIcon() {
        // State 2 (playing) gets the pause drawable, 7 the error selector, all others the play
        // button.
        if (currentState == 2) {
            startButton.setImageResource(R.drawable.jc_video_pause);
        } else if (currentState == 7) {
            startButton.setImageResource(R.drawable.jc_click_error_selector);
        } else {
            startButton.setImageResource(R.drawable.video_play_button);
        }
    }

    // hides the controls after 2.5 seconds, leaving only the bottom progress bar
    private void startDismissTimer() {
        // Any pending hide is cancelled first, so at most one timer is ever scheduled across all
        // players.
        cancelDismissTimer();
        dismissTimer = new Timer();

        // This is a one-shot task that fires 2500 ms after the most recent call.
        dismissTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's background thread, so view changes are posted to
                // the UI thread. If the context is not an Activity, nothing is hidden.
                if (getContext() != null && getContext() instanceof Activity) {
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The state is checked when the timer fires, not when it is scheduled.
                            // A player that has since become idle, completed or errored keeps its
                            // controls visible.
                            if (currentState != 0
                                    && currentState != 7
                                    && currentState != 6) {
                                bottomContainer.setVisibility(View.INVISIBLE);
                                topContainer.setVisibility(View.INVISIBLE);
                                bottomProgressBar.setVisibility(View.VISIBLE);
                                startButton.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                }
            }
        }, 2500);
    }

    private void cancelDismissTimer() {
        // This is safe to call when no timer exists. The field is cleared because a cancelled
        // Timer cannot schedule again, so startDismissTimer always creates a new one.
        if (dismissTimer != null) {
            dismissTimer.cancel();
            dismissTimer = null;
        }
    }

    /**
     * Because the field is static, the callback applies to every player. It is also passed to the
     * base's setJcBuriedPoint so that the base events reach the same listener.
     */
    public static void setJcBuriedPointStandard(StandardPlayEventCallback jcBuriedPointEventStandard) {
        eventCallback = jcBuriedPointEventStandard;
        setJcBuriedPoint(jcBuriedPointEventStandard);
    }
}

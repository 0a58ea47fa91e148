package app.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import fm.jiecao.jcvideoplayer_lib.R;

/**
 * Base of the video players: a surface, a start button, top and bottom control bars and a seek bar, playing
 * through the shared MediaManager. States: 0 idle, 1 preparing, 2 playing, 5 paused, 6 complete, 7 error.
 */
public abstract class MediaPlayerManager extends FrameLayout implements View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_AUTO_COMPLETE = 6;
    public static final int STATE_ERROR = 7;

    public static boolean enteredFullscreen;
    protected static PlayEventCallback buriedPoint;

    public int currentState = -1;
    public String url = "";
    public Object[] objects;
    public boolean isFullscreen;
    public boolean autoPlay;
    public ImageView startButton;
    public ImageView fullscreenButton;
    public ViewGroup topContainer;
    public ViewGroup bottomContainer;
    public ViewGroup textureViewContainer;
    public SeekBar progressBar;
    protected boolean seeking;
    protected boolean changingVolume;
    protected int seekPosition;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (currentState == STATE_PLAYING && MediaManager.getInstance().currentPlayer == MediaPlayerManager.this) {
                int duration = getDuration();
                int position = MediaManager.getInstance().mediaPlayer.getCurrentPosition();
                updateProgress(position * 100 / (duration == 0 ? 1 : duration), 0, position, duration);
                postDelayed(this, 300);
            }
        }
    };

    public MediaPlayerManager(Context context) {
        super(context);
        init(context);
    }

    public MediaPlayerManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        startButton = (ImageView) findViewById(R.id.start);
        fullscreenButton = (ImageView) findViewById(R.id.fullscreen);
        topContainer = (ViewGroup) findViewById(R.id.layout_top);
        bottomContainer = (ViewGroup) findViewById(R.id.layout_bottom);
        textureViewContainer = (ViewGroup) findViewById(R.id.surface_container);
        progressBar = (SeekBar) findViewById(R.id.progress);
        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        textureViewContainer.setOnClickListener(this);
        textureViewContainer.setOnTouchListener(this);
        progressBar.setOnTouchListener(this);
        progressBar.setOnSeekBarChangeListener(this);
    }

    public boolean setUp(String url, Object... objects) {
        if (MediaManager.getInstance().currentPlayer == this && url.equals(this.url)) {
            return false;
        }
        this.url = url;
        this.objects = objects;
        setStateAndUi(STATE_NORMAL);
        return true;
    }

    protected void setStateAndUi(int state) {
        currentState = state;
        if (state == STATE_NORMAL) {
            resetProgress();
        } else if (state == STATE_PLAYING) {
            removeCallbacks(progressTask);
            post(progressTask);
        }
    }

    public void initSurface() {
        TextureView textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                MediaManager.getInstance().setSurface(new Surface(texture));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        textureViewContainer.addView(textureView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void preparePlayback() {
        if (textureViewContainer.getChildCount() == 0) {
            initSurface();
        }
        setStateAndUi(STATE_PREPARING);
        MediaManager.getInstance().prepare(this, url);
    }

    void onPrepared() {
        setStateAndUi(STATE_PLAYING);
    }

    void onAutoCompletion() {
        if (buriedPoint != null) {
            buriedPoint.onAutoComplete(url, objects);
        }
        setStateAndUi(STATE_AUTO_COMPLETE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start) {
            if (currentState == STATE_NORMAL || currentState == STATE_ERROR) {
                if (buriedPoint != null) {
                    if (currentState == STATE_NORMAL) {
                        buriedPoint.onStartIconClick(url, objects);
                    } else {
                        buriedPoint.onStartErrorClick(url, objects);
                    }
                }
                preparePlayback();
            } else if (currentState == STATE_PLAYING) {
                if (buriedPoint != null) {
                    if (isFullscreen) {
                        buriedPoint.onStopFullscreenClick(url, objects);
                    } else {
                        buriedPoint.onStopClick(url, objects);
                    }
                }
                MediaManager.getInstance().mediaPlayer.pause();
                setStateAndUi(STATE_PAUSE);
            } else if (currentState == STATE_PAUSE) {
                if (buriedPoint != null) {
                    if (isFullscreen) {
                        buriedPoint.onResumeFullscreenClick(url, objects);
                    } else {
                        buriedPoint.onResumeClick(url, objects);
                    }
                }
                MediaManager.getInstance().mediaPlayer.start();
                setStateAndUi(STATE_PLAYING);
            } else if (currentState == STATE_AUTO_COMPLETE) {
                preparePlayback();
            }
        } else if (id == R.id.fullscreen) {
            if (isFullscreen) {
                handleBackPress();
            } else {
                if (buriedPoint != null) {
                    buriedPoint.onEnterFullscreen(url, objects);
                }
                VideoPlayerActivity.launch(getContext(), currentState, url, getClass(), objects);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            seekPosition = progress * getDuration() / 100;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seeking = false;
        if (buriedPoint != null) {
            if (isFullscreen) {
                buriedPoint.onSeekbarFullscreenClick(url, objects);
            } else {
                buriedPoint.onSeekbarClick(url, objects);
            }
        }
        if (currentState == STATE_PLAYING || currentState == STATE_PAUSE) {
            MediaManager.getInstance().mediaPlayer.seekTo(seekPosition);
        }
    }

    protected void updateProgress(int percent, int secProgress, int currentPositionWhenPlaying, int duration) {
        if (!seeking && percent != 0) {
            progressBar.setProgress(percent);
        }
        if (secProgress != 0) {
            progressBar.setSecondaryProgress(secProgress);
        }
    }

    protected void resetProgress() {
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
    }

    public int getDuration() {
        MediaManager manager = MediaManager.getInstance();
        return manager.prepared && manager.currentPlayer == this ? manager.mediaPlayer.getDuration() : 0;
    }

    public void handleBackPress() {
        if (isFullscreen && getContext() instanceof Activity) {
            if (buriedPoint != null) {
                buriedPoint.onQuitFullscreen(url, objects);
            }
            enteredFullscreen = false;
            ((Activity) getContext()).finish();
        }
    }

    public static void releaseAll() {
        MediaManager.getInstance().release();
    }

    public static void setJcBuriedPoint(PlayEventCallback callback) {
        buriedPoint = callback;
    }
}

/*
 * A landscape, fullscreen, immersive activity that hosts a single player. launch stores the player
 * class, URL, arguments and starting state in static fields, and onCreate builds the player from
 * those fields by reflection. The player is set up and given the starting state, and then either
 * auto-started or registered as MediaManager's current player. Pausing the activity releases all
 * players.
 */
package app.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class VideoPlayerActivity extends Activity {
    /**
     * This stays -1 until launch sets it, and onCreate passes it straight to setStateAndUi.
     */
    static int initialState = -1;
    public static String videoUrl;
    static Class playerClass;
    static boolean autoPlay;
    static Object[] playerArgs;
    private MediaPlayerManager player;

    /**
     * The parameters go through static fields rather than the Intent. A second launch before
     * onCreate runs overwrites them.
     */
    static void launch(Context context, int state, String url, Class player, Object... args) {
        initialState = state;
        // launch always clears autoPlay, so onCreate takes the branch that registers the player
        // without pressing start.
        autoPlay = false;
        videoUrl = url;
        playerClass = player;
        playerArgs = args;
        context.startActivity(new Intent(context, VideoPlayerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds the player.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            // The player class must have a public constructor that takes a single Context.
            player = (MediaPlayerManager) playerClass.getConstructor(Context.class).newInstance(this);
            setContentView(player);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The order matters here: fullscreen and autoPlay are set before setUp, setUp runs before
        // the state is applied, and the surface is initialised last.
        player.isFullscreen = true;
        player.autoPlay = autoPlay;
        player.setUp(videoUrl, playerArgs);
        player.setStateAndUi(initialState);
        player.initSurface();
        if (player.autoPlay) {
            player.startButton.performClick();
        } else {
            // The fullscreen flag is set and this player becomes MediaManager's current player, so
            // surface clicks and media events are directed to it.
            MediaPlayerManager.enteredFullscreen = true;
            MediaManager.getInstance().currentPlayer = player;
            // In state 5, the media player seeks to its own current position.
            if (initialState == 5) {
                MediaManager.getInstance().mediaPlayer.seekTo(MediaManager.getInstance().mediaPlayer.getCurrentPosition());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is passed to the player instead of finishing the activity directly.
        player.handleBackPress();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen releases every player, so playback does not continue in the
        // background.
        MediaPlayerManager.releaseAll();
    }
}

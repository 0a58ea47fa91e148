/*
 * Plays call sounds from raw resources through a lazily created singleton, using the application
 * context so no Activity is held. The ring tone and the match-success sound loop until stop or
 * release is called. The hang-up and turn-on sounds play once.
 */
package com.valnorix.app.utils;

import android.media.MediaPlayer;
import android.util.Log;

import com.valnorix.ijo.R;

import app.main.AppContext;

/**
 * One shared MediaPlayer for call sounds. Every play method releases the previous player before
 * creating a new one, so only one sound plays at a time.
 */
public class MatchStateManager {

    private static MatchStateManager instance;
    private MediaPlayer mediaPlayer;

    private MatchStateManager() {

    }

    public static MatchStateManager getInstance() {
        if (instance == null) {
            instance = new MatchStateManager();
        }
        return instance;
    }

    public void playRingTone() {
        release();
        mediaPlayer = MediaPlayer.create(AppContext.getAppContext(), R.raw.ring_tone);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    public void playMatchSuccess() {
        release();
        mediaPlayer = MediaPlayer.create(AppContext.getAppContext(), R.raw.match_success_tip);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    public void playHangUp() {
        release();
        mediaPlayer = MediaPlayer.create(AppContext.getAppContext(), R.raw.hang_up);
        mediaPlayer.setLooping(false);
        mediaPlayer.start();
    }

    /**
     * The completion listener fires when the hang-up sound reaches its end; if another play method
     * or release stops the sound first, the listener does not run.
     */
    public void playHangUpThen(MediaPlayer.OnCompletionListener onCompletionListener) {
        release();
        mediaPlayer = MediaPlayer.create(AppContext.getAppContext(), R.raw.hang_up);
        mediaPlayer.setLooping(false);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(onCompletionListener);
    }

    public void playTurnOn() {
        Log.e("fwj", "来铃声啦啦啦啦啦");
        release();
        mediaPlayer = MediaPlayer.create(AppContext.getAppContext(), R.raw.turn_on);
        mediaPlayer.setLooping(false);
        mediaPlayer.start();
    }


    public void release() {
        // Stopping before release, then nulling the field, makes stop and reset do nothing until
        // the next play call.
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * reset returns the existing player to its idle state without freeing it; the next play call
     * releases it.
     */
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }
}

/*
 * Wraps one MediaPlayer and keeps a ProgressBar in step with playback. A Timer runs progressTask
 * once a second on its own thread. While audio plays and the user is not pressing the bar, the
 * task posts a message to progressHandler, which maps the play position onto the bar's scale.
 * onPrepared starts playback, and completion is passed to playCompleteListener. release must be
 * the last call, since it nulls the player, handler, task and timer.
 */
package com.valnorix.app.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioProgressPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener {
    public MediaPlayer mediaPlayer;
    private ProgressBar progressBar;

    private Timer progressTimer = new Timer(); //计时器
    /**
     * Runs on the Timer thread and never sets the bar's progress itself; it only asks
     * progressHandler to do so. It takes the same lock as release, so the null checks and the send
     * cannot interleave with teardown.
     */
    TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            synchronized (AudioProgressPlayer.this) {
                if(mediaPlayer == null || progressHandler == null)
                    return;
                if(mediaPlayer.isPlaying() && !progressBar.isPressed()){
                    progressHandler.sendEmptyMessage(0);
                }
            }
        }
    };
    /**
     * Built without a Looper argument, so messages are handled on the thread that created this
     * object, and the bar is updated there.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mediaPlayer == null) return;
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            if (duration > 0) {
                // The product is taken in long so that max times a position in milliseconds cannot
                // overflow int; max 100, position 30000 and duration 120000 give 25.
                long pos = (long) progressBar.getMax() * position / duration;
                progressBar.setProgress((int) pos);
            }
        }
    };

    // interfaces
    public interface OnPlayCompleteListener{
        void playComplete();
    }

    // 监听
    private OnPlayCompleteListener playCompleteListener;

    // ctor
    public AudioProgressPlayer(ProgressBar progressBar) {
        this.progressBar = progressBar;

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // 设置一些监听
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(player->this.onPlayComplete(player));
        } catch (Exception e) {
            Log.e("mediaPlayer", "error", e);
        }

        // Polling starts at once and repeats every 1000 ms, even if player setup above threw; the
        // task's null check covers a missing player.
        progressTimer.schedule(progressTask,0,1000);
    }

    // public methods
    public void setPlayCompleteListener(OnPlayCompleteListener playCompleteListener) {
        this.playCompleteListener = playCompleteListener;
    }


    private void onPlayComplete(MediaPlayer mp) {
        Log.e("mediaPlayer", "onCompletion");
        if (playCompleteListener != null) playCompleteListener.playComplete();
    }

    public void start() {
        this.mediaPlayer.start();
    }

    // 重置后加载音频资源
    public void load(String path){
        try {
            // Reset puts the player back to idle from any state, which setDataSource needs;
            // failures are only printed, so the caller gets no signal.
            this.mediaPlayer.reset();   // 重置
            this.mediaPlayer.setDataSource(path);
            this.mediaPlayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 加载音频资源（不重置）
    public void prepareSource(String path){
        try {
            // With no reset, this works only on a player that is still idle, such as a fresh one;
            // otherwise setDataSource throws IllegalStateException, which is printed and
            // swallowed.
            this.mediaPlayer.setDataSource(path);
            this.mediaPlayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        this.mediaPlayer.pause();
    }

    /**
     * Afterwards mediaPlayer is null, so start, pause or load would throw.
     */
    public synchronized void release(){
        if(mediaPlayer!=null){
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if(progressHandler!=null){
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler=null;
        }
        if(progressTask!=null){
            progressTask.cancel();
            progressTask=null;
        }
        if(progressTimer!=null){
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        Log.e("mediaPlayer", "onPrepared");
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // percent is the buffered share from 0 to 100; currentProgress uses the handler's scaling
        // but is only logged.
        progressBar.setSecondaryProgress(percent);
        int duration = mediaPlayer.getDuration();
        int currentProgress = duration > 0 ? progressBar.getMax()
                * mediaPlayer.getCurrentPosition() / duration : 0;
        Log.e(currentProgress + "% play", percent + "% buffer");
    }
}

package cn.valnorix.api;

import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

/**
 * Plays one voice clip at a time from a file path or URL; a new clip stops the one playing.
 */
public class AudioPlayer {

    private MediaPlayer mediaPlayer;
    private MediaPlayer.OnCompletionListener completionListener;

    public void play(String path, MediaPlayer.OnCompletionListener listener) {
        stop();
        completionListener = listener;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onPlaybackEnded(true);
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            stop();
        }
    }

    public void play(String path) {
        play(path, null);
    }

    public void play(File file) {
        play(file.getAbsolutePath(), null);
    }

    public void playAudio(String path, MediaPlayer.OnCompletionListener listener) {
        play(path, listener);
    }

    public void playFile(File file) {
        play(file);
    }

    public void playPath(String path) {
        play(path);
    }

    public void stop() {
        onPlaybackEnded(false);
    }

    public void release(boolean notifyListener) {
        onPlaybackEnded(notifyListener);
    }

    /**
     * Stops and frees the player; the completion listener hears of it when notifyListener is set.
     */
    public void onPlaybackEnded(boolean notifyListener) {
        MediaPlayer player = mediaPlayer;
        MediaPlayer.OnCompletionListener listener = completionListener;
        mediaPlayer = null;
        completionListener = null;
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }
        if (notifyListener && listener != null) {
            listener.onCompletion(player);
        }
    }
}

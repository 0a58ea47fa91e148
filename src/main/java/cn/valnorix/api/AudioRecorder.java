package cn.valnorix.api;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

/**
 * Records voice clips as .amr files into one directory. While recording the listener gets the
 * loudness (dB) and the elapsed time every 100 ms; a stop hands it the file, a cancel deletes it.
 */
public class AudioRecorder {

    private static final long PROGRESS_INTERVAL = 100;

    private final String dir;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder mediaRecorder;
    private RecordListener listener;
    private String filePath;
    private long startTime;

    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (mediaRecorder == null) {
                return;
            }
            int amplitude = mediaRecorder.getMaxAmplitude();
            double db = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
            if (listener != null) {
                listener.onRecordProgress(db, getElapsedMillis());
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public AudioRecorder(String dir) {
        this.dir = dir;
    }

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public void startRecording() {
        startRecordingNamed(String.valueOf(System.currentTimeMillis()));
    }

    public void start() {
        startRecording();
    }

    public void startRecord(String name) {
        startRecordingNamed(name);
    }

    /** Records into dir/name.amr. */
    public void startRecordingNamed(String name) {
        release();
        new File(dir).mkdirs();
        filePath = dir + File.separator + name + ".amr";
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            mediaRecorder.release();
            mediaRecorder = null;
            if (listener != null) {
                listener.onRecordError(e);
            }
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.onRecordStart();
        }
        handler.postDelayed(progressTicker, PROGRESS_INTERVAL);
    }

    /** Ends the recording and hands the file to the listener; nothing happens when not recording. */
    public void stopRecording() {
        stop();
    }

    public void stopRecord() {
        stop();
    }

    /** Ends the recording; returns its length in ms (0 when not recording). */
    public long stop() {
        if (mediaRecorder == null) {
            return 0;
        }
        long duration = getElapsedMillis();
        String path = filePath;
        release();
        if (listener != null) {
            listener.onRecordFinished(path);
        }
        return duration;
    }

    /** Drops the recording and deletes its file. */
    public void cancelRecording() {
        if (mediaRecorder == null) {
            return;
        }
        String path = filePath;
        release();
        new File(path).delete();
        if (listener != null) {
            listener.onRecordCancel();
        }
    }

    public void cancel() {
        cancelRecording();
    }

    public long getElapsedMillis() {
        return mediaRecorder == null ? 0 : SystemClock.elapsedRealtime() - startTime;
    }

    public long getDuration() {
        return getElapsedMillis();
    }

    /** Stops the recorder without telling the listener. */
    public void release() {
        handler.removeCallbacks(progressTicker);
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // stop() right after start() has no data to write
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * The screens name these callbacks in three ways (onRecordStart / onStart, ...); each name
     * hands on to the next, so whichever one a screen overrides is called.
     */
    public interface RecordListener {
        default void onRecordStart() {
            onStart();
        }

        default void onStart() {
        }

        default void onRecordProgress(double db, long elapsedMillis) {
            onAmplitude(db, elapsedMillis);
        }

        default void onAmplitude(double db, long elapsedMillis) {
            onProgress(db, elapsedMillis);
        }

        default void onProgress(double db, long elapsedMillis) {
        }

        default void onRecordFinished(String path) {
            onFinished(path);
        }

        default void onFinished(String path) {
            onComplete(path);
        }

        default void onComplete(String path) {
        }

        default void onRecordCancel() {
            onCancel();
        }

        default void onCancel() {
        }

        default void onRecordError(Exception e) {
            onError(e);
        }

        default void onError(Exception e) {
        }
    }
}

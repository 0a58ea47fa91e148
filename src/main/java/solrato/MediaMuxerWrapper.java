package solrato;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes the tracks of the wish recorder's encoders into one MP4 file. The muxer starts once
 * every registered encoder has added its track and stops when the last one has stopped.
 */
public class MediaMuxerWrapper implements MediaEncoder.Owner {

    public MediaEncoder videoEncoder;
    public MediaEncoder audioEncoder;
    public int expectedTrackCount;

    private final MediaMuxer mediaMuxer;
    private int startedTrackCount;
    private boolean started;

    public MediaMuxerWrapper(String outputPath) throws IOException {
        mediaMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized int addTrack(MediaFormat format) {
        if (started) {
            throw new IllegalStateException("muxer already started");
        }
        return mediaMuxer.addTrack(format);
    }

    public synchronized boolean onTrackStarted() {
        startedTrackCount++;
        if (expectedTrackCount > 0 && startedTrackCount == expectedTrackCount) {
            mediaMuxer.start();
            started = true;
            notifyAll();
        }
        return started;
    }

    public synchronized void onTrackStopped() {
        startedTrackCount--;
        if (expectedTrackCount > 0 && startedTrackCount <= 0 && started) {
            mediaMuxer.stop();
            mediaMuxer.release();
            started = false;
        }
    }

    public synchronized void onEncoderStopped(MediaEncoder encoder) {
        if (encoder == videoEncoder) {
            videoEncoder = null;
        } else if (encoder == audioEncoder) {
            audioEncoder = null;
        }
    }

    public synchronized void writeSampleData(int trackIndex, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (startedTrackCount > 0) {
            mediaMuxer.writeSampleData(trackIndex, data, info);
        }
    }
}

package solrato;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * PCM helpers of the wish recorder: silence check, loudness of a buffer and the WAV header.
 */
public final class AudioFileUtils {

    private static final int HEADER_SIZE = 44;

    private AudioFileUtils() {
    }

    public static boolean containsNonZero(byte[] data) {
        for (byte b : data) {
            if (b != 0) {
                return true;
            }
        }
        return false;
    }

    /** Loudness in dB of 16-bit little-endian samples; shortBuffer is a reused 2-byte buffer. */
    public static int computeDecibel(byte[] data, ByteBuffer shortBuffer) {
        double sum = 0;
        int count = 0;
        for (int i = 0; i + 1 < data.length; i += 2) {
            shortBuffer.clear();
            shortBuffer.put(data[i]).put(data[i + 1]);
            shortBuffer.flip();
            short sample = shortBuffer.getShort();
            sum += sample * sample;
            count++;
        }
        if (count == 0 || sum == 0) {
            return 0;
        }
        return (int) (10 * Math.log10(sum / count));
    }

    /** Puts a 44-byte WAV header in front of the raw PCM already in file. */
    public static boolean writeWavHeader(File file, int sampleRate, int channels, int bitsPerSample) {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            int dataSize = (int) raf.length();
            byte[] pcm = new byte[dataSize];
            raf.readFully(pcm);
            int byteRate = sampleRate * channels * bitsPerSample / 8;
            ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
            header.put(new byte[]{'R', 'I', 'F', 'F'}).putInt(36 + dataSize).put(new byte[]{'W', 'A', 'V', 'E'});
            header.put(new byte[]{'f', 'm', 't', ' '}).putInt(16).putShort((short) 1).putShort((short) channels);
            header.putInt(sampleRate).putInt(byteRate).putShort((short) (channels * bitsPerSample / 8)).putShort((short) bitsPerSample);
            header.put(new byte[]{'d', 'a', 't', 'a'}).putInt(dataSize);
            raf.seek(0);
            raf.write(header.array());
            raf.write(pcm);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void deleteFileIfExists(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}

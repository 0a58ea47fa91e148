package com.valnorix.ijo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * The phone's media, for Start and the tests (Robolectric's recorder writes nothing and its retriever knows only what
 * is registered): a microphone that leaves a silent recording as long as it ran, a player whose looping sounds and
 * videos go on as long as they play, a decoder that reads an MP4's length and size from its boxes and gives a frame at
 * any time within it, short MP4 files made by code, and the media store
 * that hands a picked file on as content://media/... with its type.
 */
public final class PhoneMedia {
    private PhoneMedia() {
    }

    /** MediaRecorder: at stop, the output file holds silence in the format set (AMR: a no-data frame per 20 ms). */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        private long started;

        @Implementation
        @Override
        protected void start() {
            super.start();
            started = SystemClock.uptimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            String magic;
            if (getOutputFormat() == MediaRecorder.OutputFormat.AMR_NB) {
                magic = "#!AMR\n";
            } else if (getOutputFormat() == MediaRecorder.OutputFormat.AMR_WB) {
                magic = "#!AMR-WB\n";
            } else {
                throw new IllegalStateException("this microphone records AMR only, not output format " + getOutputFormat());
            }
            try (OutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(magic.getBytes("US-ASCII"));
                for (long t = started; t + 20 <= SystemClock.uptimeMillis(); t += 20) {
                    out.write(0x7C);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * MediaPlayer: a looping sound or video starts again once per its length for as long as it plays, with one next
     * event at a time (Robolectric's player posts the next event again after the one that restarted the loop, so its
     * pending events would double with every loop); a sound that doesn't loop ends once.
     */
    @Implements(MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {
        @Override
        public void postEventDelayed(MediaEvent event, long delay) {
            getHandler().removeMessages(MEDIA_EVENT, event);
            super.postEventDelayed(event, delay);
        }
    }

    /** MediaMetadataRetriever on a file: an MP4's duration, width and height from its mvhd and tkhd boxes, and its frames. */
    @Implements(MediaMetadataRetriever.class)
    public static class Decoder extends ShadowMediaMetadataRetriever {
        private long durationUs = -1;
        private Bitmap frame;

        @Implementation
        @Override
        protected void setDataSource(String path) {
            int[] info = read(new File(path));
            if (info != null) {
                addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(info[0]));
                addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(info[1]));
                addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(info[2]));
                addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
                addMetadata(path, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4");
                durationUs = info[0] * 1000L;
                frame = Bitmap.createBitmap(info[1], info[2], Bitmap.Config.ARGB_8888);
                frame.eraseColor(Color.rgb(40, 90, 160));
            }
            super.setDataSource(path);
        }

        @Implementation
        @Override
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            Bitmap registered = super.getFrameAtTime(timeUs, option);
            if (registered == null && frame != null && timeUs <= durationUs) {
                return frame.copy(frame.getConfig(), true);
            }
            return registered;
        }

        /** {duration ms, width, height} of an MP4 file, or null when it isn't one. */
        private static int[] read(File file) {
            int[] info = new int[3];
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                boolean found = false;
                while (in.available() > 0) {
                    int size = in.readInt();
                    String type = new String(new byte[]{in.readByte(), in.readByte(), in.readByte(), in.readByte()}, "US-ASCII");
                    if (type.equals("moov") || type.equals("trak")) {
                        continue;
                    }
                    byte[] body = new byte[size - 8];
                    in.readFully(body);
                    DataInputStream box = new DataInputStream(new java.io.ByteArrayInputStream(body));
                    if (type.equals("mvhd")) {
                        box.skipBytes(12);
                        int timescale = box.readInt();
                        info[0] = (int) (box.readInt() * 1000L / timescale);
                        found = true;
                    } else if (type.equals("tkhd")) {
                        box.skipBytes(76);
                        info[1] = box.readInt() >> 16;
                        info[2] = box.readInt() >> 16;
                    }
                }
                return found ? info : null;
            } catch (IOException | RuntimeException e) {
                return null;
            }
        }
    }

    /** Writes an MP4 of that length and size: ftyp, moov (mvhd, a video trak with tkhd, mdhd, hdlr) and mdat. */
    public static void writeVideo(File file, int ms, int width, int height) throws IOException {
        byte[] ftyp = box("ftyp", "isom".getBytes("US-ASCII"), ints(512), "isommp41".getBytes("US-ASCII"));
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, ms, 0x10000), new byte[]{1, 0}, new byte[10], matrix, new byte[24], ints(2));
        byte[] tkhd = box("tkhd", ints(3, 0, 0, 1, 0, ms), new byte[16], matrix, ints(width << 16, height << 16));
        byte[] mdhd = box("mdhd", ints(0, 0, 0, 1000, ms, 0x55c40000));
        byte[] hdlr = box("hdlr", ints(0, 0), "vide".getBytes("US-ASCII"), new byte[12], "VideoHandler\0".getBytes("US-ASCII"));
        byte[] moov = box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr)));
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(ftyp);
            out.write(moov);
            out.write(box("mdat", new byte[ms]));
        }
    }

    private static byte[] ints(int... values) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (int v : values) {
            out.writeInt(v);
        }
        return bytes.toByteArray();
    }

    private static byte[] box(String type, byte[]... parts) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            body.write(part);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(8 + body.size());
        out.writeBytes(type);
        out.write(body.toByteArray());
        return bytes.toByteArray();
    }

    /** The media store (authority "media"): a picked file as content://media/external/file/<n>, with its type. */
    public static class Gallery extends ContentProvider {
        private static final List<File> FILES = new ArrayList<>();

        /** The store's uri for that file. */
        public static Uri add(File file) {
            FILES.add(file);
            return Uri.parse("content://media/external/file/" + (FILES.size() - 1));
        }

        private static File file(Uri uri) {
            return FILES.get(Integer.parseInt(uri.getLastPathSegment()));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return file(uri).getName().endsWith(".mp4") ? "video/mp4" : "image/png";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

package solrato;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alipay.wish.R;
import com.alipay.wish.api.IZimWishFragment;
import com.alipay.wish.evidence.EvidenceService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 音频Header工具类
 */
public class WavUtils {

    public static boolean writeWavHeader(File file, int sampleRate, int channelCount, int bitsPerSample) {

        long rafLen = file.length() - 8;
        long rafSum = rafLen + 36;
        long byteRate = bitsPerSample / 8 * (sampleRate * channelCount);

        try {
            RandomAccessFile rafFile;
            try {
                rafFile = new RandomAccessFile(file, "rw");
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            }
            rafFile.seek(0);
            byte[] header = buildWavHeader(rafLen, rafSum, sampleRate, channelCount, byteRate, bitsPerSample);
            rafFile.write(header);
            rafFile.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static byte[] buildWavHeader(long rafLen, long rafSum, long sampleRate, int channelCount, long byteRate, int bitsPerSample) {
        return new byte[]{82, 73, 70, 70, (byte) (rafSum & 255), (byte) (rafSum >> 8 & 255), (byte) (rafSum >> 16 & 255),
                (byte) (rafSum >> 24 & 255), 87, 65, 86, 69, 102, 109, 116, 32, 16, 0, 0, 0, 1, 0, (byte) channelCount, 0, (byte) (sampleRate & 255), (byte) (sampleRate >> 8 & 255), (byte) (sampleRate >> 16 & 255), (byte) (sampleRate >> 24 & 255), (byte) (byteRate & 255), (byte) (byteRate >> 8 & 255), (byte) (byteRate >> 16 & 255), (byte) (byteRate >> 24 & 255), (byte) (bitsPerSample / 8 * channelCount), 0, (byte) bitsPerSample, 0, 100, 97, 116, 97, (byte) (rafLen & 255), (byte) (rafLen >> 8 & 255), (byte) (rafLen >> 16 & 255),
                (byte) (rafLen >> 24 & 255)};
    }

    public static int computeDecibel(byte[] buffer, ByteBuffer shortBuffer) {
        if (buffer == null || buffer.length == 0) {
            return 0;
        }
        if (shortBuffer == null) {
            shortBuffer = ByteBuffer.allocate(2);
            shortBuffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        long sum = 0;
        for (int i = 0; i < buffer.length; i += 2) {
            shortBuffer.put(buffer[i]);
            shortBuffer.put(buffer[i + 1]);
            double tmp = Math.abs(shortBuffer.getShort(0));
            sum += (long) (tmp * tmp);
            ((Buffer) shortBuffer).clear();
        }
        return (int) (Math.log10((double) sum / buffer.length) * 10);
    }

    public static String getStepText(Context context, int step) {
        String text = "";
        if (context != null) {
            switch (step) {
                case 0:
                    text = context.getString(R.string.wish_step_num_one_text);
                    break;
                case 1:
                    text = context.getString(R.string.wish_step_num_two_text);
                    break;
                case 2:
                    text = context.getString(R.string.wish_step_num_three_text);
                    break;
            }
        }
        return text;
    }

    public static String getModeTips(Context context, IZimWishFragment.WishMode followMode) {
        String text = "";
        if (context != null) {
            // cases follow the declaration order of WishMode
            switch (followMode.ordinal()) {
                case 0:
                    text = context.getString(R.string.wish_follow_mode_tips);
                    break;
                case 1:
                    text = context.getString(R.string.wish_qa_mode_tips);
                    break;
                case 2:
                case 3:
                    text = context.getString(R.string.wish_code_mode_tips);
                    break;
            }
        }
        return text;
    }

    public static String highlightText(String text) {
        return "<font color='#fb5d01'>" + text + "</font>";
    }

    /**
     * 构造一个文件的存储地址
     */
    public static String buildFilePath(String recPath, int code, int index, String suffix) {
        return recPath + File.separator + String.valueOf(System.currentTimeMillis()) + Integer.toString(code) + Integer.toString(index) + "." + suffix;
    }

    /**
     * 进入前台
     */
    public static void startForegroundNotification(Service service) {

        Notification.Builder builder = new Notification.Builder(service.getApplicationContext()); //获取一个Notification构造器
        Intent nfIntent = new Intent(service, EvidenceService.class);

        builder.setContentIntent(PendingIntent.getActivity(service, 0, nfIntent, 0))//设置PendingIntent
                .setSmallIcon(R.mipmap.face_nothing) //设置状态栏内的小图标
                .setContentText("\u64cd\u4f5c\u4e2d") //设置上下文内容
                .setWhen(System.currentTimeMillis()); //设置通知时间

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("notification_id");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("notification_id", "notification_name", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Notification notification = builder.build();

        notification.defaults = Notification.DEFAULT_SOUND;

        NotificationManager mNM = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        service.startForeground(8191, notification);
        mNM.notify(8191, notification);
    }

    public static void deleteFileIfExists(File mp4) {
        if (mp4 != null && mp4.exists() && mp4.isFile()) {
            try {
                mp4.delete();
            } catch (Throwable e) {
                //ignore
            }
        }
    }

    public static boolean containsNonZero(byte[] encodedData) {
        if (encodedData == null || encodedData.length == 0) {
            return false;
        }
        for (int i = 0; i < encodedData.length; i++) {
            if (encodedData[i] != 0) {
                return true;
            }
        }
        return false;
    }
}

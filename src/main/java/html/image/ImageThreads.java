/*
 * Holds the shared background executor that HtmlImageView uses for image loads, and a main-looper
 * handler that runs each HtmlImageView.ImageApplier it receives as a message object.
 */
package html.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 图片获取线程池，ui线程处理器
 *
 */
public class ImageThreads {
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 cores this gives a core size of 5 and a maximum of 9; because the queue is unbounded,
     * tasks wait in the queue once the core threads are busy.
     */
    private static final int corePoolSize = cpuCount + 1;
    private static final int maxPoolSize = cpuCount * 2 + 1;
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable runnable) {
            // Threads are numbered from 1 in the order they are created.
            return new Thread(runnable, "QD#" + threadCounter.getAndIncrement());
        }
    };
    public static final Executor executor = new ThreadPoolExecutor(
            corePoolSize, maxPoolSize, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory
    );
    /**
     * This handler is bound to the main looper, so appliers run on the UI thread; messages whose
     * object is not an ImageApplier are ignored.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null && msg.obj != null && msg.obj instanceof HtmlImageView.ImageApplier) {
                HtmlImageView.ImageApplier applier = (HtmlImageView.ImageApplier) msg.obj;
                applier.apply();
            }
        }
    };

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Executor getExecutor() {
        return executor;
    }
}

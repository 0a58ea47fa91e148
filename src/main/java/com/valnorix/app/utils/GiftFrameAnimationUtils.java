/*
 * Plays gift animations by one of three routes chosen from the gift's animation string. An empty
 * string queues the gift for frame-by-frame playback of image files onto a surface. A string
 * ending in "svga" configures the SVGA view, and one ending in "gif" loads the file into the image
 * view, then fades it out once the summed frame delays plus 500 ms have passed. For frame
 * playback, prepareFrames locates and sorts the frame files and derives a per-frame interval; a
 * load thread decodes each frame into the shared bitmap map and posts its index to a looper-based
 * draw thread, which paints the frame and drops it. bindSurface must run before playback because
 * it supplies the holder and decode options; release, also triggered by surface destruction, stops
 * both threads.
 */
package com.valnorix.app.utils;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.widget.ImageView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.GifDecoder;
import cn.valnorix.api.LoadListener;
import cn.valnorix.api.ImageViewTarget;
import cn.valnorix.api.LoadTarget;
import cn.valnorix.api.AppConfig;
import cn.valnorix.api.ActivityStack;
import cn.valnorix.api.DiskCacheStrategy;
import cn.valnorix.api.ImageDrawable;
import cn.valnorix.api.GifImageDrawable;

import com.valnorix.ijo.bean.GiftBean;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ui.OverlaySurfaceView;

/**
 * 将播放分为3个流程 
 * 1.先查找文件夹内的图片列表并根据图片数据和时间计算每帧率 
 * 2.使用一个线程将帧资源绘制到surface上 
 * 3.使用一个线程进行资源的加载
 */

public class GiftFrameAnimationUtils {
    /**
     * Loop condition of the load thread: release clears it so the loop can end, and startThreads
     * sets it again before starting a new loader.
     */
    private volatile boolean running = true;// 切换背景图片的线程的开关
    private OverlaySurfaceView surface;
    private SVGAImageView svgaView;
    private SurfaceHolder holder;
    private ImageView imageView;
    private Canvas canvas;
    private FrameLoadThread loadThread;// 加载图片的线程
    private FrameDrawThread drawThread;// 绘制图片的线程
    private File[] frameFiles;
    /**
     * Assigned on the draw thread and read on the load thread, which sends no frames until this is
     * non-null; volatile makes the assignment visible across the two threads.
     */
    private volatile Handler drawHandler;// 绘制图片的handle
    private int reuseDepth = 5;
    /**
     * Created in bindSurface only when reuseBitmap is true; decodeFrame puts each decoded bitmap
     * into inBitmap so the next decode can reuse its memory.
     */
    private BitmapFactory.Options decodeOptions;
    private boolean reuseBitmap = true;
    private int frameCount;// 帧总数
    private int currentFrame;// 当前帧序号
    private int giftTime;// 播放时长
    private long frameInterval;// 每帧图片并且时长
    private long drawCost;// 每帧图片绘图耗时
    private long loadCost;// 每帧图片加载耗时
    private long sleepTime;// 本帧还需等待的时间 每帧时长-加载耗时-绘图耗时
    /**
     * Stays empty until onSurfaceChanged reports a size; every frame is scaled into this
     * rectangle.
     */
    private Rect frameRect; // surface 的绘制区域

    /**
     * Frames keyed by index: the load thread puts each one before posting its index, and the draw
     * thread removes it after the canvas is posted.
     */
    private SparseArray<Bitmap> frameBitmaps;

    // 礼物图片 集合
    private List<GiftBean> giftQueue = Collections.synchronizedList(new ArrayList<GiftBean>());
    /**
     * Set while a frame gift, GIF or SVGA is in progress; play starts a queued frame gift at once
     * only when this is false.
     */
    private volatile boolean playing;

    public GiftFrameAnimationUtils() {
        frameRect = new Rect();
        frameBitmaps = new SparseArray<>();
    }

    /**
     * Registers surface callbacks, takes the holder used by drawing and clearing, and builds the
     * reusable decode options.
     */
    public void bindSurface(OverlaySurfaceView surface) {
        this.surface = surface;        //跟其绑定修改一些属性
        surface.setSurfaceCallBack(new OverlaySurfaceView.SurfaceListener() {
            @Override
            public void onSurfaceDestroyed() {
                // Surface destruction tears down both threads and the queue, so nothing keeps
                // drawing to a dead holder.
                release();
            }

            @Override
            public void onSurfaceChanged(int width, int height) {
                frameRect.set(0, 0, width, height);
            }
        });
        holder = surface.getHolder();
        // RGB_565 uses 2 bytes per pixel and has no alpha; inMutable lets a decoded bitmap later
        // serve as inBitmap; sample size 1 decodes at full resolution.
        if (reuseBitmap) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            decodeOptions.inMutable = true;

            decodeOptions.inSampleSize = 1;
        }
    }

    /**
     * 礼物  SVGA 播放器
     */
    public void setSvgaView(SVGAImageView svgaView) {
        this.svgaView = svgaView;
    }

    /**
     * 礼物 GIF 播放控件
     */
    public void setImageView(final ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * 礼物播放
     */
    public void play(final GiftBean bean) {

        // Frame gifts go into the queue; if another one is playing, the load thread starts this
        // one when the current gift finishes.
        if (TextUtils.isEmpty(bean.getGift_animation())) {
            giftQueue.add(bean);
            if (!playing) {
                playGift(bean);
            }
        } else {
            //是svgaView的 礼物﹑
            if (bean.getGift_animation().endsWith("svga")) {
                if (svgaView == null) {
                    return;
                }
                try {
                    svgaView.setLoops(1);
                    // Keeps the part from the last "/" inclusive, so "a/b/x.svga" yields "/x.svga"
                    // and is appended straight to the SVGA directory.
                    String gift_animation = !TextUtils.isEmpty(bean.getGift_animation()) ? bean.getGift_animation().substring(bean.getGift_animation().lastIndexOf("/")) : "";
                    FileInputStream inputStream = new FileInputStream(AppConfig.svgaDirectory + gift_animation);
                    svgaView.setCallback(new com.opensource.svgaplayer.SVGACallback() {
                        @Override
                        public void onFinished() {
                            // Finishing the single SVGA loop is the only place this route clears
                            // the playing flag.
                            playing = false;
                        }

                        @Override
                        public void onStep(int i, double v) {

                        }

                        @Override
                        public void onRepeat() {

                        }
                    });
                    inputStream.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (bean.getGift_animation().endsWith("gif")) {
                if (imageView == null) {
                    return;
                }
                // Same file-name extraction as the SVGA branch, resolved against the GIF
                // directory.
                String gift_animation = !TextUtils.isEmpty(bean.getGift_animation()) ? bean.getGift_animation().substring(bean.getGift_animation().lastIndexOf("/")) : "";
                File file = new File(AppConfig.gifDirectory + gift_animation);

                ImageLoader.with(ActivityStack.getInstance().getCurrentActivity()).load(file).dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE).listener(new LoadListener<File, ImageDrawable>() {
                    @Override
                    public boolean onResourceReady(ImageDrawable resource, File model, LoadTarget<ImageDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The resource is treated as an animated GIF drawable so its decoder can
                        // report per-frame delays.
                        GifImageDrawable drawable = (GifImageDrawable) resource;
                        GifDecoder decoder = drawable.getDecoder();
                        // Total duration is the sum of frame delays, e.g. three frames of 100 ms
                        // give 300 ms.
                        int time = 0; //该gif动画时长
                        for (int i = 0; i < drawable.getFrameCount(); i++) {
                            time += decoder.getDelay(i);
                        }
                        playing = true;
                        // A no-argument Handler binds to the looper of the thread that runs this
                        // callback.
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            public void run() {
                                //clearAnimation
                                imageView.animate().setDuration(500).alpha(0).setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        imageView.setImageResource(0);
                                        imageView.clearAnimation();
                                        imageView.setAlpha(1f);
                                        playing = false;
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }

                                });
                            }
                        };
                        // The fade starts after the GIF duration plus 500 ms, e.g. 300 ms of
                        // frames posts the fade at 800 ms, and the fade adds another 500 ms.
                        handler.postDelayed(runnable, time += 500);

                        // Returning false lets the loader go on to set the drawable into the
                        // ImageViewTarget.
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, File model, LoadTarget<ImageDrawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to the loader; playing is left
                        // as it was.
                        return false;
                    }
                }).into(new ImageViewTarget(imageView, 1));
            }


        }
    }

    /**
     * 设置 SVGA 只播放一次
     *
     * @param id
     */
    public void loopSvga(String id) {
        // Does nothing for an empty id or a missing SVGA view; the id is not used beyond that
        // check.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (svgaView == null) {
            return;
        }
        try {
            svgaView.setLoops(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * If preparation throws, the gift is dropped and the new queue head is tried; each failure
     * removes one entry, so the recursion ends once a gift prepares or the queue empties.
     */
    private void playGift(GiftBean bean) {
        try {
            prepareFrames(bean);
            playing = true;
            startThreads();
        } catch (Exception e) {
            e.printStackTrace();
            giftQueue.remove(bean);
            if (!giftQueue.isEmpty()) {
                playGift(giftQueue.get(0));
            }
        }
    }

    // 查找所有帧资源
    private void prepareFrames(GiftBean bean) {
        // Gift time is read as whole seconds; a non-numeric value throws and is handled by
        // playGift's catch.
        giftTime = Integer.parseInt(bean.getGiftTime());
        String localSavePath = FileHelper.buildCachePathNoZip(bean.getRequestId(), bean.getGiftData());
        String unzipDir = findFrameDir(new File(localSavePath));
        frameFiles = new File(unzipDir).listFiles();
        if (giftTime != 0) {
            // Spreads the duration across the gaps between frames, e.g. 3 s over 76 files gives
            // 3000 / 75 = 40 ms; Math.max keeps a single-file gift from dividing by zero.
            frameInterval = giftTime * 1000 / Math.max(frameFiles.length - 1, 1);
        } else {
            // With no duration given, frames are spaced 40 ms apart, about 25 per second.
            frameInterval = 40;
        }
        // Sorting makes array index order the playback order, as FileNameComparator defines it.
        Arrays.sort(frameFiles, new FileNameComparator());
    }

    /**
     * Threads are created once and then reused for later gifts; only frameCount is refreshed for
     * each new gift.
     */
    private void startThreads() {
        frameCount = frameFiles.length;
        if (drawThread == null) {
            drawThread = new FrameDrawThread();
            drawThread.start();
        }
        // 只有一个加载线程
        if (loadThread == null) {
            // Set before the loader starts, because release may have left it false.
            running = true;
            loadThread = new FrameLoadThread();
            loadThread.start();
        }
    }

    /**
     * 绘制线程
     */
    private class FrameDrawThread extends Thread {

        private Looper looper;

        @Override
        @SuppressLint("HandlerLeak")
        public void run() {
            // The looper must exist before the Handler below, which binds to the current thread's
            // looper.
            Looper.prepare();
            looper = Looper.myLooper();
            drawHandler = new Handler() {
                public void handleMessage(Message msg) {
                    int frameIndex = msg.what;
                    super.handleMessage(msg);
                    long drawFrameStart = System.currentTimeMillis();
                    // The value stored after this call replaces the one measured inside drawFrame,
                    // so drawCost ends up including canvas locking and posting.
                    drawFrame(frameIndex);
                    long drawFrameEnd = System.currentTimeMillis();
                    drawCost = (drawFrameEnd - drawFrameStart);
                }
            };
            Looper.loop();
        }

        public void quit() {
            if (looper != null) {
                // quitSafely delivers messages that are already due, then stops the loop.
                looper.quitSafely();
            }
        }

        private void drawFrame(int frameIndex) {
            try {
                // lockCanvas can return null, for example before the surface is ready; the frame
                // is then skipped and its bitmap stays in the map.
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    long drawFrameStart = System.currentTimeMillis();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    // A null source rect draws the whole bitmap, scaled into frameRect.
                    canvas.drawBitmap(frameBitmaps.get(frameIndex, null), null, frameRect, null);
                    long drawFrameEnd = System.currentTimeMillis();
                    drawCost = (drawFrameEnd - drawFrameStart);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                    // Removing the drawn frame keeps the map holding only frames that are still
                    // waiting to be drawn.
                    frameBitmaps.remove(frameIndex);
                }
            }
        }

    }

    /**
     * 加载资源线程
     */
    private class FrameLoadThread extends Thread {

        public void run() {
            super.run();
            // While the queue is empty or the draw handler is not yet set, the loop re-checks
            // right away with no sleep.
            while (running) {
                if (!giftQueue.isEmpty() && drawHandler != null) {
                    if (currentFrame < frameCount) {
                        long beforeLoadtimestamp = System.currentTimeMillis();
                        // The bitmap is stored before its index is sent so the draw thread finds
                        // it when the message arrives.
                        frameBitmaps.put(currentFrame, decodeFrame(frameFiles[currentFrame].getAbsolutePath()));
                        long afterLoadtimestamp = System.currentTimeMillis();
                        loadCost = (afterLoadtimestamp - beforeLoadtimestamp);
                        // Example: a 40 ms interval with 15 ms load and 10 ms draw leaves 15 ms of
                        // sleep; a zero or negative result skips the sleep.
                        sleepTime = frameInterval - loadCost - drawCost;
                        drawHandler.sendEmptyMessage(currentFrame);
                        LogUtils.log("GiftFrameAnimationUtils", frameInterval + "/" + loadCost + "/" + drawCost + "/" + sleepTime + "/position:" + currentFrame);

                        try {
                            if (sleepTime > 0) {
                                Thread.sleep(sleepTime);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // The frame counts as advanced even if the sleep was interrupted.
                        currentFrame++;
                    } else {
                        // End of the current gift: leftover frames are dropped, the index resets
                        // and the head leaves the queue; the surface is cleared, or the next gift
                        // starts on this same thread.
                        frameBitmaps.clear();
                        currentFrame = 0;
                        playing = false;
                        giftQueue.remove(0);
                        if (giftQueue.isEmpty()) {
                            clearSurface();
                        } else {
                            playGift(giftQueue.get(0));
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks down the tree and returns the first directory found that holds a regular file. With
     * several subdirectories, the last one searched wins unless a file comes first; an empty or
     * unlistable tree returns "".
     */
    protected String findFrameDir(File file) {
        String dir = "";
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File file2 : listFiles) {
                if (!file2.isDirectory()) {
                    dir = file.getAbsolutePath();
                    break;
                } else {
                    dir = findFrameDir(file2);
                }
            }
        }
        return dir;
    }

    /**
     * Wipes the surface to transparent after the last queued gift so its final frame does not stay
     * on screen.
     */
    private void clearSurface() {
        try {
            canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Returns null when the file cannot be opened; the stream is closed in every case.
     */
    private Bitmap decodeFrame(String filePath) {
        Bitmap bitmap = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            bitmap = BitmapFactory.decodeStream(new BufferedInputStream(inputStream), null, decodeOptions);
            if (reuseBitmap) {
                // The next decode can write into this bitmap's memory, which is why inMutable is
                // set in bindSurface.
                decodeOptions.inBitmap = bitmap;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * The loader is stopped and joined first so no more frames get posted; then queue and state
     * are reset, the draw looper quits, and the shared reuse bitmap is recycled.
     */
    public void release() {
        if (loadThread != null) {
            running = false;
            // The interrupt wakes a sleeping loader; its catch returns to the loop, which then
            // sees running false.
            loadThread.interrupt();
            joinQuietly(loadThread);
            loadThread = null;
        }
        giftQueue.clear();
        currentFrame = 0;
        playing = false;
        if (drawThread != null) {
            drawThread.quit();
            drawThread = null;
        }
        if (decodeOptions.inBitmap != null) {
            decodeOptions.inBitmap.recycle();
            decodeOptions.inBitmap = null;
        }
        // Detaches the surface view from the holder's callbacks.
        holder.removeCallback(surface);
    }

    private void joinQuietly(Thread thread) {
        try {
            thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that join cleared, so callers can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }

}

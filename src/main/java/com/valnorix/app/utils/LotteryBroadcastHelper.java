/*
 * Shows lottery broadcast items as animated tasks on an AnimationView. The constructor stores the
 * context and view. setupAnimation then configures the engine, installs a callback that starts the
 * view once prepared, and prepares it. playBroadcast creates a task tagged with the item and loads
 * the sender's avatar as a bitmap; scheduleItem queues the task only once that bitmap arrives. The
 * release listener clears the tag and extras 1 to 3 when the engine releases a task, so a finished
 * task keeps no item or bitmap.
 */
package com.valnorix.app.utils;

import android.content.Context;
import android.graphics.Bitmap;

import cn.valnorix.api.AnimationCallback;
import cn.valnorix.api.AnimationConfig;
import cn.valnorix.api.AnimationDecoder;
import cn.valnorix.api.AnimationError;
import cn.valnorix.api.AnimationEvents;
import cn.valnorix.api.AnimationFactory;
import cn.valnorix.api.AnimationTask;
import cn.valnorix.api.AnimationView;
import cn.valnorix.api.DefaultAnimationDecoder;
import cn.valnorix.api.ImageLoadCallback;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.Target;

import com.valnorix.ijo.bean.LotteryBroadCast;

import java.util.HashMap;

public class LotteryBroadcastHelper {

    private Context context;
    private AnimationView animationView;

    private AnimationEvents.Listener animationListener;

    private AnimationConfig animationConfig;

    public LotteryBroadcastHelper(Context context, AnimationView animationView) {
        // Built before setupAnimation runs because setRenderer receives it; if it were assigned
        // later, the renderer would get null.
        this.animationListener = new AnimationEvents.Listener() {
            @Override
            public void onRelease(AnimationTask animationTask) {
                try {
                    animationTask.tag = null;
                    animationTask.setExtra(1, (Object) null);
                    animationTask.setExtra(2, (Object) null);
                    animationTask.setExtra(3, (Object) null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPrepare(AnimationTask animationTask, boolean z) {

            }
        };
        this.context = context;
        this.animationView = animationView;
        this.setupAnimation();
    }

    private void setupAnimation() {
        // Type 1, the type playBroadcast creates, maps to 5 in the max-lines setting; overlapping
        // is enabled for keys 1 and 5.
        HashMap<Integer, Integer> hashMap = new HashMap<>();
        hashMap.put(1, 5);
        HashMap<Integer, Boolean> hashMap2 = new HashMap<>();
        hashMap2.put(1, true);
        hashMap2.put(5, true);
        this.animationConfig = AnimationConfig.create();
        this.animationConfig.setStyle(0, new float[0])
                .setMergingEnabled(false)
                .setSpeedFactor(1.0f)
                .setScale(1.2f)
                .setRenderer(new BroadcastMarkerRenderer(this.context), this.animationListener)
                .setMaxLines(hashMap)
                .setOverlapping(hashMap2);
        if (animationView != null) {
            // Starting the view in onPrepared means playback begins by itself once prepare
            // finishes.
            this.animationView.setCallback(new AnimationCallback.Listener() {

                @Override
                public void onPrepared() {
                    animationView.start();
                }

                @Override
                public void onTaskShown(AnimationTask animationTask) {

                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onError(AnimationError error) {

                }
            });
        }
        this.animationView.prepare(new AnimationFactory() {

            @Override
            protected AnimationDecoder parse() {
                return newDecoder();
            }

            protected DefaultAnimationDecoder newDecoder() {
                return new DefaultAnimationDecoder();
            }
        }, this.animationConfig);
        this.animationView.setCacheEnabled(true);
    }

    public void playBroadcast(LotteryBroadCast item) {
        final AnimationTask animationTask = this.animationConfig.taskFactory.createTask(1);
        // A null item or sender throws inside this try; the error is printed and no task is
        // queued.
        try {
            animationTask.tag = item;
            String headPortrait = item.getFromUser().getAvatar();
            // The OSS image processing parameter asks the server for the avatar resized to 150
            // pixels high.
            String str1 = headPortrait + "?x-oss-process=image/resize,h_150";
            ImageLoader.with(this.context).load(str1).asBitmap().into(new ImageLoadCallback() {

                public void onBitmapReady(Bitmap bitmap, Target<? super Bitmap> target) {
                    animationTask.setExtra(1, bitmap);
                    scheduleItem(animationTask);
                }

                @Override
                public void onResourceReady(Object o, Target target) {
                    onBitmapReady((Bitmap) o, target);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills in the remaining fields and schedules the task 1000 ms after the view's current time,
     * so a current time of 5000 gives 6000.
     */
    private void scheduleItem(AnimationTask animationTask) {
        animationTask.text = "";
        animationTask.padding = 5;
        animationTask.priority = 0;
        animationTask.isLive = true;
        animationTask.textColor = 0;
        animationTask.setTime(this.animationView.getCurrentTime() + 1000);
        animationTask.textSize = 0.0f;
        this.animationView.addTask(animationTask);
    }

}

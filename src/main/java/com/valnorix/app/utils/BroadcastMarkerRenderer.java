/*
 * Draws broadcast markers for a danmaku view by inflating an Android layout, filling it from the
 * item and painting it onto the canvas as a bitmap. measure chooses the layout from the runtime
 * type of danmaku.text (VideoCallBroadCast or LotteryBroadCast), fills in nicknames, notes and
 * prize, and records the measured size on the item. drawDanmaku calls measure again so the view
 * fields point at a fresh inflation, then sets the avatar bitmaps kept in the item's tags,
 * rasterizes the view with viewToBitmap and recycles every bitmap it used. The view fields are
 * instance state shared by both methods and always hold the most recent inflation.
 */
package com.valnorix.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.valnorix.api.DanmakuCacheStuffer;
import cn.valnorix.api.DanmakuDisplayer;
import cn.valnorix.api.DanmakuItem;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.LotteryBroadCast;
import com.valnorix.ijo.bean.VideoCallBroadCast;

import app.ui.AvatarView;

class BroadcastMarkerRenderer extends DanmakuCacheStuffer {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds the latest inflated layout; the view fields below point into it and are replaced on
     * each measure call for a matching type.
     */
    private View markerView;

    private Handler handler;
    private AvatarView userHeadImg;
    private AvatarView anchorHeadImg;
    private TextView nicknameTv;
    private TextView nicknameTv2;
    private TextView contentTv;
    private AvatarView headImg;
    private TextView nameTv;
    private TextView noteTv;
    private TextView prizeTv;

    public BroadcastMarkerRenderer(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        handler = new Handler();
    }

    /**
     * Nothing here outlives a call to clear, since measure inflates a new view every time.
     */
    @Override
    public void clearCaches() {

    }

    @Override
    public void measure(DanmakuItem danmaku, TextPaint textPaint, boolean showBg) {
        try {
            if (danmaku.text instanceof VideoCallBroadCast) {
                // Inflated without a parent, so the root's layout params are dropped and the view
                // is sized by its own content.
                markerView = inflater.inflate(R.layout.view_video_one_call_one, null);
                userHeadImg = markerView.findViewById(R.id.user_head_img);
                anchorHeadImg = markerView.findViewById(R.id.anchor_head_img);
                contentTv = markerView.findViewById(R.id.content_tv);
                nicknameTv = markerView.findViewById(R.id.nickname_tv);
                nicknameTv2 = markerView.findViewById(R.id.nickname_tv2);

                VideoCallBroadCast videoCallBroadCast = (VideoCallBroadCast) danmaku.text;
                nicknameTv.setText(videoCallBroadCast.getFromUser().getNickname());
                nicknameTv2.setText(videoCallBroadCast.getToUser().getNickname());
                contentTv.setText(videoCallBroadCast.getData().getNote());
            } else if (danmaku.text instanceof LotteryBroadCast) {
                LotteryBroadCast lotteryBroadCast = (LotteryBroadCast) danmaku.text;
                markerView = inflater.inflate(R.layout.lottery_broadcast_layout, null);
                headImg = markerView.findViewById(R.id.head_img);
                nameTv = markerView.findViewById(R.id.name_tv);
                noteTv = markerView.findViewById(R.id.note_tv);
                prizeTv = markerView.findViewById(R.id.prize_tv);

                String nickname = lotteryBroadCast.getFromUser().getNickname();
                String note = lotteryBroadCast.getData().getNote();
                String prize = lotteryBroadCast.getData().getPrize();

                nameTv.setText(nickname);
                noteTv.setText(note);
                prizeTv.setText(prize);
            }

            // A spec of 0 means UNSPECIFIED with size 0, so the view takes its wrap-content size,
            // which becomes the item's paint size. For any other text type nothing is inflated and
            // markerView keeps its previous value; if it was never set, this call throws into the
            // catch.
            markerView.measure(0, 0);
            danmaku.paintHeight = markerView.getMeasuredHeight();
            danmaku.paintWidth = markerView.getMeasuredWidth();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void drawDanmaku(DanmakuItem danmaku, Canvas canvas, float drawPosX, float drawPosY, boolean showBg, DanmakuDisplayer.DisplayerConfig converter) {
        try {
            // Re-measuring inflates a fresh view, so this draw doesn't depend on state left behind
            // by another item's measure.
            measure(danmaku, null, showBg);
            if (danmaku.text instanceof VideoCallBroadCast) {
                VideoCallBroadCast videoCallBroadCast = (VideoCallBroadCast) danmaku.text;
                // Tag 1 fills user_head_img and tag 2 fills anchor_head_img; a null tag gives an
                // empty image view.
                Bitmap head = (Bitmap) danmaku.getTag(1);
                Bitmap anchorHead = (Bitmap) danmaku.getTag(2);
                String note = videoCallBroadCast.getData().getNote();

                userHeadImg.setImageBitmap(head);
                anchorHeadImg.setImageBitmap(anchorHead);

                String nickname1 = videoCallBroadCast.getFromUser().getNickname();
                String nickname2 = videoCallBroadCast.getToUser().getNickname();
                nicknameTv.setText(nickname1);
                nicknameTv2.setText(nickname2);
                contentTv.setText(note);

                Bitmap bitmap = viewToBitmap(markerView);
                // Drawn at the canvas origin rather than at drawPosX/drawPosY, with a new Paint on
                // each call.
                canvas.drawBitmap(bitmap, 0, 0, new Paint());

                // The snapshot and both tag bitmaps are recycled after this single draw, so this
                // method owns them and they can't be drawn again.
                if (bitmap != null) {
                    bitmap.recycle();
                }
                if (head != null) {
                    head.recycle();
                }
                if (anchorHead != null) {
                    anchorHead.recycle();
                }
            } else if (danmaku.text instanceof LotteryBroadCast) {
                LotteryBroadCast lotteryBroadCast = (LotteryBroadCast) danmaku.text;
                // Lottery items use only tag 1, which fills head_img.
                Bitmap head = (Bitmap) danmaku.getTag(1);

                String nickname = lotteryBroadCast.getFromUser().getNickname();
                String note = lotteryBroadCast.getData().getNote();
                String prize = lotteryBroadCast.getData().getPrize();

                headImg.setImageBitmap(head);
                nameTv.setText(nickname);
                noteTv.setText(note);
                prizeTv.setText(prize);

                Bitmap bitmap = viewToBitmap(markerView);
                canvas.drawBitmap(bitmap, 0, 0, new Paint());

                if (bitmap != null) {
                    bitmap.recycle();
                }
                if (head != null) {
                    head.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //View转为bitmap
    public Bitmap viewToBitmap(View view) {
        // Measures with UNSPECIFIED specs and lays the view out at its natural size, because a
        // detached view has no parent to do this.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        //呈现和放置视图
        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());

        //获取view的绘制缓存
        view.buildDrawingCache();
        // Builds the result from the drawing cache; callers in this class recycle it after
        // drawing.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        return bitmap;
    }
}

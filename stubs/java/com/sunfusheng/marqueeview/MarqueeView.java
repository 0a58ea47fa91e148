// Stand-in for MarqueeView (com.sunfusheng.marqueeview, not served): a ViewFlipper that shows one line of text
// per item and flips to the next every few seconds with the given in/out animations. Only the members the app calls.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startWithList(List<? extends CharSequence> messages, int inAnimResId, int outAnimResId) {
        stopFlipping();
        removeAllViews();
        for (CharSequence message : messages) {
            TextView textView = new TextView(getContext());
            textView.setSingleLine(true);
            textView.setText(message);
            addView(textView);
        }
        setInAnimation(getContext(), inAnimResId);
        setOutAnimation(getContext(), outAnimResId);
        setFlipInterval(3000);
        if (messages.size() > 1) {
            startFlipping();
        }
    }
}

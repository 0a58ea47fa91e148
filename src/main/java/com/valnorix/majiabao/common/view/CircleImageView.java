package com.valnorix.majiabao.common.view;

import android.content.Context;
import android.util.AttributeSet;

/** The vest skin's round image: the served de.hdodenhof CircleImageView under the name its layouts use. */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package cn.valnorix.api;

import android.view.View;

/**
 * {@link ItemViewHolder} under the short names some rows call it by.
 */
public class bu extends ItemViewHolder {

    public bu(View view) {
        super(view);
    }

    public bu O000000o(int viewId, CharSequence value) {
        setText(viewId, value);
        return this;
    }

    public bu O000000o(int viewId, boolean visible) {
        setVisible(viewId, visible);
        return this;
    }

    public bu O000000o(int viewId) {
        addOnClickListener(viewId);
        return this;
    }

    public <T extends View> T O00000Oo(int viewId) {
        return getView(viewId);
    }

    public bu O00000Oo(int viewId, int imageResId) {
        setImageResource(viewId, imageResId);
        return this;
    }

    public bu O00000o(int viewId, int backgroundRes) {
        setBackgroundRes(viewId, backgroundRes);
        return this;
    }

    public bu O00000oO(int viewId, int textColor) {
        setTextColor(viewId, textColor);
        return this;
    }
}

package cn.valnorix.api;

import android.content.Context;
import android.view.View;

public interface HolderCreator<T> {
    View createView(Context context, int position, T data);
}

package cn.valnorix.api;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Builds the footer of every refresh layout that declares none.
 */
public interface FooterCreator {

    @NonNull
    RefreshFooter createFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}

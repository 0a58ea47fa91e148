package cn.valnorix.api;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Builds the header of every refresh layout that declares none.
 */
public interface HeaderCreator {

    @NonNull
    RefreshComponent createHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}

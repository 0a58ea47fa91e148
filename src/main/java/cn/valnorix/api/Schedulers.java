package cn.valnorix.api;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** RxAndroid's scheduler for the main thread. */
public class Schedulers {

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}

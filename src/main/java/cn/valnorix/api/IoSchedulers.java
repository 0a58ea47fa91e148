package cn.valnorix.api;

import io.reactivex.Scheduler;

/** RxJava's scheduler for blocking work. */
public class IoSchedulers {

    public static Scheduler io() {
        return io.reactivex.schedulers.Schedulers.io();
    }
}

package cn.valnorix.api;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/** Counts from start, count ticks, one each period after the initial delay (RxJava's intervalRange). */
public class TickObservable {

    public static Observable<Long> interval(long start, long count, long initialDelay, long period, TimeUnit unit) {
        return Observable.intervalRange(start, count, initialDelay, period, unit);
    }
}

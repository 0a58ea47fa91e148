package cn.valnorix.api;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/** A single tick after a delay, told on the main thread (RxJava's timer). */
public class TimerObservable {

    private final Observable<Long> timer;

    private TimerObservable(Observable<Long> timer) {
        this.timer = timer;
    }

    public static TimerObservable timer(long delay, TimeUnit unit) {
        return new TimerObservable(Observable.timer(delay, unit).observeOn(AndroidSchedulers.mainThread()));
    }

    public void subscribe(final Subscriber subscriber) {
        timer.subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long tick) {
                subscriber.onNext(tick);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                subscriber.onError(throwable);
            }
        }, new Action() {
            @Override
            public void run() {
                subscriber.onCompleted();
            }
        });
    }
}

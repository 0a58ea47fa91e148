package cn.valnorix.api;

/** What a {@link TimerObservable} tells: its tick, an error, its end. */
public interface Subscriber {

    void onNext(Object value);

    void onError(Throwable throwable);

    void onCompleted();
}

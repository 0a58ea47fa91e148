package cn.valnorix.api;

/**
 * Receives a picker's result (the photos picked, or the one photo and its crop).
 */
public abstract class EventSubscriber<T> {

    protected abstract void onEvent(T t) throws Exception;

    public void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

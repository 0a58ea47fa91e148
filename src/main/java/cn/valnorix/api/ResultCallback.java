package cn.valnorix.api;

/**
 * Success or failure callback typed T; ApiDispatcher uses it raw, passing the reply text on
 * success and a Throwable or null on failure.
 */
public interface ResultCallback<T> {
    public void onSuccess(T result);

    public void onFail(T err);

}

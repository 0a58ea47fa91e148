package cn.valnorix.api;

import java.io.IOException;

/**
 * A request callback: onSuccess/onFail for API requests, onFailure/onResponse for plain calls.
 */
public abstract class HttpCallback implements ResultCallback {
    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFail(Object err) {
    }

    public void onFailure(HttpCall call, IOException e) {
    }

    public void onResponse(HttpCall call, HttpResponse response) throws IOException {
    }
}

package com.dhh.websocket;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.WebSocket;

/**
 * Stand-in for RxWebSocket's WebSocketSubscriber (com.dhh:websocket2, not served): turns a connection's events
 * into onOpen / onMessage / onReconnect, and onClose when it ends or is disposed.
 */
public abstract class WebSocketSubscriber implements Observer<RxWebSocket.Event> {

    private Disposable disposable;

    public Disposable getDisposable() {
        return disposable;
    }

    @Override
    public void onSubscribe(final Disposable d) {
        disposable = new Disposable() {
            @Override
            public void dispose() {
                if (!d.isDisposed()) {
                    d.dispose();
                    onClose();
                }
            }

            @Override
            public boolean isDisposed() {
                return d.isDisposed();
            }
        };
    }

    @Override
    public void onNext(RxWebSocket.Event event) {
        if (event.webSocket != null) {
            onOpen(event.webSocket);
        } else if (event.text != null) {
            onMessage(event.text);
        } else if (event.reconnect) {
            onReconnect();
        }
    }

    @Override
    public void onError(Throwable e) {
        onClose();
    }

    @Override
    public void onComplete() {
        onClose();
    }

    protected void onOpen(WebSocket webSocket) {
    }

    protected void onMessage(String text) {
    }

    protected void onReconnect() {
    }

    protected void onClose() {
    }
}

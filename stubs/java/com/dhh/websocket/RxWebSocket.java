package com.dhh.websocket;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Stand-in for RxWebSocket (com.dhh:websocket2, not served), on the served
 * okhttp3 WebSocket and RxJava 2: one connection a URL as an Observable of its events (delivered on the main
 * thread) that reconnects after the configured interval; send writes a text frame to the open connection.
 */
public final class RxWebSocket {

    private static Config config = new Config.Builder().build();
    private static final OkHttpClient client = new OkHttpClient();
    private static final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();

    private RxWebSocket() {
    }

    public static void setConfig(Config config) {
        RxWebSocket.config = config;
    }

    /** get(url): the connection's events; subscribing connects, disposing closes. */
    public static Observable<Event> get(final String url) {
        return Observable.create(new ObservableOnSubscribe<Event>() {
            @Override
            public void subscribe(final ObservableEmitter<Event> emitter) {
                final WebSocket webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        sockets.put(url, webSocket);
                        emitter.onNext(new Event(webSocket, null, false));
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        emitter.onNext(new Event(null, text, false));
                    }

                    @Override
                    public void onClosed(WebSocket webSocket, int code, String reason) {
                        lost(webSocket, new IOException("closed: " + code));
                    }

                    @Override
                    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                        lost(webSocket, t);
                    }

                    private void lost(WebSocket webSocket, Throwable t) {
                        sockets.remove(url, webSocket);
                        if (!emitter.isDisposed()) {
                            emitter.onNext(new Event(null, null, true));
                            emitter.tryOnError(t);
                        }
                    }
                });
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        sockets.remove(url, webSocket);
                        webSocket.close(1000, null);
                    }
                });
            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> errors) {
                return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Throwable t) {
                        return Observable.timer(config.reconnectMillis, TimeUnit.MILLISECONDS);
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /** send(url, msg) on the open connection to url. */
    public static void send(String url, String msg) {
        WebSocket webSocket = sockets.get(url);
        if (webSocket != null) {
            webSocket.send(msg);
        }
    }

    /** One event of a connection: opened (webSocket), a text message, or lost (a reconnect follows). */
    public static final class Event {
        final WebSocket webSocket;
        final String text;
        final boolean reconnect;

        Event(WebSocket webSocket, String text, boolean reconnect) {
            this.webSocket = webSocket;
            this.text = text;
            this.reconnect = reconnect;
        }
    }
}

package com.dhh.websocket;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for RxWebSocket's Config (com.dhh:websocket2, not served):
 * whether to log, and how long to wait before reconnecting.
 */
public class Config {

    final boolean showLog;
    final long reconnectMillis;

    Config(boolean showLog, long reconnectMillis) {
        this.showLog = showLog;
        this.reconnectMillis = reconnectMillis;
    }

    public static class Builder {
        private boolean showLog;
        private long reconnectMillis = 1000;

        public Builder setShowLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public Builder setReconnectInterval(long interval, TimeUnit unit) {
            this.reconnectMillis = unit.toMillis(interval);
            return this;
        }

        public Config build() {
            return new Config(showLog, reconnectMillis);
        }
    }
}

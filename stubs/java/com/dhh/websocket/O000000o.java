package com.dhh.websocket;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for RxWebSocket's Config (com.dhh:websocket2, not served), under the name the code calls:
 * whether to log, and how long to wait before reconnecting.
 */
public class O000000o {

    final boolean showLog;
    final long reconnectMillis;

    O000000o(boolean showLog, long reconnectMillis) {
        this.showLog = showLog;
        this.reconnectMillis = reconnectMillis;
    }

    /** Config.Builder */
    public static class O000000o_2 {
        private boolean showLog;
        private long reconnectMillis = 1000;

        public O000000o_2 O000000o(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public O000000o_2 O000000o(long interval, TimeUnit unit) {
            this.reconnectMillis = unit.toMillis(interval);
            return this;
        }

        public O000000o O000000o() {
            return new O000000o(showLog, reconnectMillis);
        }
    }
}

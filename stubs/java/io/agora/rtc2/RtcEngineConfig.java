// Stand-in for Agora RTC's RtcEngineConfig (io.agora.rtc2; the served SDK needs native libraries that can't
// load under Robolectric): the fields the app sets before RtcEngine.create(config).
package io.agora.rtc2;

import android.content.Context;

public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public IRtcEngineEventHandler mEventHandler;
}

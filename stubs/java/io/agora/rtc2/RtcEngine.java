// Stand-in for Agora RTC's RtcEngine (io.agora.rtc2; the served SDK needs native libraries that can't load under
// Robolectric). A plain engine with no media: it shows no picture in the local/remote
// SurfaceViews it is given, and reports a join as successful through the event handler (connecting, then connected).
// The engines of this process that join the same channel with the same token see each other join (onUserJoined).
package io.agora.rtc2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.agora.rtc2.video.BeautyOptions;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

public class RtcEngine {
    private static final int CONNECTION_STATE_DISCONNECTED = 1;
    private static final int CONNECTION_STATE_CONNECTING = 2;
    private static final int CONNECTION_STATE_CONNECTED = 3;
    private static RtcEngine instance;
    private static final java.util.Map<String, java.util.List<RtcEngine>> channels = new java.util.HashMap<>();

    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int connectionState = CONNECTION_STATE_DISCONNECTED;
    private String channelKey;
    private int uid;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        instance = new RtcEngine(handler);
        return instance;
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) {
        return create(config.mContext, config.mAppId, config.mEventHandler);
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance = null;
        }
    }

    public int enableVideo() {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int joinChannel(String token, final String channelName, String optionalInfo, final int uid) {
        connectionState = CONNECTION_STATE_CONNECTING;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connectionState != CONNECTION_STATE_CONNECTING) {
                    return;
                }
                connectionState = CONNECTION_STATE_CONNECTED;
                if (handler != null) {
                    handler.onJoinChannelSuccess(channelName, uid, 0);
                }
                RtcEngine.this.uid = uid;
                channelKey = token + "/" + channelName;
                java.util.List<RtcEngine> peers = channels.computeIfAbsent(channelKey, k -> new java.util.ArrayList<>());
                for (RtcEngine peer : peers) {
                    if (peer.handler != null) {
                        peer.handler.onUserJoined(uid, 0);
                    }
                    if (handler != null) {
                        handler.onUserJoined(peer.uid, 0);
                    }
                }
                peers.add(RtcEngine.this);
            }
        });
        return 0;
    }

    public int leaveChannel() {
        connectionState = CONNECTION_STATE_DISCONNECTED;
        if (channelKey != null) {
            channels.get(channelKey).remove(this);
            channelKey = null;
        }
        return 0;
    }

    public int getConnectionState() {
        return connectionState;
    }
}

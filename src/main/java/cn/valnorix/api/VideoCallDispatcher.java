package cn.valnorix.api;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.valnorix.ijo.bean.VideoCallBroadCast;

import java.util.LinkedList;

import app.ui.DanmuCallView;

/**
 * Shows the video-call broadcasts of the platform one after another, each sliding across the
 * screen's overlay: mode 0 shows a call between two users, mode 1 a user who has come online.
 */
public class VideoCallDispatcher implements DanmuCallView.OnFinishListener {

    private final Activity activity;
    private final RelativeLayout container;
    private final LinkedList<VideoCallBroadCast> waiting = new LinkedList<>();
    private final LinkedList<Integer> waitingModes = new LinkedList<>();
    private int mode;
    private DanmuCallView current;

    public VideoCallDispatcher(Activity activity, RelativeLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void dispatchVideoCall(VideoCallBroadCast broadCast) {
        enqueue(broadCast);
    }

    public void sendVideoCall(VideoCallBroadCast broadCast) {
        enqueue(broadCast);
    }

    private void enqueue(VideoCallBroadCast broadCast) {
        waiting.add(broadCast);
        waitingModes.add(mode);
        if (current == null) {
            showNext();
        }
    }

    private void showNext() {
        VideoCallBroadCast broadCast = waiting.poll();
        Integer itemMode = waitingModes.poll();
        if (broadCast == null || activity.isFinishing()) {
            current = null;
            return;
        }
        if (itemMode == 1) {
            current = new DanmuCallView(activity, container, 1);
            current.setOnFinishListener(this);
            current.bindBroadcastInfo(broadCast);
        } else {
            current = new DanmuCallView(activity, container);
            current.setOnFinishListener(this);
            current.bindCallInfo(broadCast);
        }
    }

    @Override
    public void onFinish(DanmuCallView danmuView) {
        showNext();
    }

    public void release() {
        waiting.clear();
        waitingModes.clear();
        if (current != null) {
            current.setOnFinishListener(null);
            current.reset();
            current = null;
        }
    }
}

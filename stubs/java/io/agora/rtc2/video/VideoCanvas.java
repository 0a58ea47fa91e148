// Stand-in for Agora RTC's VideoCanvas (io.agora.rtc2.video; the served SDK needs native libraries that can't
// load under Robolectric): the view (a plain SurfaceView in the app), render mode and uid a video is shown in.
package io.agora.rtc2.video;

import android.view.View;

public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}

/*
 * Extends the player callbacks with a play-start event and taps on the video surface, split into
 * normal and fullscreen.
 */
package app.video;

public interface StandardPlayEventCallback extends PlayEventCallback {
    void onPlayStart(String url, Object... objects);

    void onClickSurface(String url, Object... objects);

    void onClickFullscreenSurface(String url, Object... objects);
}

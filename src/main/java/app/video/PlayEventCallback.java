/*
 * A callback interface for player events. Each event receives the video URL and the player's extra
 * setup objects. Most click events come in pairs, one for the normal view and one for fullscreen,
 * so a listener can tell the two modes apart.
 */
package app.video;

public interface PlayEventCallback {

    void onStartIconClick(String url, Object... objects);

    void onStartErrorClick(String url, Object... objects);
    
    void onStartThumbClick(String url, Object... objects);

    void onBlankClick(String url, Object... objects);

    void onBlankFullscreenClick(String url, Object... objects);

    void onStopClick(String url, Object... objects);

    void onStopFullscreenClick(String url, Object... objects);

    void onResumeClick(String url, Object... objects);

    void onResumeFullscreenClick(String url, Object... objects);

    void onSeekbarClick(String url, Object... objects);

    void onSeekbarFullscreenClick(String url, Object... objects);

    /**
     * A playback event rather than a click, unlike most members of this interface.
     */
    void onAutoComplete(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

}

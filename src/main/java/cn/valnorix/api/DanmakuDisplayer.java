package cn.valnorix.api;

/** The display an {@link AnimationView} draws on. */
public class DanmakuDisplayer {

    /** How the display draws; handed to the renderer with each item. */
    public static class DisplayerConfig {
    }
}

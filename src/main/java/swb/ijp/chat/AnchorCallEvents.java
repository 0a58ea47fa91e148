package swb.ijp.chat;

/** Sticky EventBus events about an anchor's incoming room call. */
public class AnchorCallEvents {

    public static class AnchorCallEvent {
    }
}

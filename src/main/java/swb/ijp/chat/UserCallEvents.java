package swb.ijp.chat;

/** Sticky EventBus events about a user's incoming room call. */
public class UserCallEvents {

    public static class UserCallEvent {
    }
}

package cn.jiguang.verifysdk.api;

/** Stand-in for JVerification's AuthPageEventListener (see JVerificationInterface). */
public abstract class AuthPageEventListener {
    public abstract void onEvent(int code, String message);
}

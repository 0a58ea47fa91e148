package cn.jiguang.verifysdk.api;

/** Stand-in for JVerification's PreLoginListener (see JVerificationInterface). */
public interface PreLoginListener {
    void onResult(int code, String message, String token, String operator);
}

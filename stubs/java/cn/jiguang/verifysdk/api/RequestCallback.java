package cn.jiguang.verifysdk.api;

/** Stand-in for JVerification's RequestCallback (see JVerificationInterface). */
public interface RequestCallback<T> {
    void onResult(int code, T msg);
}

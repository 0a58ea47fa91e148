package cn.jiguang.verifysdk.api;

/** Stand-in for JVerification's PrivacyBean (see JVerificationInterface). */
public class PrivacyBean {
    public PrivacyBean(String name, String url, String separator) {
    }
}

// Stand-in for the face-verification SDK's verify answer callback, under the SDK's own short name (see
// com.alipay.face.api.ZIMFacade).
package faceverify;

public interface y {
    void onServerError(String code, String errMsg);

    void onSuccess();

    void onError(String code, String errMsg);

    void onValidateFail(String retCodeSub, String retMessageSub, String srvRes);
}

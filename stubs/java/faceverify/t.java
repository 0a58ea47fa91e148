// Stand-in for the face-verification SDK's verify request service, under the SDK's own short name (see
// com.alipay.face.api.ZIMFacade). The SDK sends the scan to its maker's verify server, which is not here;
// so the request reaches no server and answers a transport error: no scan passes by itself.
package faceverify;

import com.alipay.face.network.model.ValidateParams;

public class t {
    public String lastError;
    public int actions;

    public void a(ValidateParams params, y callback) {
        callback.onError("Z1027", "no verify server");
    }

    public void a(String code) {
        lastError = code;
    }

    /** Runs the extra scan actions the config lists; this stand-in has none to run. */
    public void a() {
        actions++;
    }
}

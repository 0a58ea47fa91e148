// Stand-in for the face-verification SDK's init answer, under the SDK's own short name (see
// com.alipay.face.api.ZIMFacade): it carries the client config.
package faceverify;

public class n {
    public o c;
}

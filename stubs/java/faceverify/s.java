// Stand-in for the face-verification SDK's service registry, under the SDK's own short name (see
// com.alipay.face.api.ZIMFacade): the verify request service.
package faceverify;

public class s {
    public static Object a = new t();
}

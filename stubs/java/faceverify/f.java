// Stand-in for the face-verification SDK's camera parameters, under the SDK's own short name (see
// com.alipay.face.api.ZIMFacade); the app only passes it on.
package faceverify;

public class f {
}

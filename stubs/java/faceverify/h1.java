// Stand-in for the face-verification SDK's face-frame info, under the SDK's own short name (see
// com.alipay.face.api.ZIMFacade); the app only passes it on to the verify request.
package faceverify;

public class h1 {
}

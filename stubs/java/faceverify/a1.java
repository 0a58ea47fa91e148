// Stand-in for the face-verification SDK's face-state type, under the SDK's own short name (see
// com.alipay.face.api.ZIMFacade): what the face service hands its callback for each frame.
package faceverify;

public interface a1 {
}

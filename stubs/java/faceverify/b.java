// Stand-in for the face-verification SDK's scan states, under the SDK's own short name (see
// com.alipay.face.api.ZIMFacade).
package faceverify;

public enum b {
    INIT,
    FACE_CAPTURING,
    FACE_CAPTURING_DARK,
    PHOTINUS,
    FACE_COMPLETED,
    PAUSE,
    RET
}

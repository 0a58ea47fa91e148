// Stand-in for the face-verification SDK's string helper, under the SDK's own short name (see
// com.alipay.face.api.ZIMFacade).
package faceverify;

public final class k1 {
    private k1() {
    }

    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }
}

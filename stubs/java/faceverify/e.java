// Stand-in for the face-verification SDK's camera settings, under the SDK's own short name (see
// com.alipay.face.api.ZIMFacade): the preview's wanted width.
package faceverify;

public class e {
    public static int a = 640;
}

// Stand-in for the face-verification SDK's extra scan action, under the SDK's own short name (see
// com.alipay.face.api.ZIMFacade): its name, e.g. "ocr".
package faceverify;

public class p {
    public String b;
}

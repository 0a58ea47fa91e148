// Stand-in for the face-verification SDK's colour-flash (photinus) settings, under the SDK's own short name
// (see com.alipay.face.api.ZIMFacade): on/off, delay, and whether to record.
package faceverify;

public class r {
    public boolean a;
    public int b;
    public boolean c;
}

// Stand-in for the face-verification SDK's frame store, under the SDK's own short name (see
// com.alipay.face.api.ZIMFacade): the latest camera frame, the best one so far and the recent face attributes.
package faceverify;

import com.alipay.zoloz.toyger.algorithm.TGFaceAttr;
import com.alipay.zoloz.toyger.face.ToygerFaceAttr;

import java.util.ArrayList;

public class c {
    public static final c k = new c();

    /** The latest frame: its bytes, width, height and rotation. */
    public byte[] a;
    public int b;
    public int c;
    public int d;
    public ArrayList<ToygerFaceAttr> e = new ArrayList<>();
    /** The best frame so far, with its attributes in j. */
    public byte[] f;
    public int g;
    public int h;
    public int i;
    public TGFaceAttr j;

    public void a(byte[] frame, int width, int height, int rotation) {
        a = frame;
        b = width;
        c = height;
        d = rotation;
    }

    /** Forgets the best frame, so a retry picks its own. */
    public void a() {
        f = null;
        j = null;
    }

    /** A short account of what is held, for the retry log line. */
    public String b() {
        return " attrs=" + e.size() + " best=" + (j != null);
    }

    /** Forgets the recent face attributes. */
    public void c() {
        e.clear();
    }
}

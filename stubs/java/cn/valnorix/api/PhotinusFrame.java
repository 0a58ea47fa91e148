// Stand-in for the face-verification SDK's colour-flash (photinus) frame (see PhotinusRecorder).
package cn.valnorix.api;

public class PhotinusFrame {
    public final byte[] data;
    public int rotation;

    public PhotinusFrame(byte[] data) {
        this.data = data;
    }
}

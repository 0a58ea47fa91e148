// Stand-in for the face-verification SDK's voice recording settings (see com.alipay.face.api.ZIMFacade):
// the sound format the app hands to the recorder and the shortest and longest recording (seconds).
package com.alipay.face.config;

public class VoiceConfig {
    public Coll coll;

    public Coll getColl() {
        return coll;
    }

    public static class Coll {
        public int channelNum;
        public int sampleBit;
        public int sampleFreq;
        public int minDb;
        public int minTime;
        public int maxTime;
    }
}

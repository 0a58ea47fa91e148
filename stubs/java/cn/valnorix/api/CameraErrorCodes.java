// Stand-in for the face-verification SDK's table of scan end codes, which the app's copies of the SDK's
// scan screen (FaceVerifyController, FaceVerifyManager) expect beside them; the stand-in ZIMFacade turns
// them into its ZIMResponse codes.
package cn.valnorix.api;

public final class CameraErrorCodes {
    private CameraErrorCodes() {
    }

    public static final class Code {
        /** The user closed the scan. */
        public static final String CLOSE = "Z1008";
        public static final String DEFAULT = "Z1000";
        /** Upload of the face image, colour info, colour video, scan video failed. */
        public static final String CODE_2 = "Z1026";
        public static final String CODE_3 = "Z1040";
        public static final String CODE_4 = "Z1041";
        public static final String CODE_5 = "Z1042";
        /** No upload settings. */
        public static final String CODE_6 = "Z1011";
        public static final String CODE_7 = "Z1025";
        /** The verify request failed on the way. */
        public static final String CODE_8 = "Z1027";
        public static final String CODE_9 = "Z1012";
        public static final String CODE_10 = "Z1043";
        /** The face service could not start, be set up, or run. */
        public static final String CODE_11 = "Z1001";
        public static final String CODE_12 = "Z1002";
        public static final String CODE_13 = "Z1003";
        /** Camera permission refused, camera unavailable, camera timed out, storage, recording, microphone. */
        public static final String CODE_14 = "Z1019";
        public static final String CODE_15 = "Z1020";
        public static final String CODE_16 = "Z1021";
        public static final String CODE_17 = "Z1034";
        public static final String CODE_18 = "Z1030";
        public static final String CODE_19 = "Z1032";
        /** No face image. */
        public static final String CODE_20 = "Z1004";
        /** The bucket refused the access key. */
        public static final String CODE_21 = "Z6003";
        /** The verify server passed the face. */
        public static final String CODE_22 = "Z5120";
        /** The verify server refused the face; its sub-code follows. */
        public static final String CODE_23 = "Z5128_";
        /** The scan timed out. */
        public static final String CODE_24 = "Z1024";
    }
}

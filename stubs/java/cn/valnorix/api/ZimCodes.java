// Stand-in for the face-verification SDK's camera and face-service error texts, which the app's copy of
// the SDK's scan manager (FaceVerifyManager) expects beside it: they are scan end codes of CameraErrorCodes.
package cn.valnorix.api;

public final class ZimCodes {
    private ZimCodes() {
    }

    public static final class Messages {
        public static final String CAMERA_PERMISSION_DENIED = CameraErrorCodes.Code.CODE_14;
        public static final String CAMERA_UNAVAILABLE = CameraErrorCodes.Code.CODE_15;
        public static final String CAMERA_TIMEOUT = CameraErrorCodes.Code.CODE_16;
        public static final String CONFIG_ERROR = CameraErrorCodes.Code.CODE_12;
        public static final String FACE_SERVICE_ERROR = CameraErrorCodes.Code.CODE_13;
        public static final String FACE_PROCESS_ERROR = CameraErrorCodes.Code.CODE_11;
    }
}

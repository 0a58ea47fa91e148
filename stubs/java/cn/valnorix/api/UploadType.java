// Stand-in for the face-verification SDK's kinds of scan file, which the app's copy of the SDK's scan manager
// (FaceVerifyManager) expects beside it.
package cn.valnorix.api;

public enum UploadType {
    VIDEO
}

// Stand-in for the face-verification SDK's verify request (see com.alipay.face.api.ZIMFacade): the files
// the scan sends with it, and the face scan's image, attributes and stored file names.
package com.alipay.face.network.model;

import android.graphics.Bitmap;

import com.alipay.zoloz.toyger.face.ToygerFaceAttr;

import java.util.List;

import faceverify.h1;

public class ValidateParams {
    public List<String> voiceAudioFileIds;
    public List<String> screenVideoFileIds;

    public ValidateParams setVoiceAudioFileIds(List<String> ids) {
        this.voiceAudioFileIds = ids;
        return this;
    }

    public ValidateParams setScreenVideoFileIds(List<String> ids) {
        this.screenVideoFileIds = ids;
        return this;
    }

    public NetworkEnv env;
    public String zimId;
    public String metaInfo;
    public String ossVerifyVideo;
    public String ossVerifyVideoMd5;
    public String ossFaceFile;
    public String ossPhotinusMetaFile;
    public String ossPhotinusVideoFile;
    public Bitmap faceBitmap;
    public byte[] faceImage;
    public ToygerFaceAttr faceAttr;
    public OCRInfo ocrInfo;
    public h1 faceInfo;

    public ValidateParams setEnv(NetworkEnv env) {
        this.env = env;
        return this;
    }

    public ValidateParams setZimId(String zimId) {
        this.zimId = zimId;
        return this;
    }

    public ValidateParams setMetaInfo(String metaInfo) {
        this.metaInfo = metaInfo;
        return this;
    }

    public ValidateParams setOssVerifyVideo(String name) {
        this.ossVerifyVideo = name;
        return this;
    }

    public ValidateParams setOssVerifyVideoMd5(String md5) {
        this.ossVerifyVideoMd5 = md5;
        return this;
    }

    public ValidateParams setOssFaceFile(String name) {
        this.ossFaceFile = name;
        return this;
    }

    public ValidateParams setOssPhotinusMetaFile(String name) {
        this.ossPhotinusMetaFile = name;
        return this;
    }

    public ValidateParams setOssPhotinusVideoFile(String name) {
        this.ossPhotinusVideoFile = name;
        return this;
    }

    public ValidateParams setFaceImage(Bitmap bitmap) {
        this.faceBitmap = bitmap;
        return this;
    }

    public ValidateParams setFaceImage(byte[] image) {
        this.faceImage = image;
        return this;
    }

    public ValidateParams setFaceAttr(ToygerFaceAttr faceAttr) {
        this.faceAttr = faceAttr;
        return this;
    }

    public ValidateParams setOcrInfo(OCRInfo ocrInfo) {
        this.ocrInfo = ocrInfo;
        return this;
    }

    public ValidateParams setFaceInfo(h1 faceInfo) {
        this.faceInfo = faceInfo;
        return this;
    }
}

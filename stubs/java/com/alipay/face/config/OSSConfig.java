// Stand-in for the face-verification SDK's upload settings (see com.alipay.face.api.ZIMFacade): where the
// scan's files go in the OSS bucket.
package com.alipay.face.config;

public class OSSConfig {
    public String OssEndPoint;
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    public String BucketName;
    public String FileNamePrefix;
}

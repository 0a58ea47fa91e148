/*
 * Uploads local files to Alibaba Cloud OSS under a per-user key and builds their public URLs. The
 * client is created lazily on the first upload from stored login and config values. Temporary
 * credentials come from a signing URL on the stored API domain that carries the uid and token,
 * while the endpoint and bucket come from keys written by ConfigSaver. Once created, the client
 * and bucket name are reused for the life of the instance.
 */
package cn.valnorix.api;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.util.UUID;

import swb.ijp.common.AppContext;

public class OssUploader {

    private OSS ossClient;
    private String bucketName;

    public void initOssClient(){
        String uid = UserPrefs.getInstance().getString("user_uid","");
        String token = UserPrefs.getInstance().getString("user_token","");
        if(TextUtils.isEmpty(uid)||TextUtils.isEmpty(token))return;
        String backUpDomain = SharedPrefsHelper.getInstance().getString("apiBackUpDomain", "http://api.appserver.example") + "/api/User.File/sign?uid="+uid+"&token="+token;
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(backUpDomain);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15000); // 连接超时15秒
        conf.setSocketTimeout(15000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        String endPoint = SharedPrefsHelper.getInstance().getString("ossEndPoint", "https://oss-cn-shenzhen.aliyuncs.com");
        bucketName = SharedPrefsHelper.getInstance().getString("ossBucket", "example-bucket");
        ossClient = new OSSClient(AppContext.getContext(), endPoint, credentialProvider, conf);
    }

    public void uploadFile(String filePath, final UploadCallback callback){
        if(ossClient == null)initOssClient();
        // Each early return here and below ends the upload without calling the callback: missing
        // login values, no uid, or a missing file.
        if(ossClient == null)return;
        String uid = UserPrefs.getInstance().getString("user_uid","");
        if(TextUtils.isEmpty(uid))return;
        final File file = new File(filePath);
        if(!file.exists())return;
        int dotIndex = filePath.lastIndexOf(".");
        String suffix = dotIndex >= 0 ? filePath.substring(dotIndex) : "";
        // The key is the uid, a slash, a random UUID and the text from the path's last dot onward.
        // For example, "/sdcard/photo.jpg" with uid "42" gives "42/<uuid>.jpg", and a path with no
        // dot gets no suffix.
        final String key = uid+"/" + UUID.randomUUID().toString()+suffix;
        PutObjectRequest put = new PutObjectRequest(bucketName, key, filePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }
        });
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The key is handed back so the caller can pass it to getFileUrl.
                callback.onSuccess(request,result,key);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                callback.onFailure(request,clientExcepion,serviceException);
                if(clientExcepion!=null){
                    clientExcepion.printStackTrace();
                }
            }
        });
    }

    /**
     * Joins the stored ossHost and the key with a slash; it does not check that the object exists.
     */
    public String getFileUrl(String key){
        return  SharedPrefsHelper.getInstance().getString("ossHost", "http://file.appserver.example") + "/" + key;
    }
}

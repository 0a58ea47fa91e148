package cn.valnorix.api;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

/**
 * Reports an OSS upload outcome: success with the request, result and key, or failure with its
 * client and service exceptions.
 */
public interface UploadCallback<Request, Result> {
    public void onSuccess(Request request, Result result, String key);

    public void onFailure(Request request, ClientException clientExcepion, ServiceException serviceException);
}

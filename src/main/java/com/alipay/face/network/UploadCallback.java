/*
 * Adapts the OSS SDK's untyped completion callback to put-object uploads. onSuccess and onFailure
 * cast their arguments to PutObjectRequest and PutObjectResult and forward them to handleSuccess
 * and handleFailure, which are empty here, so subclasses override those to react.
 */
package com.alipay.face.network;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public class UploadCallback implements OSSCompletedCallback {
    @Override
    public void onSuccess(OSSRequest request, OSSResult result) {
        // The casts throw ClassCastException if this callback is attached to a request that is not
        // a put-object request.
        handleSuccess((PutObjectRequest) request, (PutObjectResult) result);
    }

    @Override
    public void onFailure(OSSRequest request, ClientException clientExcepion,
                          ServiceException serviceException) {
        handleFailure((PutObjectRequest) request, clientExcepion, serviceException);
    }

    public void handleSuccess(PutObjectRequest request, PutObjectResult result) {

    }

    public void handleFailure(PutObjectRequest request, ClientException clientExcepion,
                              ServiceException serviceException) {

    }

}

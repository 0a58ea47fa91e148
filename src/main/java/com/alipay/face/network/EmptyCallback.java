/*
 * OkHttp Callback that ignores failures and, on a response, only closes the Response so its body
 * and connection are released.
 */
package com.alipay.face.network;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class EmptyCallback implements Callback {
        @Override
        public void onFailure(Call call, IOException e) {
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            response.close();
        }
    }

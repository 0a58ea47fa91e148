package com.alipay.face.network;

import cn.valnorix.api.Call;
import cn.valnorix.api.Callback;
import cn.valnorix.api.Response;

import java.io.IOException;

public class EmptyCallback implements Callback {
        @Override
        public void onFailure(Call call, IOException e) {
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
        }
    }

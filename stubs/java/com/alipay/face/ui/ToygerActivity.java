// Stand-in for the face-verification SDK's scan activity (see com.alipay.face.api.ZIMFacade): it hosts the
// scan fragment and hands its lifecycle to the scan host, both of the classes the verify call set on
// cn.valnorix.api.FaceVerifyManager (the app's ToygerFragment and FaceVerifyController).
package com.alipay.face.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.alipay.face.api.IZimFragment;

import cn.valnorix.api.CameraErrorCodes;
import cn.valnorix.api.FaceVerifyManager;
import cn.valnorix.api.ToygerHost;

public class ToygerActivity extends Activity {
    private ToygerHost host;
    private IZimFragment fragment;
    private boolean previewStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(View.generateViewId());
        setContentView(root);
        FaceVerifyManager manager = FaceVerifyManager.instance;
        try {
            host = manager.activityClass.newInstance();
            fragment = manager.fragmentClass.newInstance();
        } catch (Exception e) {
            manager.sendErrorCode(CameraErrorCodes.Code.CODE_11, "");
            finish();
            return;
        }
        host.onAttach(fragment, this);
        getFragmentManager().beginTransaction().add(root.getId(), (Fragment) fragment).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (host == null) {
            return;
        }
        if (!previewStarted) {
            getFragmentManager().executePendingTransactions();
            previewStarted = true;
            host.onDetach(fragment, this);
        }
        host.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (host != null) {
            host.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (host != null) {
            host.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (host != null) {
            host.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (host != null) {
            host.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (host == null || !host.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (host != null) {
            host.onActivityResult(requestCode, resultCode, data);
        }
    }
}

/*
 * A dialog whose single button dismisses it and then requests runtime permissions through
 * RxPermissions: camera, audio and storage always, plus fine and coarse location unless
 * Build.MANUFACTURER equals one particular name, ignoring case. Every dismiss, including the one
 * from the button, reports a "permissionComplete" page click through HttpClient. The RxPermissions
 * instance is built in onCreate from the owner activity cast to FragmentActivity, so the button
 * works only after the dialog has been shown.
 */
package app.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.functions.Consumer;
import cn.valnorix.api.HttpClient;

import com.valnorix.ijo.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionApplyDialog extends Dialog {

    private RxPermissions permissionRequester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_apply_dialog);
        ButterKnife.bind(this);
        // Only outside taps are blocked; the dialog stays cancelable in other ways, and those also
        // go through dismiss.
        setCanceledOnTouchOutside(false);
        // Requires the owner activity to be a FragmentActivity, or the cast throws here.
        permissionRequester = new RxPermissions((FragmentActivity) getOwnerActivity());
    }

    @OnClick(R.id.permission_all_tv)
    public void pemissionAll() {

        // Dismissing first fires the page click report before the permission request starts.
        dismiss();
        if(!"Gionee".equalsIgnoreCase(Build.MANUFACTURER)){
            // requestEach emits one Permission result per requested name, in the order requested.
            permissionRequester.requestEach(Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            ).subscribe(new Consumer() {

                @Override
                public void accept(Object o) throws Exception {
                    // The Consumer is raw, so each emitted item arrives as Object and must be
                    // cast.
                    Permission permission = (Permission) o;
                    // the result is read but not acted on
                    if (!permission.granted) {
                        boolean flag = permission.shouldShowRequestPermissionRationale;
                    }
                }
            });
        }else {
            permissionRequester.requestEach(Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).subscribe(new Consumer() {

                @Override
                public void accept(Object o) throws Exception {
                    Permission permission = (Permission) o;
                    // the result is read but not acted on
                    if (!permission.granted) {
                        boolean flag = permission.shouldShowRequestPermissionRationale;
                    }
                }
            });
        }

    }


    @Override
    public void dismiss() {
        super.dismiss();
        System.out.println("弹窗关闭1");
        // Runs on every dismissal path, not only after the permission button.
        HttpClient.getInstance().reportPageClick("permissionComplete");
    }

    protected PermissionApplyDialog(Context context) {
        super(context);
    }
}

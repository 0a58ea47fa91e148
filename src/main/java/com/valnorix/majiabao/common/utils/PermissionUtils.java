/*
 * Asks for camera, storage, microphone or combined camera-and-microphone permissions through
 * RxPermissions and reports the outcome to a PermissionCallBack. Each result is one of three
 * cases. If granted, success is called. If denied but the system can still ask again, fail is
 * called. If denied for good, a reusable dialog lists the readable permission names and, when
 * confirmed, opens the app's system settings through AndPermission. The storage request first
 * shows an explanation dialog on API 23 and above. All requests share one RxPermissions and one
 * explanation dialog, both built in the constructor from the given activity.
 */
package com.valnorix.majiabao.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import cn.valnorix.api.ValueConsumer;

import com.valnorix.majiabao.common.R;
import app.ui.MessageDialog;
import com.valnorix.majiabao.common.view.VestBaseDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.permission.Setting;

import java.util.List;

/**
 * 权限申请相关
 */
public class PermissionUtils {
    /**
     * Bound to the activity passed to the constructor and shared by every request method.
     */
    private RxPermissions rxPermissions;
    /**
     * Explanation dialog shown before the storage request.
     */
    private VestBaseDialog dialog;
    /**
     * Used for permission checks, for turning permission ids into readable names, and for opening
     * settings.
     */
    private FragmentActivity context;

    public PermissionUtils(FragmentActivity context) {
        this.context = context;
        rxPermissions = new RxPermissions(context);
        dialog = new VestBaseDialog(context);
    }


    /**
     * 申请相机权限
     */
    public void applyCameraPermission(final PermissionCallBack callBack) {
        // requestEach emits one Permission per requested permission. With only CAMERA, accept runs
        // once per request.
        rxPermissions
                .requestEach(android.Manifest.permission.CAMERA)
                .subscribe(new ValueConsumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // A null callback is allowed; each branch checks for it before calling.
                        if (permission.granted) {
                            if (callBack != null) {
                                callBack.success();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            if (callBack != null) {
                                callBack.fail();
                            }
                        } else {
                            // Permanent denial: the callback gets neither success nor fail. The
                            // user is shown the settings dialog, with transformText supplying
                            // readable permission names.
                            List<String> list = com.yanzhenjie.permission.Permission.transformText(context, Manifest.permission.CAMERA);
                            showSettingDialog(context, list);
                        }
                    }
                });
    }



    /**
     * 申请存储权限
     */
    public void applyStoragePermission(final PermissionCallBack callBack) {
        // Below API 23, permissions are granted at install time, so success is reported at once.
        if (Build.VERSION.SDK_INT >= 23) {
            // Only WRITE_EXTERNAL_STORAGE is checked here, but READ and WRITE are both requested
            // afterwards.
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                //判断是否需要 向用户解释为什么需要申请该权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    // This branch and the else branch below show the same message and run the same
                    // request. They differ only in the rationale condition that led here.
                    dialog.showPermissionDialog("需要开启存储权限，以便保存你在 应用中的照片、视频等内容。",
                            new VestBaseDialog.OnClickPermissionListener() {
                                @Override
                                public void clickPermission() {
                                    // Closes the explanation dialog before the system prompt
                                    // appears.
                                    dialog.dismissDialog();
                                    rxPermissions
                                            .requestEachCombined(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .subscribe(new ValueConsumer<Permission>() {
                                                @Override
                                                public void accept(Permission permission) throws Exception {
                                                    if (permission.granted) {
                                                        if (callBack != null) {
                                                            callBack.success();
                                                        }
                                                    } else if (permission.shouldShowRequestPermissionRationale) {
                                                        if (callBack != null) {
                                                            callBack.fail();
                                                        }
                                                    } else {
                                                        // Both storage permissions are named in the settings
                                                        // dialog, whichever one was refused.
                                                        List<String> list = com.yanzhenjie.permission.Permission.transformText(context, Manifest.permission.READ_EXTERNAL_STORAGE,
                                                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                                        showSettingDialog(context, list);
                                                    }
                                                }
                                            });
                                }
                            });
                }else {
                    dialog.showPermissionDialog("需要开启存储权限，以便保存你在 应用中的照片、视频等内容。",
                            new VestBaseDialog.OnClickPermissionListener() {
                                @Override
                                public void clickPermission() {
                                    dialog.dismissDialog();
                                    //去申请存储权限
                                    rxPermissions
                                            .requestEachCombined(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .subscribe(new ValueConsumer<Permission>() {
                                                @Override
                                                public void accept(Permission permission) throws Exception {
                                                    if (permission.granted) {
                                                        if (callBack != null) {
                                                            callBack.success();
                                                        }
                                                    } else if (permission.shouldShowRequestPermissionRationale) {
                                                        if (callBack != null) {
                                                            callBack.fail();
                                                        }
                                                    } else {
                                                        List<String> list = com.yanzhenjie.permission.Permission.transformText(context, Manifest.permission.READ_EXTERNAL_STORAGE,
                                                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                                        showSettingDialog(context, list);
                                                    }
                                                }
                                            });
                                }
                            });
                }
            }else {
                // Already granted on API 23 and above, so success is reported without any dialog.
                if (callBack != null) {
                    callBack.success();
                }
            }
        }else {
            if (callBack != null) {
                callBack.success();
            }
        }


    }

    /**
     * 申请录音权限
     */
    public void applyAudioPermission(final PermissionCallBack callBack) {
        // Same three-way handling as the camera request, for RECORD_AUDIO.
        rxPermissions
                .requestEach(android.Manifest.permission.RECORD_AUDIO)
                .subscribe(new ValueConsumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            if (callBack != null) {
                                callBack.success();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            if (callBack != null) {
                                callBack.fail();
                            }
                        } else {
                            List<String> list = com.yanzhenjie.permission.Permission.transformText(context, Manifest.permission.RECORD_AUDIO);
                            showSettingDialog(context, list);
                        }
                    }
                });
    }

    /**
     * 申请视频权限
     */
    public void applyVideoPermission(final PermissionCallBack callBack) {
        // Camera and microphone are combined into one result, so the callback fires once for the
        // pair.
        rxPermissions
                .requestEachCombined(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
                .subscribe(new ValueConsumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            if (callBack != null) {
                                callBack.success();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            if (callBack != null) {
                                callBack.fail();
                            }
                        } else {
                            // Both permission names are listed even if only one of them was
                            // refused permanently.
                            List<String> list = com.yanzhenjie.permission.Permission.transformText(context, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
                            showSettingDialog(context, list);
                        }
                    }
                });
    }



    /**
     * Built on the first showSettingDialog call and reused afterwards.
     */
    private MessageDialog settingDialog;

    public void showSettingDialog(Context context, List<String> permissions) {
        // The readable names, one per line, are inserted into the setting_permission_tips string
        // resource.
        final String message = context.getString(R.string.setting_permission_tips, TextUtils.join("\n", permissions));
        // The dialog is built with the first context passed in. Later calls use their context only
        // to build the message text.
        if (settingDialog == null) {
            settingDialog = new MessageDialog(context, message, true);
            // The confirm button label is set once, when the dialog is built.
            settingDialog.setOkText("设置");
        }
        settingDialog.setMessage(message);
        // Replaced on every call. Confirming opens the settings page and then closes the dialog.
        settingDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPermission();
                settingDialog.dismiss();
            }
        });
        settingDialog.show();
    }

    /**
     * Opens the app's system permission settings. Returning from that page runs an empty action,
     * so no PermissionCallBack is notified, and a caller that needs the permission must request it
     * again.
     */
    private void setPermission() {
        com.yanzhenjie.permission.AndPermission
                .with(context)
                .runtime()
                .setting()
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {

                    }
                })
                .start();

    }

    /**
     * Displays the settings required to allow floating window permission
     */
    private void requestPermissionForAlertWindow() {
        // Requests the overlay (draw over other apps) permission. Both the granted and the denied
        // actions do nothing.
        com.yanzhenjie.permission.AndPermission
                .with(context)
                .overlay()
                .onGranted(new com.yanzhenjie.permission.Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        //用户授权成功
                    }
                })
                .onDenied(new com.yanzhenjie.permission.Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        //用户授权失败
                    }
                })
                .start();
    }

    /**
     * success is called on grant and fail on a denial that can still be asked again. Neither is
     * called when the user is sent to settings.
     */
    public interface PermissionCallBack {
        void success();

        void fail();
    }
}

package com.valnorix.app.utils;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnorix.api.ActivityStack;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ResultCallback;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.LiveCallBean;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import swb.ijp.chat.CallScreen;
import swb.ijp.widget.AvatarView;

public class CallOverlayManager implements EasyPermissions.PermissionCallbacks {


    private static CallOverlayManager instance;
    Context context;
    View callView;
    public boolean isShowing = false;
    WindowManager windowManager;
    private int callState = 0;
    private ObjectAnimator animator;

    String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,

    };
    PermissionRequester permissionDialog;

    public CallOverlayManager(Context context) {
        this.context = context;
        this.permissionDialog = new PermissionRequester((FragmentActivity) context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        callView = LayoutInflater.from(context).inflate(R.layout.item_call_view, null);
    }

    public static CallOverlayManager getInstance(Context context) {
        if (instance == null) {
            instance = new CallOverlayManager(context);
        }
        return instance;
    }

    public static void release() {
        instance = null;
    }


    LiveCallBean callBean;

    /**
     * 显示悬浮框
     */
    @SuppressLint("WrongConstant")
    public void show2(LiveCallBean liveCallBeans) {
        callBean = liveCallBeans;
        isShowing = true;
        final String callNote = callBean.getData().getNote();
        PrefsCache.getInstance().putString("home_call_voice", "0");
        PrefsCache.getInstance().putString("call_volume ", "0");
        final RelativeLayout viewLayout = callView.findViewById(R.id.view_layout);
        boolean longScreen = StatusBarUtils.isLongScreen(context);
        if (!longScreen) {
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(viewLayout.getLayoutParams());
            params.setMargins(DensityUtils.getInstance().getDp(context, 10.0F)
                    , StatusBarUtils.getStatusBarHeight(context) + DensityUtils.getInstance().getDp(context, 10.0F)
                    , DensityUtils.getInstance().getDp(context, 10.0F)
                    , 0
            );

            viewLayout.setLayoutParams(params);
        }
        final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {


            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (distanceX > 0 || distanceY > 0) {
                    if (viewLayout != null) {
                        MatchStateManager.getInstance().playHangUpThen(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                MatchStateManager.getInstance().stop();
                                MatchStateManager.getInstance().release();
                            }
                        });
                        isShowing = false;
                        callState = 0;
                        if (animator != null) {
                            animator.cancel();
                        }
                        if (windowManager != null && callView != null) {
                            try {
                                windowManager.removeView(callView);
                                EventBus
                                        .getDefault()
                                        .removeStickyEvent(CallScreen.UserLiveCallEvent.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                return false;
            }
        });
        viewLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        AvatarView headImg = callView.findViewById(R.id.head_img);
        TextView nickname = callView.findViewById(R.id.tv_nickname);
        TextView message = callView.findViewById(R.id.tv_message);
        TextView message3 = callView.findViewById(R.id.tv_tag_free);
        TextView accept_tag1 = callView.findViewById(R.id.tv_accept_tag1);
        TextView accept_tag2 = callView.findViewById(R.id.tv_accept_tag2);
        try {
            ImageLoader.with(ActivityStack.getInstance().getCurrentActivity()).load(callBean.getFromUser().getAvatar())
                    .placeholder(R.mipmap.default_head)
                    .error(R.mipmap.default_head)
                    .into(headImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        nickname.setText(callBean.getFromUser().getNickname());
        ImageView answerImg = callView.findViewById(R.id.img_answer);
        ImageView hangUpImg = callView.findViewById(R.id.img_hang_up);
        message.setText(callNote);
        if (callBean.getData().getNote_tag() != null && !TextUtils.isEmpty(callBean.getData().getNote_tag())) {
            message3.setVisibility(View.VISIBLE);
            message.setTextColor(context.getResources().getColor(R.color.color_FF2E6A));
        } else {
            message3.setVisibility(View.GONE);
            message.setTextColor(context.getResources().getColor(R.color.color_A2A2A2));
        }
        List<String> call_tags = callBean.getData().getCall_tags();
        if (call_tags != null && call_tags.size() >= 2) {
            accept_tag1.setText(call_tags.get(0));
            accept_tag2.setText(call_tags.get(1));
        } else {
            accept_tag1.setVisibility(View.GONE);
            accept_tag2.setVisibility(View.GONE);
        }
        answerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAnswerClick();
            }
        });
        hangUpImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuseCall();
            }
        });

        animator = ObjectAnimator.ofFloat(answerImg, "rotation", -22, 23, -22);
        animator.setDuration(500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.width = windowManager.getDefaultDisplay().getWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.TOP;
        params.windowAnimations = R.style.MsgDialog_Animation;
        windowManager.addView(callView, params);
        callState = 1;
    }

    public int getCallState() {
        return callState;
    }

    /**
     * 隐藏窗口
     */
    public void dismiss() {
        isShowing = false;
        callState = 0;
        MatchStateManager.getInstance().stop();
        MatchStateManager.getInstance().release();
        if (windowManager != null && callView != null) {
            try {
                if (callView.isAttachedToWindow()) {
                    windowManager.removeView(callView);
                }
                EventBus
                        .getDefault()
                        .removeStickyEvent(CallScreen.UserLiveCallEvent.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onAnswerClick() {
        String roomType = callBean.getData().getRoomType();
        if (String.valueOf(0).equals(roomType)) {
            if (EasyPermissions.hasPermissions(context, permissions)) {
                if (callBean != null) {
                    if (callBean.getLiveCall().equals("home.call")) {
                        homeAgreeCall();
                    } else if (callBean.getLiveCall().equals("live.call")) {
                        agreeCall();
                    } else {
                        Toast.makeText(context, "对方已取消", Toast.LENGTH_SHORT).show();
                    }
                }

            } else {
                EasyPermissions.requestPermissions((Activity) context, "申请权限", 0, permissions);
            }
        } else {
            permissionDialog.requestRecordAudioPermission(answerCallback);
        }
    }

    private PermissionRequester.PermissionCallback answerCallback = new PermissionRequester.PermissionCallback() {
        @Override
        public void onGranted() {

            if (callBean != null) {
                if (callBean.getLiveCall().equals("home.call")) {
                    homeAgreeCall();
                } else if (callBean.getLiveCall().equals("live.call")) {
                    agreeCall();
                } else {
                    Toast.makeText(context, "对方已取消", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onDenied() {
        }
    };

    /**
     * 接受通话
     */
    private void agreeCall() {
        HashMap<String, String> params = new HashMap<>();
        params.put("call_id", callBean.getData().getCallId());
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object msg) {
                ToastUtils.showToast(context, "请检查网络并重试！");
            }

            @Override
            public void onSuccess(Object result) {
                BaseBean baseBean = new JsonParser().parse((String) result, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    // 接受成功，关闭拨打界面
                    EventBus.getDefault().post("close_activity");
                    CallOverlayManager.this.dismiss();
                } else {
                    ToastUtils.showToast(context, baseBean.getMsg());
                }
            }
        }, "post", params, "api/Room.Live/agree");
    }

    /**
     * 拒绝通话
     */
    public void refuseCall() {
        HashMap<String, String> params = new HashMap<>();
        params.put("call_id", callBean.getData().getCallId());
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object msg) {
                MatchStateManager.getInstance().playHangUpThen(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        CallOverlayManager.this.dismiss();
                    }
                });

            }

            @Override
            public void onSuccess(Object result) {
                MatchStateManager.getInstance().playHangUpThen(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        CallOverlayManager.this.dismiss();
                    }
                });

            }
        }, "post", params, "api/Room.Live/refuse");
    }

    /**
     * 接受首页呼叫
     */
    private void homeAgreeCall() {
        HashMap<String, String> params = new HashMap<>();
        params.put("call_id", callBean.getData().getCallId());
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object msg) {
                ToastUtils.showToast(context, "请检查网络并重试！");

            }

            @Override
            public void onSuccess(Object result) {

                BaseBean baseBean = new JsonParser().parse((String) result, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    // 接受成功，关闭拨打界面
                    recordCallId(callBean.getFromUser().getUid());
                    EventBus.getDefault().post("close_activity");
                    PrefsCache.getInstance().setString("find_call_ond_day_code", baseBean.getCode());
                    CallOverlayManager.this.dismiss();
                } else if ("1026".equals(baseBean.getCode()) || "1027".equals(baseBean.getCode())) {
                    PrefsCache.getInstance().setString("find_call_ond_day_code", baseBean.getCode());
                    ToastUtils.showToast(context, baseBean.getMsg());
                } else {
                    ToastUtils.showToast(context, baseBean.getMsg());
                }
            }
        }, "post", params, "api/Room.Live/homeAgree");
    }


    public void recordCallId(String callerId) {
        List<Long> call_time_list = PrefsCache.getInstance().getList("call_time_list", Long.class);
        List<String> call_id_list = PrefsCache.getInstance().getList("call_id_list", String.class);
        long diff;
        long dayMillis = 24 * 60 * 60 * 1000;
        long hourMillis = 60 * 60 * 1000;
        // 记录去重24小时
        long now = System.currentTimeMillis();
        long between = now - PrefsCache.getInstance().getLong("call_last_time", 0);
        diff = between - dayMillis;
        if (diff >= 0) {
            call_id_list.clear();
            call_id_list.add(callerId);
            PrefsCache.getInstance().putList("call_id_list", call_id_list);
        } else {
            if (!call_id_list.contains(callerId)) { // 包含不添加
                call_id_list.add(callerId);
                PrefsCache.getInstance().putList("call_id_list", call_id_list);
            }
        }
        // 记住时间1小时
        diff = between - hourMillis;
        if (diff >= 0) {
            call_time_list.clear();
            call_time_list.add(now);
            PrefsCache.getInstance().putList("call_time_list", call_time_list);
        } else {
            if (call_time_list.size() < 5) { // 1小时5次
                call_time_list.add(now);
                PrefsCache.getInstance().putList("call_time_list", call_time_list);
            }
        }
        PrefsCache.getInstance().putLong("call_last_time", now);
    }

    /**
     * easypermissions 中使用的方法
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

        switch (requestCode) {
            case 0: {
                if (callBean != null) {
                    if (callBean.getLiveCall().equals("home.call")) {
                        homeAgreeCall();
                    } else if (callBean.getLiveCall().equals("live.call")) {
                        agreeCall();
                    } else {
                        Toast.makeText(context, "对方已取消", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        StringBuffer forbidPerms = new StringBuffer();
        for (String perm : perms) {
            forbidPerms.append(perm + "\n");
        }
        // 去掉末尾的换行
        forbidPerms.replace(forbidPerms.length() - 1, forbidPerms.length(), "");
        switch (requestCode) {
            case 0: {
                Toast.makeText(context, "已拒绝CAMERA和RECORD_AUDIO权限" + perms.get(0), Toast.LENGTH_SHORT).show();
                break;
            }
        }
        //用户选择 不再提示后执行的事件
        if (EasyPermissions.somePermissionPermanentlyDenied((Activity) context, perms)) {
            Toast.makeText(context, "已拒绝权限" + forbidPerms + "并不再询问", Toast.LENGTH_SHORT).show();
            // 引导用户打开设置
            new AppSettingsDialog.Builder((Activity) context)
                    .setRationale("此功能需要" + forbidPerms + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("好")
                    .setNegativeButton("不行")
                    .build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * 判断悬浮窗权限
     *
     * @param context 上下文
     * @return 是否有悬浮窗权限
     */
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            return Settings.canDrawOverlays(context);
        } else {
            if (Settings.canDrawOverlays(context)) {
                return true;
            }
            try {
                WindowManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (mgr == null) {
                    return false;
                }
                View viewToAdd = new View(context);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
                viewToAdd.setLayoutParams(params);
                mgr.addView(viewToAdd, params);
                mgr.removeView(viewToAdd);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

}

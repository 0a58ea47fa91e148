/*
 * Shows a centered dialog with three verification rows (profile data, selfie, ID card), filled
 * from a certificationList request that show() starts. The profile row always opens profile
 * editing. The selfie and ID rows act only after that data has arrived, and only when the row's
 * status is not "1". The ID row first calls checkSelfieAuth(), which asks the server whether the
 * selfie is verified, and opens name authentication only if it is. Every dismissal, whatever
 * triggers it, reports a page click through ApiDispatcher.
 */
package cn.valnorix.api;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.AuthDataBean;
import com.valnorix.ijo.bean.AuthStateBean;

import java.lang.reflect.Type;
import java.util.HashMap;

import swb.ijp.chat.NameAuthActivity;
import swb.ijp.chat.RealAuthActivity;
import swb.ijp.chat.EditPersonDataActivity;

public class AuthDialog {

    private Dialog dialog;
    private Context context;
    private ImageView closeView;
    private LinearLayout realLayout;
    private LinearLayout dataLayout;
    private LinearLayout nameLayout;
    private TextView dataTitle;
    private TextView dataHint;
    private TextView realTitle;
    private TextView realHint;
    private TextView nameTitle;
    private TextView nameHint;
    private TextView realState;
    private TextView nameState;
    /**
     * Filled by a successful certificationList response. While it is null, the selfie and ID rows
     * ignore clicks.
     */
    private AuthDataBean authData;

    public AuthDialog(Context context) {
        this.context = context;
    }

    public void show() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_auth, null);
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        dialog.setContentView(dialogView);

        closeView = dialogView.findViewById(R.id.iv_close);
        dataLayout = dialogView.findViewById(R.id.ll_edata);
        realLayout = dialogView.findViewById(R.id.ll_ereal);
        nameLayout = dialogView.findViewById(R.id.ll_ename);
        dataTitle = dialogView.findViewById(R.id.tv_edata);
        dataHint = dialogView.findViewById(R.id.tv_edata_hint);
        realTitle = dialogView.findViewById(R.id.tv_ereal);
        realHint = dialogView.findViewById(R.id.tv_ereal_hint);
        nameTitle = dialogView.findViewById(R.id.tv_ename);
        nameHint = dialogView.findViewById(R.id.tv_ename_hint);

        realState = dialogView.findViewById(R.id.tv_ereal_state);
        nameState = dialogView.findViewById(R.id.tv_ename_state);

        // The real row drives the selfie check, the data row opens profile editing, and the name
        // row drives the ID-card check.
        realLayout.setOnClickListener(v -> onSelfieClick(v));
        dataLayout.setOnClickListener(v -> onAvatarClick(v));
        nameLayout.setOnClickListener(v -> onIdcardClick(v));
        closeView.setOnClickListener(v -> onCloseClick(v));
        // This listener runs on every dismissal path, including the dismissals after starting an
        // activity, so the report is sent each time the dialog closes.
        dialog.setOnDismissListener(di -> onDialogDismiss(di));

        loadAuthData();

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    private void onSelfieClick(View v) {
        if (authData != null) {
            // Status "1" means the step is done. A row already at "1" ignores the click and the
            // dialog stays open.
            if (!authData.getList().getSelfie().getStatus().equals("1")) {
                context.startActivity(new Intent(context, RealAuthActivity.class));
                dialog.dismiss();
            }
        }
    }

    private void onAvatarClick(View v) {
        context.startActivity(new Intent(context, EditPersonDataActivity.class));

        dialog.dismiss();
    }

    private void onIdcardClick(View v) {
        if (authData != null) {
            if (!authData.getList().getIdcard().getStatus().equals("1")) {
                // checkSelfieAuth only sends a request, so this dialog closes at once. The next
                // screen or the toast appears later, from that request's callback.
                checkSelfieAuth();
                dialog.dismiss();
            }
        }
    }

    private void onCloseClick(View v) {
        dialog.dismiss();
    }

    /**
     * Static because it touches no instance state. It prints a log line and sends the
     * "certificationComplete" page report.
     */
    private static void onDialogDismiss(DialogInterface di) {
        System.out.println("弹窗关闭11");

        ApiDispatcher.getInstance().reportPageClick("certificationComplete");
    }

    private void loadAuthData() {
        HashMap<String, Object> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                Type type = new TypeToken<BaseBean<AuthDataBean>>() {
                }.getType();
                BaseBean<AuthDataBean> result = (BaseBean<AuthDataBean>) new JsonParser().fromJson((String) data, type);
                if ("0".equals(result.getCode())) {
                    authData = result.getData();
                    dataTitle.setText(authData.getList().getAvatar().getTitle());
                    realTitle.setText(authData.getList().getSelfie().getTitle());
                    nameTitle.setText(authData.getList().getIdcard().getTitle());
                    dataHint.setText(authData.getList().getAvatar().getSubtitle());
                    realHint.setText(authData.getList().getSelfie().getSubtitle());
                    nameHint.setText(authData.getList().getIdcard().getSubtitle());

                    // The "not verified" label is written only for rows whose status is not "1".
                    // Verified rows keep whatever text the layout gives them.
                    if (!authData.getList().getIdcard().getStatus().equals("1")) {
                        nameState.setText("*   未认证");
                    }
                    if (!authData.getList().getSelfie().getStatus().equals("1")) {
                        realState.setText("*   未认证");
                    }
                } else {
                    // A non-"0" code shows the server's message as a toast. onFail shows nothing
                    // and leaves the rows unfilled.
                    ToastUtils.showToast(context, result.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "get", params, "api/User.Anchor/certificationList");
    }

    /**
     * Asks the verifySelfie endpoint whether the selfie step is passed. A status of "1" opens name
     * authentication and dismisses the dialog. Otherwise the server message is shown as a toast,
     * both for an unverified status and for a non-"0" code.
     */
    public void checkSelfieAuth() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                Type type = new TypeToken<BaseBean<AuthStateBean>>() {
                }.getType();
                BaseBean<AuthStateBean> result = (BaseBean<AuthStateBean>) new JsonParser().fromJson((String) data, type);
                if ("0".equals(result.getCode())) {
                    AuthStateBean state = result.getData();
                    if (state.getStatus().equals("1")) {
                        context.startActivity(new Intent(context, NameAuthActivity.class));
                        dialog.dismiss();
                    } else {
                        ToastUtils.showToast(context, result.getMsg());
                    }
                } else {
                    ToastUtils.showToast(context, result.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "get", new HashMap<>(), "api/User.Anchor/verifySelfie");
    }
}

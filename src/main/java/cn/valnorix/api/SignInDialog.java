/*
 * Shows a daily sign-in dialog pinned near the top of the screen. show binds the views and wires
 * the listeners, then loadSignInList posts to the sign-in list endpoint. On a "0" result code it
 * fills a four-column grid with the day entries, sets the confirm button from whether today is
 * signed, and picks the first unsigned day. Confirming marks that day signed locally and passes it
 * to the caller's SignInDayListener, while the remind checkbox reports "1" or "0" through
 * RemindListener. The updatingRemind flag keeps the checkbox value loaded from the server from
 * being echoed back to RemindListener.
 */
package cn.valnorix.api;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.SignInDialogAdapter;
import com.valnorix.ijo.bean.SignInBean;
import com.valnorix.app.utils.ActivityLauncher;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 签到
 *
 */
public class SignInDialog {

    private Context context;
    private Dialog dialog;

    //关闭按钮
    private ImageView closeButton;
    private CheckBox remindCheckBox;
    private RecyclerView recyclerView;
    SignInDialogAdapter signInAdapter;
    private TextView confirmButton, moreButton;
    /**
     * Stays null until the list request succeeds with code "0", and a confirm click does nothing
     * while it is null.
     */
    private SignInBean signInBean;
    private ActivityLauncher signInHelper;
    private CountDownTimer countDownTimer;
    /**
     * Index into signInBean.getList() of the day the confirm button signs. The scan sets it to the
     * first unsigned entry, so it stays 0 when every entry is signed or the list is empty.
     */
    private int selectedDayIndex;
    /**
     * After the scan this holds the is_sign of the last entry looked at. For entries signed,
     * signed, unsigned, the loop stops at index 2 with false. If every entry is signed, it ends
     * true.
     */
    boolean hasSignedToday = false;
    /**
     * Set only while loadSignInList pushes the server's remind value into the checkbox, so that
     * change is not reported as a user toggle.
     */
    private boolean updatingRemind = false;

    public SignInDialog(Context context) {
        this.context = context;
        signInHelper = new ActivityLauncher(context);
    }

    /**
     * Both listeners are called later from click and check callbacks, so both must be non-null.
     * Each call builds a new Dialog and new views.
     */
    public void show(SignInDayListener daySignedListener, RemindListener remindListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign_in_v2, null);
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        dialog.setContentView(view);

        closeButton = view.findViewById(R.id.imgV_close);
        recyclerView = view.findViewById(R.id.recy_signin);
        confirmButton = view.findViewById(R.id.tv_ok);
        moreButton = view.findViewById(R.id.tv_ok_more);

        remindCheckBox = view.findViewById(R.id.check_login);
        remindCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This guards against the setChecked call in loadSignInList, which would otherwise
                // send the server's own value straight back.
                if (updatingRemind) {
                    return;
                }
                if (isChecked) {
                    remindListener.onRemindChanged("1");
                } else {
                    remindListener.onRemindChanged("0");
                }
            }
        });


        closeButton.setOnClickListener(this::onCloseClick);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (signInBean != null) {
                    // The button is disabled before anything else, so a second tap cannot sign the
                    // same day twice.
                    confirmButton.setClickable(false);
                    confirmButton.setEnabled(false);
                    confirmButton.setBackground(context.getResources().getDrawable(R.drawable.bg_dialog_signin_un));

                    // The is_sign flag is set at the same index on the bean's list and on the
                    // adapter's data. notifyDataSetChanged then redraws the grid so the day shows
                    // as signed.
                    signInBean.getList().get(selectedDayIndex).setIs_sign(true);
                    signInAdapter.getData().get(selectedDayIndex).setIs_sign(true);
                    signInAdapter.notifyDataSetChanged();

                    // The listener gets the bean's entry after it has been flagged.
                    daySignedListener.onDaySigned(signInBean.getList().get(selectedDayIndex));
                }
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInHelper.openHome();
            }
        });
        // Dismissing by any route, including the close button, goes through onDismiss.
        dialog.setOnDismissListener(this::onDismiss);

        // The request starts before the dialog is shown. The views are already bound, so the
        // callback can fill them whenever the response arrives.
        loadSignInList();

        // With gravity TOP, y = 300 moves the window 300 pixels down from the top edge, and x = 0
        // keeps it horizontally unshifted.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 300;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();

    }

    private void onCloseClick(View v) {
        dialog.dismiss();
    }

    private void onDismiss(DialogInterface dialog) {
        // The timer is cancelled and cleared so it does not keep ticking once the dialog is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    private void loadSignInList() {
        HashMap<String, String> dataMap = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<SignInBean>>() {
                }.getType();
                BaseBean<SignInBean> result = parser.fromJson((String) data, type);
                // Only code "0" is handled. Any other code leaves the grid empty and the button in
                // its layout default state.
                if ("0".equals(result.getCode())) {
                    signInBean = result.getData();
                    updatingRemind = true;
                    remindCheckBox.setChecked(signInBean.isRemind_signin());
                    updatingRemind = false;

                    // When today is not yet signed, the button is enabled with the "ok"
                    // background. Otherwise it is disabled with the "un" background.
                    if (!signInBean.isIs_day_sgin()) {
                        //今日未签到
                        confirmButton.setClickable(true);
                        confirmButton.setEnabled(true);
                        confirmButton.setBackground(context.getResources().getDrawable(R.drawable.bg_dialog_signin_ok));

                    } else {
                        confirmButton.setClickable(false);
                        confirmButton.setEnabled(false);
                        confirmButton.setBackground(context.getResources().getDrawable(R.drawable.bg_dialog_signin_un));
                    }
                    signInAdapter = new SignInDialogAdapter();
                    signInAdapter.setNewData(signInBean.getList());
                    recyclerView.setAdapter(signInAdapter);


                    // The grid has four spans per row.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
                    recyclerView.setLayoutManager(gridLayoutManager);

                    //item占用宽度
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            //最后一个item占2格，每行共4格
                            if (position == recyclerView.getAdapter().getItemCount() - 1) {
                                return 2;
                            } else {
                                return 1;
                            }

                        }
                    });

                    if (signInBean != null && signInBean.getList() != null && signInBean.getList().size() > 0) {
                        for (int i = 0; i < signInBean.getList().size(); i++) {
                            boolean ishasSigned = signInBean.getList().get(i).isIs_sign();
                            hasSignedToday = ishasSigned;
                            if (!ishasSigned) {
                                selectedDayIndex = i;
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(Object data) {

            }
        }, "post", dataMap, "api/User.Info/signinListV2");
    }


    //签到了 天

    public interface SignInDayListener {
        /**
         * Called once per successful confirm click, with the entry that has just been flagged as
         * signed.
         */
        void onDaySigned(SignInBean.SignInDayBean signInDayBean);
    }


    //签到提醒开关

    public interface RemindListener {
        /**
         * Receives "1" when the box becomes checked and "0" when it becomes unchecked.
         */
        void onRemindChanged(String isRemind);
    }

}

/*
 * Builds and shows pop-up dialogs from one Context: confirmation prompts, bottom action sheets, a
 * user profile card, text-entry and pick-from-grid dialogs. Each public show method creates a new
 * Dialog with a shared theme, inflates a layout, sizes the root view from the screen width and
 * sets gravity and animation. It then wires the click handlers and shows the dialog. Most show
 * methods store their dialog in one field, so dismissDialog and getDialog act on whichever of them
 * ran last. Text results go back to the caller through the nested listener interfaces.
 */
package com.valnorix.majiabao.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnorix.api.ActivityStack;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.DensityUtil2;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.UserPrefs;

import com.valnorix.majiabao.common.R;
import com.valnorix.majiabao.common.activity.VestComplainActivity;
import com.valnorix.majiabao.common.adapter.VestSelectTextAdapter;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.majiabao.common.utils.BackgroundCustomizedUtils;
import com.valnorix.majiabao.common.utils.SystemUtils;

import java.util.List;
import java.util.Objects;

/**
 * Holds the Context and the most recently shown dialog, so open a dialog and dismiss it through
 * the same instance. Methods that cast the context to Activity need an Activity-backed instance.
 */
public class VestBaseDialog {

    /**
     * Used for inflating, sizing, loading resources and starting activities; showUpdateDialog and
     * showonLineDialog cast it to Activity and throw ClassCastException for any other Context.
     */
    private Context context;
    /**
     * Replaced by each show method except showBottomForNewDialog, so an earlier dialog can no
     * longer be reached through dismissDialog once another is opened.
     */
    private Dialog dialog;

    /**
     * The option last tapped in showSelectDialog, reset to an empty string each time that dialog
     * opens.
     */
    private String message;

    /**
     * Creates no dialog; nothing is shown until a show method is called.
     */
    public VestBaseDialog(Context context) {
        this.context = context;
    }

    /**
     * 展示权限弹窗
     *
     * @param integralTax
     * @param permissListener
     */
    public void showPermissionDialog(String integralTax, final OnClickPermissionListener permissListener) {
        // Makes a new dialog and overwrites the field, so a dialog shown earlier stays on screen
        // but dismissDialog no longer reaches it.
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);
        dialog.setContentView(inflate);
        dialog.setCancelable(true);
        // Back can close it (cancelable), but a tap outside cannot, so the user has to act on the
        // prompt.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The inflated view only has layout params after setContentView has attached it, so this
        // read must come after that call; the cast needs the content parent to give params that
        // support margins.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        // The width is the screen width minus whatever dp2px returns for 80; for example, 1080 px
        // minus 240 gives 840 px, leaving a side gap around the centred card.
        lp.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dp2px(80.0F);
        inflate.setLayoutParams(lp);
        TextView tv_message = inflate.findViewById(R.id.tv_message);
        tv_message.setText(integralTax);
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        inflate.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK button only calls the listener and does not close the dialog; the caller
                // can use dismissDialog once it has handled the permission step.
                permissListener.clickPermission();
            }
        });
        // Centred both ways, unlike the bottom-sheet variants below.
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.dialogAnimation);
        dialog.show();
    }


/**
     * 展示举报与取消弹窗
     *
     * @param integralTax
     * @param onClickListener
     */
    public void showBottomDialog(int integralTax, View.OnClickListener onClickListener) {
        // Bottom sheet with a single action image chosen by a numeric code, plus a cancel button.
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_content_circle_mj, null);
        dialog.setContentView(inflate);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Read after setContentView, because before that the view has no layout params to cast.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        // Only this second assignment counts, so the sheet is the screen width less dp2px(2),
        // raised by dp2px(1) above the bottom edge.
        lp.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dp2px(2.0F);
        lp.bottomMargin = DensityUtil2.dp2px(1.0F);
        inflate.setLayoutParams(lp);

        ImageView iv_dialog_report = inflate.findViewById(R.id.img_dialog_report);
        // Codes 1 to 5 each choose one icon, for example 2 shows the delete icon and 5 the
        // delete-all icon; any other value leaves whatever image the layout defines.
        if (integralTax == 1) {
            iv_dialog_report.setImageResource(R.mipmap.icon_dialog_report_vest);
        } else if (integralTax == 2) {
            iv_dialog_report.setImageResource(R.mipmap.icon_dialog_del_vest);
        } else if (integralTax == 3) {
            iv_dialog_report.setImageResource(R.mipmap.icon_dialog_out_vest);
        } else if (integralTax == 4) {
            iv_dialog_report.setImageResource(R.mipmap.icon_dialog_cancel_vest);
        } else if (integralTax == 5) {
            iv_dialog_report.setImageResource(R.mipmap.icon_dialog_del_all_vest);
        }
        // The caller's listener gets the tap on the icon and is responsible for dismissing, since
        // only the cancel button closes the sheet here.
        iv_dialog_report.setOnClickListener(onClickListener);
        inflate.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog held in the field when tapped, which is the one just created
                // unless another show method has replaced it since.
                dialog.dismiss();
            }
        });
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * 展示举报与取消弹窗
     *
     * @param integralTax
     * @param onClickListener
     */
    public void showBottomDialog(String integralTax, View.OnClickListener onClickListener) {
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        // Same bottom sheet shape as the int overload, but the action is a text label set from the
        // string and it uses a different layout.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_content_vest, null);
        dialog.setContentView(inflate);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        inflate.setLayoutParams(lp);

        TextView tv_dialog_report = inflate.findViewById(R.id.tv_dialog_report);
        // The label text and its click both come from the caller; the listener does not close the
        // sheet.
        tv_dialog_report.setText(integralTax);
        tv_dialog_report.setOnClickListener(onClickListener);
        inflate.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * 移除弹窗
     */
    public void dismissDialog() {
        // Checking for null and isShowing makes the call a no-op before any show method has run or
        // after the dialog has already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 删除聊天窗
     *
     * @param onClickListener
     */
    public void showChatDelDialog(View.OnClickListener onClickListener) {
        // Delete-confirmation dialog: the confirm view gets the caller's listener, and cancel just
        // closes.
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_chat_del_vest, null);
        dialog.setContentView(inflate);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        inflate.setLayoutParams(lp);
        // The confirm tap is left entirely to the caller, including dismissing the dialog.
        inflate.findViewById(R.id.tv_dialog_config).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Shown centred but with the bottom-sheet animation style.
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * 点击头像的dialog
     */
    public void showInfoDialog(final UserInfoBean bean, final WebView webView) {
        // Profile card for another user, built from the bean; tapping outside and pressing back
        // are both disabled, so only its own buttons close it.
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_select_photo_dialog, null);
        dialog.setContentView(inflate);
        // With both flags off, the close, chat and report actions are the only ways out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // Removes the decor view padding so the width set below fills the window edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        inflate.setLayoutParams(lp);

        inflate.findViewById(R.id.img_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a second sheet over the card with the report icon, color_333 cancel text
                // and the separator visible, passing the viewed user's uid; the card itself stays
                // open.
                showBottomForNewDialog(R.mipmap.icon_dialog_report_vest, R.color.color_333,true,bean.getUid());
            }
        });

        inflate.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second dismissDialog call acts on the same field and finds it no longer
                // showing, so it does nothing.
                dialog.dismiss();
                VestBaseDialog.this.dismissDialog();
                // After closing, the given WebView is told to run window.startGame() in its page;
                // no result callback is needed.
                webView.evaluateJavascript("window.startGame()", null);
            }
        });

        inflate.findViewById(R.id.iv_dialog_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Targets an activity by the fully qualified class name in the string instead of
                // by class reference, so a wrong name only fails when startActivity runs.
                ComponentName componentName = new ComponentName(context, "swb.ijp.ab.GY");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                // The receiving screen reads the extras toUid and to_nickname taken from the bean.
                intent.putExtra("toUid", bean.getUid());
                intent.putExtra("to_nickname", bean.getNickname());
                context.startActivity(intent);
                VestBaseDialog.this.dismissDialog();
            }
        });

        // Avatar loading goes through ImageLoader with the bean's URL.
        de.hdodenhof.circleimageview.CircleImageView imageView = inflate.findViewById(R.id.img_head);
        ImageLoader.with(context)
                .load(bean.getAvatar())
                .into(imageView);
        ((TextView) inflate.findViewById(R.id.tv_sign)).setText(bean.getText_signature());
        ((TextView) inflate.findViewById(R.id.tv_name)).setText(bean.getNickname());

        ConstraintLayout layout_person_info_sex_age = inflate.findViewById(R.id.layout_person_info_sex_age);
        TextView tvAge = layout_person_info_sex_age.findViewById(R.id.tvAge);
        ImageView ivSex = layout_person_info_sex_age.findViewById(R.id.ivSex);
        // Age is shown as the bean's value followed by the Chinese "years" suffix, for example 25
        // becomes "25岁".
        tvAge.setText(String.format("%s岁", bean.getAge()));
        // Only the exact string "1" gives the male icon, background and blue text; anything else,
        // null included since TextUtils.equals accepts null, gets the female styling.
        if(TextUtils.equals(bean.getSex(),"1")){
            ivSex.setImageResource(R.mipmap.icon_sex_man);
            layout_person_info_sex_age.setBackgroundResource(R.drawable.bg_person_man);
            tvAge.setTextColor(ContextCompat.getColor(context, R.color.color_6DB1FF));
        }else{
            ivSex.setImageResource(R.mipmap.icon_sex_woman);
            layout_person_info_sex_age.setBackgroundResource(R.drawable.bg_person_woman);
            tvAge.setTextColor(ContextCompat.getColor(context, R.color.color_FF217A));
        }

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Report sheet with a configurable icon, cancel-text colour and separator; tapping the icon
     * opens the complaint screen for the uid.
     */
    private void showBottomForNewDialog(@DrawableRes int drawableId,
                                        @ColorRes int textId,boolean dotLine,String uid) {
        // Kept in a local variable rather than the field, so it sits above the profile card
        // without replacing it, and dismissDialog cannot close it.
        Dialog dialog = new Dialog(context, R.style.BottomDialog_vest);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_base_warning, null);
        dialog.setContentView(inflate);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        // Only this assignment counts: screen width less dp2px(2), lifted by dp2px(1) from the
        // bottom.
        lp.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dp2px(2.0F);
        lp.bottomMargin = DensityUtil2.dp2px(1.0F);
        inflate.setLayoutParams(lp);

        LinearLayout ll_base = inflate.findViewById(R.id.ll_base);
        ImageView iv_dialog_report = inflate.findViewById(R.id.iv_dialog_report);
        TextView tv_dialog_cancel = inflate.findViewById(R.id.tv_dialog_cancel);
        View v_separate = inflate.findViewById(R.id.v_separate);

        // Gives the container a white rounded background, passing radii 14, 14, 0 and 0 to the
        // helper.
        BackgroundCustomizedUtils.setRoundRadiusDrawable(ll_base,ContextCompat.getColor(context,R.color.white),14.0F,14.0F,0.0F,0.0F);

        iv_dialog_report.setImageDrawable(ContextCompat.getDrawable(context,drawableId));

        tv_dialog_cancel.setTextColor(ContextCompat.getColor(context,textId));
        // dotLine true shows the separator view; false removes it from layout completely (GONE),
        // not only from sight.
        v_separate.setVisibility(dotLine ? View.VISIBLE : View.GONE);


        // Starts the complaint activity with toUid, then closes only this sheet, leaving the card
        // under it open.
        iv_dialog_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VestComplainActivity.class);
                intent.putExtra("toUid", uid);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }


    /**
     * 更新签名和昵称
     *
     * @param type           1 修改昵称 2 签名
     * @param updateListener
     */
    public void showUpdateDialog(int type, final UpdateListener updateListener) {
        // Bottom text-entry dialog: type 1 edits a nickname capped at 6 characters, and any other
        // type edits a signature capped at 30.
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_moment_tag_dialog_vest, null);
        dialog.setContentView(inflate);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        // Width comes from SystemUtils with the context cast to Activity, so a non-Activity
        // context fails here.
        lp.width = SystemUtils.getDisplayWidth((Activity) context);
        inflate.setLayoutParams(lp);
        final Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(0));


        TextView tv_tip_title = inflate.findViewById(R.id.tv_tip_title_new);
        final EditText edt_msg_content = inflate.findViewById(R.id.edt_msg_content);
        final TextView tv_tip_input = inflate.findViewById(R.id.tv_tip_input);
        TextView tv_hint_input = inflate.findViewById(R.id.tv_hint_input);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        // The LengthFilter stops input past the limit, which keeps the counter at or below 6 or
        // 30.
        if (type == 1) {
            edt_msg_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            tv_tip_title.setText("你的昵称是？");
            tv_hint_input.setText("独特的昵称更容易让对方记住你");
            Drawable nav_up = ContextCompat.getDrawable(context, R.mipmap.ic_person_name_vest);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tv_tip_title.setCompoundDrawables(nav_up, null, null, null);
            edt_msg_content.setHint("昵称不能为空");
            tv_tip_input.setText("0/6");
        } else {
            edt_msg_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            tv_tip_title.setText("你的个性签名是？");
            tv_hint_input.setText("写下关于你自己的一句话");
            Drawable nav_up = ContextCompat.getDrawable(context, R.mipmap.ic_person_sign_vest);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tv_tip_title.setCompoundDrawables(nav_up, null, null, null);
            edt_msg_content.setHint("");
            tv_tip_input.setText("0/30");
        }
        final Button btn_save = inflate.findViewById(R.id.btn_save);
        // Save starts disabled because the field starts empty; the text watcher enables it.
        btn_save.setEnabled(false);
        inflate.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        edt_msg_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text enables save with the active background, and clearing the field
                // disables it again.
                if (!TextUtils.isEmpty(s)) {
                    btn_save.setBackgroundResource(R.drawable.bg_update_save_vest);
                    btn_save.setEnabled(true);
                } else {
                    btn_save.setBackgroundResource(R.drawable.bg_update_save_vest_two);
                    btn_save.setEnabled(false);
                }
                // The counter follows the current length: typing "abc" in nickname mode shows
                // "3/6".
                if (type == 1) {
                    tv_tip_input.setText(String.format("%s/6", s.length()));
                } else {
                    tv_tip_input.setText(String.format("%s/30", s.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again on click so empty text is never passed on; with text, the listener
                // gets the string and then the dialog closes.
                if (!TextUtils.isEmpty(edt_msg_content.getText())) {
                    updateListener.getMessage(edt_msg_content.getText().toString());
                    dismissDialog();
                }
            }
        });
        // requireNonNull throws NullPointerException straight away if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.BOTTOM);
        dialog.show();
        //弹窗关闭时若软键盘仍在显示，发送返回键将其收起。
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on a new thread because Instrumentation's synchronous key sending cannot be
                // called from the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Sends a back key press only when the visible-frame check says the
                        // keyboard is still up, so an extra back press does not act on the screen
                        // below.
                        if (isSoftShowing()) {
                            Instrumentation inst = new Instrumentation();
                            inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                        }
                    }
                }).start();
            }
        });
        // The Handler is built on the calling thread's looper, and the 100 ms delay gives the
        // just-shown dialog time to attach the EditText before the keyboard is forced open for it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edt_msg_content, InputMethodManager.SHOW_FORCED);
            }
        }, 100);
    }


    /**
     * 检测软键盘是否弹出
     *
     * @return
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的大小
        int screenHeight = ActivityStack.getInstance().getCurrentActivity().getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        ActivityStack.getInstance().getCurrentActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // The keyboard counts as showing when the visible frame ends above two thirds of the decor
        // height: for a height of 1920 the threshold is 1280, so a bottom of 1100 gives true and
        // 1920 gives false.
        return screenHeight * 2 / 3 > rect.bottom;
    }

    public void showSelectDialog(List<String> data, String title, final UpdateListener updateListener) {
        // Cleared on every open, so confirming without tapping an item reports an empty string.
        message = "";
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_select_item_vest, null);
        dialog.setContentView(inflate);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        inflate.setLayoutParams(lp);

        ((TextView) inflate.findViewById(R.id.tv_title)).setText(title);
        inflate.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.tv_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the last tapped option, or an empty string if none was tapped, then
                // closes.
                updateListener.getMessage(message);
                dialog.dismiss();
            }
        });

        RecyclerView rcy_content = inflate.findViewById(R.id.rcy_content);
        final VestSelectTextAdapter myAdapter = new VestSelectTextAdapter();
        myAdapter.setNewData(data);
        myAdapter.bindToRecyclerView(rcy_content);
        ((SimpleItemAnimator) rcy_content.getItemAnimator()).setSupportsChangeAnimations(false);
        // Shows the options three per row.
        rcy_content.setLayoutManager(new GridLayoutManager(context, 3));
        rcy_content.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the tapped string for the confirm button and passes the position to the
                // adapter so it can mark that item.
                message = (String) adapter.getData().get(position);
                myAdapter.setPosition(position);
            }
        });

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * 展示公共dialog
     *
     * @param tips
     * @param onClickListener
     */
    public void showCommonDialog(String tips, View.OnClickListener onClickListener) {
        // Generic prompt with caller-supplied text and action; the window gravity is left to the
        // theme because none is set.
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_common_vest, null);
        dialog.setContentView(inflate);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        // The second assignment sets the final width: screen width less dp2px(60).
        lp.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dp2px(60.0F);
        inflate.setLayoutParams(lp);
        ((TextView) inflate.findViewById(R.id.tv_tips)).setText(tips);
        ((TextView) inflate.findViewById(R.id.tv_dialog_report)).setOnClickListener(onClickListener);
        // Cancel only closes; the action listener set above gets its tap without any automatic
        // dismiss.
        inflate.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Uses the bottom-sheet animation even though no gravity is set.
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * 我要上线
     *
     * @param updateListener
     */
    public void showonLineDialog(final UpdateListener updateListener) {
        // Uses the dialog_vest theme, unlike the other dialogs, and shows the signed-in user's own
        // profile from UserPrefs with a text box to submit.
        dialog = new Dialog(context, R.style.dialog_vest);
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_send_qa_dialog, null);
        dialog.setContentView(inflate);
        // Neither an outside tap nor back closes it; only the close, report and config controls
        // act.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        lp.width = SystemUtils.getDisplayWidth((Activity) context);
        inflate.setLayoutParams(lp);

        final EditText edt_content = inflate.findViewById(R.id.edt_content);

        inflate.findViewById(R.id.img_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current user's uid (empty string if unset) and opens the complaint
                // screen with it as toUid.
                String uid = UserPrefs.getInstance().getString("user_uid", "");
                Intent intent = new Intent(context, VestComplainActivity.class);
                intent.putExtra("toUid", uid);
                context.startActivity(intent);
                dismissDialog();
            }
        });


        inflate.findViewById(R.id.rl_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        // The config button's background follows the text: one drawable when the field has content
        // and another when it is empty.
        final RelativeLayout rl_dialog_config = inflate.findViewById(R.id.rl_dialog_config);
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    rl_dialog_config.setBackgroundResource(R.drawable.bg_dialog_btn_two_vest);
                } else {
                    rl_dialog_config.setBackgroundResource(R.drawable.bg_dialog_btn_three_vest);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Passes non-empty text to the listener; the dialog stays open afterwards, so closing is
        // up to the caller through dismissDialog or getDialog.
        rl_dialog_config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edt_content.getText())) {
                    updateListener.getMessage(edt_content.getText().toString());
                }
            }
        });

        CircleImageView imageView = inflate.findViewById(R.id.img_head);
        // Profile fields come from the UserPrefs keys user_avator, nickName, user_age and gender,
        // each falling back to an empty string.
        String url = UserPrefs.getInstance().getString("user_avator", "");
        ImageLoader.with(context).load(url).into(imageView);
        ((TextView) inflate.findViewById(R.id.tv_name)).setText(UserPrefs.getInstance().getString("nickName", ""));
        TextView tvAge = inflate.findViewById(R.id.tv_age);
        LinearLayout ll_sex_age = inflate.findViewById(R.id.ll_sex_age);
        ImageView imgSex = inflate.findViewById(R.id.img_sex);
        tvAge.setText(UserPrefs.getInstance().getString("user_age", "") + "岁");
        // Only a stored gender of "1" gives the male icon and colour; an empty or any other value
        // gets the female one.
        if (TextUtils.equals(UserPrefs.getInstance().getString("gender", ""), "1")) {
            imgSex.setImageResource(R.mipmap.icon_sex_man);
            tvAge.setTextColor(context.getResources().getColor(R.color.color_525AE9));
        } else {
            imgSex.setImageResource(R.mipmap.icon_sex_woman);
            tvAge.setTextColor(context.getResources().getColor(R.color.color_FF217A));
        }
        // Set through the local window reference, which is the same window dialog.getWindow
        // returns on the next line.
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Called when the OK button in the permission dialog is tapped.
     */
    public interface OnClickPermissionListener {
        void clickPermission();
    }

    public interface SelectListener {
        void getIndex(int position, boolean isCheck);
    }

    /**
     * Receives the text from the update, select and online dialogs.
     */
    public interface UpdateListener {
        void getMessage(String content);
    }


    /**
     * Returns the dialog from the latest show call that stores one, or null if none has run;
     * showBottomForNewDialog's sheet is never returned.
     */
    public Dialog getDialog() {
        return dialog;
    }
}

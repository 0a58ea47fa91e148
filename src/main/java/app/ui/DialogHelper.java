/*
 * Builds and shows the app's pop-up dialogs for one host Context: bottom sheets for report, delete
 * and pickers, centred confirmations, greeting, gift, red-packet, sign-in, permission,
 * contact-card and first-charge dialogs. Most show methods follow the same pattern. They inflate a
 * layout into a new Dialog kept in the shared `dialog` field, size the root view from the screen
 * width, wire its clicks to caller callbacks or private handlers, and show it. Many handlers
 * dismiss through that field, so they act on whichever dialog it holds at the time. Some dialogs
 * also start ApiDispatcher requests whose callbacks fill views and adapters that the same show
 * call stored in fields. Those callbacks therefore rely on the matching show method having run
 * first. The first-charge flow chains package loading, package selection, and then either a coin
 * dialog or a web recharge page chosen by the cached pay type.
 */
package app.ui;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.AppConfig;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.DensityUtil2;
import cn.valnorix.api.DrawableResource;
import cn.valnorix.api.DrawableTarget;
import cn.valnorix.api.HttpConfig;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.Transition;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.ChargePackageAdapter2;
import com.valnorix.ijo.adapter.HiListAdapter;
import com.valnorix.ijo.adapter.RedPackAdapter;
import com.valnorix.ijo.adapter.SelectTextAdapter;
import com.valnorix.ijo.adapter.SignInAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.ChargePackageBean;
import com.valnorix.ijo.bean.GiftFreeBean;
import com.valnorix.ijo.bean.HiBean;
import com.valnorix.ijo.bean.OftenLanguageBean;
import com.valnorix.ijo.bean.ReadPckBean;
import com.valnorix.ijo.bean.RedPackBean;
import com.valnorix.ijo.bean.SignInBean;
import com.valnorix.ijo.bean.UserBaseBean;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.ijo.bean.WeChatBean;
import com.valnorix.app.utils.ClipboardUtil;
import com.valnorix.app.utils.DateUtils;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.GridSpaceItemDecoration;
import com.valnorix.app.utils.TextHelper2;
import com.valnorix.app.utils.ToastUtils;
import com.umeng.analytics.AnalyticsConfig;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import swb.ijp.chat.ChargeActivity;
import swb.ijp.chat.FriendChatActivity;
import swb.ijp.chat.ReportActivity;
import swb.ijp.chat.TcLiveActivity;
import swb.ijp.chat.WebViewActivity;
import swb.ijp.common.AppContext;

/**
 * Keeps one Context and one reusable `dialog` slot, so each new show call replaces the reference
 * the earlier dialog's handlers and dismissDialog use; the info popup and the two pay dialogs live
 * in separate fields so they can appear on top without taking that slot.
 */
public class DialogHelper {
    /**
     * Used to inflate layouts, read resources and start activities; openRechargeWeb casts it to
     * BaseActivity, so the web recharge path needs the helper to be built with such an activity.
     */
    private Context context;
    /**
     * The current main dialog; most show methods overwrite it, and dismissDialog, isDialogShowing
     * and the network callbacks all look only at this field.
     */
    private Dialog dialog;
    RecyclerView chargeRecycler;
    /**
     * Reassigned by each show method that has a primary button, so it always points at the button
     * of the most recently built dialog of that kind.
     */
    Button actionButton;
    /**
     * Set by showHiDialog and filled later by the loadLanguages callback, which depends on this
     * order.
     */
    Spinner hiSpinner;
    /**
     * Kept apart from `dialog` so the info popup can open over a contact-card dialog without
     * replacing the card's reference.
     */
    Dialog showInfoDialog;
    /**
     * Red-packet views below are fields because countdownRunnable, which outlives the show call,
     * must update them.
     */
    RedPackAdapter redPackAdapter;
    ImageView redPackOkImage;
    LinearLayout countdownLayout;
    TextView redPackTipView, countdownText;
    private RecyclerView hiRecyclerView;
    private HiListAdapter hiAdapter;
    private List<HiBean.ListBean> hiList;
    /**
     * languageId and languageType are set only by LanguageSelectedListener and read by sendHi; the
     * type must be numeric because sendHi parses it with Integer.parseInt.
     */
    private String languageId;
    private String languageType;
    /**
     * Shared by the item-grid and wheel picker dialogs; it holds the value their confirm button
     * passes to the listener.
     */
    private String selectedItem = "";
    /**
     * Created lazily once and then reused, with only the amount refreshed per use.
     */
    private CoinDialog payDialog;
    /**
     * Created on the first web recharge with that URL and referer; later recharges only call
     * loadUrl on it.
     */
    private WebViewDialog webPayDialog;
    private ChargePackageAdapter2 chargeAdapter;
    /**
     * Package id and amount come from the default first item in loadChargePackages or from a user
     * tap, and are sent to both payment paths.
     */
    private String chargePackageId;
    private String chargeMoney;
    /**
     * Taken from the package list response and used only when webPayDialog is first created.
     */
    private String wxpayReferer;
    /**
     * Countdown shown on the match-confirm button; it is reset per showing and decremented once
     * per timer tick.
     */
    private int countdownSeconds = 5;
    /**
     * Hidden-entry gesture: clickTriggerCount taps on the login tips title, each within
     * clickWindowMs of the previous one; the two counters below persist across showings because
     * they are fields.
     */
    private final int clickTriggerCount = 9;
    private final int clickWindowMs = 3000;
    private long lastClickTime = 0;
    private int clickCount = 0;
    /**
     * First-charge offer countdown in seconds; showFirstChargeDialog resets it to 60.
     */
    private int chargeCountdown = 0;
    /**
     * "1" routes the charge button to the coin dialog; any other value opens the web recharge
     * page.
     */
    String payType = "0";
    /**
     * Parallel lists filled in the same loop, so spinner position i names languageNames[i] and
     * maps to languageList[i].
     */
    private List<OftenLanguageBean> languageList = new ArrayList<>();
    private List<String> languageNames = new ArrayList<>();

    /**
     * Called by onVideoConfirm just before the free-video dialog is dismissed.
     */
    public interface VideoListener {
        void onConfirm();
    }

    /**
     * Receives the red-packet contents and the dialog's content container after the open button is
     * tapped and disabled.
     */
    public interface RedPackListener {
        void clickRedPack(List<RedPackBean.InfoBean.ContentBean> contentBeans, RelativeLayout relativeLayout);
    }

    /**
     * Single-string callback; delete and report pass a uid, the pickers pass the chosen item, and
     * several dialogs pass "" as a bare signal.
     */
    public interface MessageListener {
        void getMessage(String type);
    }

    /**
     * Fired on dismissal of the read-packet dialog only if its open animation has completed.
     */
    public interface CompleteListener {
        void onComplete();
    }

    /**
     * Confirm callback of the permission dialog; the helper does not close the dialog itself, so
     * the listener decides.
     */
    public interface PermissionListener {
        void onConfirm();
    }

    /**
     * Called by onMonthlyConfirm before the monthly dialog is dismissed.
     */
    public interface MonthlyListener {
        void getMonthly();
    }

    public DialogHelper(Context context) {
        this.context = context;
    }

    /**
     * Bottom sheet with one tappable text row; the caller's listener handles the tap, and the
     * helper does not dismiss the sheet itself.
     */
    public void showTextDialog(String dialogContent, View.OnClickListener onClickListener) {
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_content_circle, null);
        dialog.setContentView(inflate);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // getLayoutParams is read after setContentView, which attaches the view to the dialog's
        // content frame and so gives it margin-capable params; only the second width assignment
        // counts, e.g. 1080 px wide at density 3 gives 1080 - 6 = 1074 px.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dp2px(2f);
        layoutParams.bottomMargin = DensityUtil2.dp2px(1f);
        inflate.setLayoutParams(layoutParams);
        TextView dialogTextView = inflate.findViewById(R.id.tv_report);
        dialogTextView.setText(dialogContent);
        dialogTextView.setOnClickListener(onClickListener);
        // Gravity and animations are set on the window just before show so the sheet slides in
        // from the bottom edge.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Bottom sheet with a single delete action; the tap hands `uid` to the listener before
     * dismissing, so the listener runs while the dialog is still open.
     */
    public void showDeleteDialog(String uid, MessageListener messageListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_moment_del_dialog, null);
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        params.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dp2px(2f);
        params.bottomMargin = DensityUtil2.dp2px(1f);
        view.setLayoutParams(params);
        view.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageListener.getMessage(uid);
                dialog.dismiss();
            }
        });
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }


    /**
     * Any dialog still held in the slot is dismissed first, so only one common dialog shows at a
     * time.
     */
    public void showCommonDialog(String title, String content, String confirm, String cancel, View.OnClickListener onClickListener) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_common_dialog, null);
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(params);

        TextView titleView = view.findViewById(R.id.tv_title);
        TextView contentView = view.findViewById(R.id.tv_message);
        TextView confirmView = view.findViewById(R.id.tv_config);
        TextView cancelView = view.findViewById(R.id.tv_cancel);

        contentView.setText(content);
        titleView.setText(title);
        confirmView.setText(confirm);
        cancelView.setText(cancel);
        // The confirm listener comes from the caller and does not dismiss the dialog itself;
        // cancel only dismisses.
        confirmView.setOnClickListener(onClickListener);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Not cancelable, so back presses and outside taps do nothing; the dialog closes only
        // through the cancel text or whatever the confirm listener does.
        dialog.setCancelable(false);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Like showCommonDialog but with no cancel control and blocked back and outside dismissal, so
     * the caller's confirm listener is the only way out, for example by calling dismissDialog.
     */
    public void showAuthDialog(String title, String content, String confirm, View.OnClickListener onClickListener) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_auth_dialog, null);
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(params);

        TextView titleView = view.findViewById(R.id.tv_title);
        TextView contentView = view.findViewById(R.id.tv_message);
        TextView confirmView = view.findViewById(R.id.tv_config);

        contentView.setText(content);
        titleView.setText(title);
        confirmView.setText(confirm);
        confirmView.setOnClickListener(onClickListener);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }


    /**
     * Bottom sheet with a block toggle and a report action; isBlack only chooses the label (解除拉黑
     * when already blocked), while the listener decides what the tap does.
     */
    public void showReportDialog(String uid, boolean isBlack, MessageListener messageListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_moment_report_dialog, null);
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // This sheet styles the window's system bars and clears the window background entirely
        // rather than making it transparent.
        applyLightStatusBar(window);
        window.setBackgroundDrawable(null);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        params.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dp2px(2f);
        params.bottomMargin = DensityUtil2.dp2px(1f);
        view.setLayoutParams(params);
        TextView blackTextView = view.findViewById(R.id.tv_black);
        if (isBlack) {
            blackTextView.setText("解除拉黑");
        } else {
            blackTextView.setText("拉黑");
        }
        // Both actions are routed to private handlers so each dismisses the sheet held in the
        // shared field.
        blackTextView.setOnClickListener(view1 -> onBlockClick(messageListener, view1));
        view.findViewById(R.id.tv_report).setOnClickListener(view12 -> onReportClick(uid, view12));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Dismisses first and then signals the listener with "", so the caller gets no uid here and
     * must already know the target.
     */
    private void onBlockClick(MessageListener messageListener, View v) {
        dialog.dismiss();
        messageListener.getMessage("");
    }

    /**
     * Opens ReportActivity with the target passed as the "toUid" extra and then closes the sheet.
     */
    private void onReportClick(String uid, View v) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("toUid", uid);
        context.startActivity(intent);
        dialog.dismiss();
    }


    //hi弹窗
    public void showHiDialog() {
        // Drops any dialog still in the slot so the greeting dialog replaces it rather than
        // stacking.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View view = LayoutInflater.from(context).inflate(R.layout.item_hi, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Fixed 300 dp width with wrapped height, unlike the width-based sheets above.
        params.width = DensityUtils.getInstance().dp2px(context, 300f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
        hiSpinner = view.findViewById(R.id.spinner);
        actionButton = view.findViewById(R.id.btn);
        hiRecyclerView = view.findViewById(R.id.recycler_view);
        hiAdapter = new HiListAdapter();
        // Starts with no data; the list appears when the loadHiList callback calls setNewData.
        hiAdapter.setNewData(null);
        hiRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        hiRecyclerView.setAdapter(hiAdapter);
        // Three-column grid with 6 dp spacing; the decoration is added to a newly created
        // RecyclerView each showing, so it is not duplicated.
        hiRecyclerView.addItemDecoration(new GridSpaceItemDecoration(3, DensityUtils.getInstance().dp2px(context, 6f), false));
        hiAdapter.setOnItemClickListener((adapter, view1, position) -> onHiItemClick(adapter, view1, position));
        actionButton.setOnClickListener(view1 -> sendHi(view1));
        // Reports "sendHiComplete" on every dismissal, whether the user sent greetings, tapped
        // outside or pressed back.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ApiDispatcher.getInstance().reportPageClick("sendHiComplete");
            }
        });
        // Both requests are started before show; their callbacks fill the grid and the spinner
        // later, so a fast tap can find hiList still null.
        loadHiList();
        loadLanguages();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // The dialog is shown only if it is not already showing; the field is always set on this
        // path.
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Flips selection for the tapped entry; the position indexes hiList, which the loadHiList
     * callback filled with the same list the adapter shows.
     */
    private void onHiItemClick(BaseQuickAdapter adapter, View view, int position) {
        hiAdapter.toggleSelected(position, hiList.get(position));
    }


    /**
     * Collects the selected candidates' ids into a comma list and sends a greeting with the chosen
     * language entry; with nothing selected or no language entry it shows a toast and leaves the
     * dialog open.
     */
    private void sendHi(View v) {
        if (hiAdapter.getSelectedBeans() == null || hiAdapter.getSelectedBeans().size() <= 0) {
            ToastUtils.showToast(context, "请选择你打招呼的人哦!");
        } else {
            // The separator is added only before the second and later ids, so ids 12 and 34 become
            // "12,34" with no trailing comma.
            StringBuilder toUids = new StringBuilder();
            Iterator iterator = hiAdapter.getSelectedBeans().values().iterator();
            while (iterator.hasNext()) {
                HiBean.ListBean selectedBean = (HiBean.ListBean) iterator.next();
                if (toUids.length() > 0) {
                    toUids.append(",");
                }
                toUids.append(selectedBean.getId());
            }
            // languageType must parse as an int or Integer.parseInt throws here; the return keeps
            // the dialog open so the user can pick content first.
            if (!TextUtils.isEmpty(languageId) && !TextUtils.isEmpty(languageType)) {
                sendGreet(languageId, toUids.toString(), Integer.parseInt(languageType));
            } else {
                ToastUtils.showToast(context, "请选择打招呼内容哦!");
                return;
            }
            // The dialog closes right after the request is dispatched; the server's message
            // appears later as a toast from sendGreet's callback.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * The `words` argument is sent as the "id" parameter and the comma list as "to_uid"; the
     * response's message is toasted whatever its code, and failures are ignored silently.
     */
    private void sendGreet(String words, String toUids, int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("to_uid", toUids);
        params.put("type", type);
        params.put("id", words);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object tag) {
                BaseBean resBean = new JsonParser().fromJson(tag.toString(), BaseBean.class);
                ToastUtils.showToast(context, resBean.getMsg());
            }

            @Override
            public void onFail(Object tag) {

            }
        }, "get", params, "api/room.greet/greetv2");
    }

    /**
     * Requests the first page of 20 greeting candidates; the row values are sent as strings here,
     * while loadLanguages sends integers.
     */
    private void loadHiList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object tag) {
                Type type = new TypeToken<BaseBean<HiBean>>() {
                }.getType();
                // The response is cast straight to String, so the dispatcher must deliver the body
                // as a String.
                BaseBean<HiBean> resBean = new JsonParser().fromJson((String) tag, type);
                // Only code "0" updates the grid; other codes leave it empty with no message.
                if ("0".equals(resBean.getCode())) {
                    HiBean bean = resBean.getData();
                    hiList = bean.getList();
                    hiAdapter.setNewData(hiList);
                    // Calls toggleSelected once per entry right after the new data is set,
                    // flipping each candidate from the adapter's starting state; the number of
                    // calls equals hiList.size().
                    for (int i = 0; i < hiList.size(); i++) {
                        hiAdapter.toggleSelected(i, hiList.get(i));
                    }
                }
            }

            @Override
            public void onFail(Object tag) {

            }
        }, "get", params, "api/room.greet/greet_lists");
    }

    /**
     * Loads the greeting phrases, marks the first as selected, and binds them to the spinner whose
     * selection feeds languageId and languageType.
     */
    private void loadLanguages() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id", 0);
        params.put("_rows", 20);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object tag) {
                Type type = new TypeToken<BaseListBean<OftenLanguageBean>>() {
                }.getType();
                BaseListBean<OftenLanguageBean> resBean = new JsonParser().fromJson(tag.toString(), type);
                if ("0".equals(resBean.getCode())) {
                    List<OftenLanguageBean> list = resBean.getData().getList();
                    // Both lists are cleared before refilling so a reload does not append
                    // duplicates and the two lists stay aligned by index.
                    languageList.clear();
                    languageNames.clear();
                    //设置默认选中
                    for (int i = 0; i < list.size(); i++) {
                        OftenLanguageBean bean = list.get(i);
                        // Only index 0 is flagged selected, matching the spinner's default
                        // position 0.
                        if (i == 0) {
                            bean.setSelected(true);
                        } else {
                            bean.setSelected(false);
                        }
                        languageList.add(bean);
                        languageNames.add(list.get(i).getContent());
                    }
                    // Separate layouts are used for the closed spinner and its drop-down rows.
                    ArrayAdapter arrayAdapter = new ArrayAdapter(context, R.layout.item_hi_drop_down_layout, languageNames);
                    arrayAdapter.setDropDownViewResource(R.layout.item_hi_drop_down);
                    hiSpinner.setAdapter(arrayAdapter);
                    // The spinner reports its initial position through this listener once laid
                    // out, so languageId gets the first entry without a user tap; before that,
                    // sendHi shows the pick-content toast.
                    hiSpinner.setOnItemSelectedListener(new LanguageSelectedListener());
                } else {
                    ToastUtils.showToast(context, resBean.getMsg());
                }
            }

            @Override
            public void onFail(Object tag) {

            }
        }, "post", params, "api/room.greet/listsv2");
    }

    /**
     * Maps a spinner position to the entry in languageList, which works because languageNames was
     * built in the same order.
     */
    class LanguageSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            languageId = languageList.get(position).getId();
            languageType = languageList.get(position).getType();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    //礼物新
    public void showFreeGiftDialog(GiftFreeBean bean) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_free_gift, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dp2px(100f);
        params.height = DensityUtils.getInstance().dp2px(context, 300f);
        view.setLayoutParams(params);
        ImageView bgImageView = view.findViewById(R.id.iv_bg);
        ImageView numImageView = view.findViewById(R.id.iv_num);
        TextView nameTextView = view.findViewById(R.id.tv_name);
        ImageLoader.with(context)
                .load(bean.getGift_icon())
                .placeholder(R.mipmap.default_pic1)
                .error(R.mipmap.default_pic1)
                .into(bgImageView);
        nameTextView.setText(bean.getGift_name());
        // An empty count leaves the layout's own image, which avoids calling Integer.parseInt on
        // "".
        if (!TextUtils.isEmpty(bean.getGift_num())) {
            numImageView.setImageResource(getSignArtRes(bean.getGift_num()));
        }
        actionButton = view.findViewById(R.id.btn);
        // The claim button goes through onFreeGiftClick, which uses the bean's type rather than
        // its gift id.
        actionButton.setOnClickListener(view1 -> onFreeGiftClick(bean, view1));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * With an empty type nothing happens and the dialog stays open; otherwise the task gift
     * request is sent, and its callback dismisses the dialog on success.
     */
    private void onFreeGiftClick(GiftFreeBean bean, View v) {
        if (TextUtils.isEmpty(bean.getType())) {
        } else {
            giveTaskGift(bean.getType());
        }
    }

    /**
     * Claims a gift by id; on code "0" it closes the dialog still held in the slot and posts
     * "to_refresh_task_v4" on the default EventBus so subscribers can refresh; the server message
     * is toasted in every case.
     */
    private void giveLoginGift(String giftID) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("gift_id", giftID);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object tag) {
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> resBean = new JsonParser().fromJson(tag.toString(), type);
                if ("0".equals(resBean.getCode())) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    EventBus.getDefault().post("to_refresh_task_v4");
                }
                ToastUtils.showToast(context, resBean.getMsg());
            }

            @Override
            public void onFail(Object tag) {
            }
        }, "get", params, "api/user.info/loginGiftGive");
    }

    /**
     * Same flow as giveLoginGift, keyed by type and without the refresh event; inside the callback
     * the local `type` holds the parse Type and hides the String parameter, which has already gone
     * into the map.
     */
    private void giveTaskGift(String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object tag) {
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> resBean = new JsonParser().fromJson(tag.toString(), type);
                if ("0".equals(resBean.getCode())) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                ToastUtils.showToast(context, resBean.getMsg());
            }

            @Override
            public void onFail(Object tag) {

            }
        }, "get", params, "api/User.Info/taskgivev4");
    }

    /**
     * Parses the string once per branch and picks the matching digit artwork; values outside 0 to
     * 9, e.g. "12", return 0, which is not a valid resource id, and non-numeric text throws
     * NumberFormatException.
     */
    private int getSignArtRes(String number) {
        int cupId = 0;
        if (Integer.parseInt(number) == 1) {
            cupId = R.mipmap.icon_sign_art_one;
        } else if (Integer.parseInt(number) == 2) {
            cupId = R.mipmap.icon_sign_art_two;
        } else if (Integer.parseInt(number) == 3) {
            cupId = R.mipmap.icon_sign_art_three;
        } else if (Integer.parseInt(number) == 4) {
            cupId = R.mipmap.icon_sign_art_four;
        } else if (Integer.parseInt(number) == 5) {
            cupId = R.mipmap.icon_sign_art_five;
        } else if (Integer.parseInt(number) == 6) {
            cupId = R.mipmap.icon_sign_art_six;
        } else if (Integer.parseInt(number) == 7) {
            cupId = R.mipmap.icon_sign_art_seven;
        } else if (Integer.parseInt(number) == 8) {
            cupId = R.mipmap.icon_sign_art_eight;
        } else if (Integer.parseInt(number) == 9) {
            cupId = R.mipmap.icon_sign_art_nine;
        } else if (Integer.parseInt(number) == 0) {
            cupId = R.mipmap.icon_sign_art_zero;
        }
        return cupId;
    }

    /**
     * Sets system UI flags on the dialog window by API level; from KitKat on it hides the
     * navigation bar in sticky immersive mode, lays content out full screen and asks for dark
     * status bar icons.
     */
    protected void applyLightStatusBar(Window window) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            window.getDecorView().setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Centred tip whose only control dismisses it; every dismissal reports "messageTipComplete".
     */
    public void showFirstMessageDialog() {
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View view = LayoutInflater.from(context).inflate(R.layout.item_frist_message, null);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        params.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dp2px(2f);
        params.bottomMargin = DensityUtil2.dp2px(1f);
        view.setLayoutParams(params);
        view.findViewById(R.id.tv_dis_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ApiDispatcher.getInstance().reportPageClick("messageTipComplete");
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Non-cancelable match prompt with a countdown on the yes button; when the countdown ends the
     * listener receives "" and decides what happens, because the timer itself does not close the
     * dialog.
     */
    public void showMatchConfirmDialog(String time, View.OnClickListener sureClick, View.OnClickListener cancelClick, MessageListener messageListener) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        countdownSeconds = 0;
        int intTime = 5;
        // An empty time keeps the 5 second default; non-numeric text throws NumberFormatException.
        if (!TextUtils.isEmpty(time)) {
            intTime = Integer.parseInt(time);
        }
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_match_confirm_dialog, null);
        dialog.setContentView(inflate);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dp2px(60f);
        inflate.setLayoutParams(layoutParams);
        TextView cancelTextView = inflate.findViewById(R.id.tv_cancel);
        RelativeLayout cancelLayout = inflate.findViewById(R.id.rl_cancel);
        cancelTextView.setOnClickListener(cancelClick);
        cancelLayout.setOnClickListener(cancelClick);
        TextView bindTextView = inflate.findViewById(R.id.tv_bind);
        // The label starts at the full time before the first tick so it never shows blank.
        bindTextView.setText("是（" + intTime + "s）");
        inflate.findViewById(R.id.tv_bind).setOnClickListener(sureClick);
        inflate.findViewById(R.id.rl_bind).setOnClickListener(sureClick);
        countdownSeconds = intTime;
        // For time "5", the 5000 ms timer ticks first at start and then each second; each tick
        // shows the current value and then decrements it, so the label reads 5, 4, 3, 2 and may
        // skip the last value before onFinish.
        CountDownTimer countDownTimer = new CountDownTimer(intTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                bindTextView.setText("是（" + countdownSeconds + "s）");
                countdownSeconds--;
            }

            @Override
            public void onFinish() {
                messageListener.getMessage("");
            }
        };
        countDownTimer.start();
        // Canceling on dismiss stops onFinish from calling the listener after the user has already
        // chosen yes or no.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                countDownTimer.cancel();
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Non-cancelable prompt; both cancel views only dismiss, while both confirm views go to the
     * caller's listener, which must close the dialog itself.
     */
    public void showVideoOfflineDialog(View.OnClickListener onClickListener) {
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_video_offline_dialog, null);
        dialog.setContentView(inflate);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dp2px(60f);
        inflate.setLayoutParams(layoutParams);
        inflate.findViewById(R.id.view_line);
        TextView cancelTextView = inflate.findViewById(R.id.tv_cancel);
        RelativeLayout cancelLayout = inflate.findViewById(R.id.rl_cancel);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.tv_bind).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.rl_bind).setOnClickListener(onClickListener);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Login tips sheet whose message links to two policy pages; the caller's listeners handle
     * agree and decline, and outside taps do not close it.
     */
    public void showLoginTipsDialog(String title, View.OnClickListener sureClick, View.OnClickListener cancelClick) {
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View view = LayoutInflater.from(context).inflate(R.layout.item_login_tips_dialog_mj, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dp2px(0f);
        params.bottomMargin = DensityUtil2.dp2px(1f);
        view.setLayoutParams(params);

        // 在时间窗口内连续点击标题9次进入隐藏页面
        view.findViewById(R.id.tv_tips_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // uptimeMillis is monotonic, so wall-clock changes cannot break the 3 second
                // window.
                long now = SystemClock.uptimeMillis();
                long last = lastClickTime;
                // A gap of more than 3000 ms restarts the count: this tap sets the count to 1 and
                // lastClickTime to 0 and then returns, so the next tap counts as 2 whatever its
                // timing.
                if ((now - last) > clickWindowMs && lastClickTime != 0) {
                    clickCount = 1;
                    lastClickTime = 0;
                    return;
                }
                lastClickTime = now;
                clickCount++;
                // On the ninth counted tap, e.g. nine quick taps, both counters reset, the global
                // hiddenEntryUsed flag is set and TcLiveActivity starts; the tips dialog itself
                // stays open.
                if (clickCount == clickTriggerCount) {
                    clickCount = 0;
                    lastClickTime = 0;
                    AppContext.hiddenEntryUsed = true;
                    context.startActivity(new Intent(context, TcLiveActivity.class));
                }
            }
        });

        TextView tvTipMsg = view.findViewById(R.id.tv_tip_msg);
        // The title is prefixed to the layout's own message text, and both bracketed markers must
        // appear in the result; if either is missing, indexOf returns -1 and setSpan throws.
        String content = title + tvTipMsg.getText().toString();
        int index1 = content.indexOf("《权限说明》");
        int index2 = content.indexOf("《第三方SDK清单》");
        SpannableString spStr = new SpannableString(content);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_05A7FF));
        // Lengths 6 and 10 are the character counts of 《权限说明》 and 《第三方SDK清单》, brackets included,
        // so each span covers exactly one marker.
        spStr.setSpan(foregroundColorSpan, index1, index1 + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.color_05A7FF));
        spStr.setSpan(foregroundColorSpan2, index2, index2 + 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The second argument true makes the 12 a dip size, so the links scale with screen
        // density.
        spStr.setSpan(new AbsoluteSizeSpan(12, true), index1, index1 + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spStr.setSpan(new AbsoluteSizeSpan(12, true), index2, index2 + 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spStr.setSpan(new UnderlineSpan(), index1, index1 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new UnderlineSpan(), index2, index2 + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Opens the permission page under the cached web domain, falling back to the built-in
        // default domain when nothing is cached.
        ClickableSpan clickableSp = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String domain = PrefsCache.getInstance().getString("webImBackUpDomain", "http://web.example");
                String url = domain + "/protocol/android_privacy_permission.php";
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "权限说明");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };

        // Same as the first link, for the third-party SDK list page.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String domain = PrefsCache.getInstance().getString("webImBackUpDomain", "http://web.example");
                String url = domain + "/protocol/android_privacy_sdk.php";
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "第三方SDK清单");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };
        spStr.setSpan(clickableSp, index1, index1 + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spStr.setSpan(clickableSpan2, index2, index2 + 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // A zero highlight colour removes the tap highlight, and LinkMovementMethod is needed for
        // ClickableSpan taps to reach onClick.
        tvTipMsg.setHighlightColor(0);
        tvTipMsg.setMovementMethod(LinkMovementMethod.getInstance());
        tvTipMsg.setText(spStr);
        TextView confirmView = view.findViewById(R.id.tv_tip_config);
        TextView cancelView = view.findViewById(R.id.tv_tip_clean);
        confirmView.setOnClickListener(sureClick);
        cancelView.setOnClickListener(cancelClick);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Bottom grid of text options; selectedItem is reset so confirming without a tap passes "" to
     * the listener.
     */
    public void showSelectItemDialog(List<String> list, String title, MessageListener messageListener) {
        selectedItem = "";
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_select_item, null);
        dialog.setContentView(inflate);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        inflate.setLayoutParams(layoutParams);

        TextView titleTextView = inflate.findViewById(R.id.tv_title);
        titleTextView.setText(title);

        inflate.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        inflate.findViewById(R.id.tv_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageListener.getMessage(selectedItem);
                dialog.dismiss();
            }
        });

        RecyclerView recyclerView = inflate.findViewById(R.id.rcy_content);

        SelectTextAdapter selectAdapter = new SelectTextAdapter();
        selectAdapter.setNewData(list);
        selectAdapter.bindToRecyclerView(recyclerView);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(selectAdapter);
        // Stores the tapped string and moves the adapter's highlight to it; the listener gets it
        // only on confirm.
        selectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedItem = ((String) adapter.getData().get(position));
                selectAdapter.setSelectedPosition(position);
            }
        });

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Bottom wheel picker; `select`, when non-empty, sets the starting item, and confirm passes
     * the current wheel value to the listener.
     */
    public void showSingleChoiceDialog(String select, List<String> list, String title, MessageListener messageListener) {
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_single_choice_dialog, null);
        dialog.setContentView(inflate);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        inflate.setLayoutParams(layoutParams);

        TextView titleTextView = inflate.findViewById(R.id.tv_title);
        titleTextView.setText(title);

        inflate.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        inflate.findViewById(R.id.img_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageListener.getMessage(selectedItem);
                dialog.dismiss();
            }
        });

        WheelPickerView wParse = inflate.findViewById(R.id.picker_list);
        // 只有两项时交换顺序
        if (list.size() == 2) {
            String s = list.get(0);
            list.set(0, list.get(1));
            list.set(1, s);
        }
        wParse.setData(list);
        if (!TextUtils.isEmpty(select)) {
            wParse.setSelected(select);
        }
        // Seeds selectedItem from the wheel's current index so confirming without scrolling still
        // returns a value; an empty list makes this get throw.
        selectedItem = list.get(wParse.getSelected());
        wParse.setOnSelectListener(new WheelPickerView.OnSelectListener() {
            @Override
            public void onSelect(String data, int position) {
                selectedItem = data;
            }
        });

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }


    /**
     * Info popup kept in its own field so it can open over a contact-card dialog; it has no close
     * control and closes by back, by an outside tap or by tapping the card's info icon again.
     */
    public void showShowInfoDialog() {
        showInfoDialog = new Dialog(context, R.style.BottomDialog_vest);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_show_info, null);
        showInfoDialog.setContentView(inflate);
        showInfoDialog.setCancelable(true);
        showInfoDialog.setCanceledOnTouchOutside(true);
        showInfoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dp2px(60f);
        inflate.setLayoutParams(layoutParams);
        showInfoDialog.getWindow().setGravity(Gravity.CENTER);
        showInfoDialog.show();
    }

    /**
     * Contact-card dialog for a UserInfoBean: shows profile details and either the contact id or a
     * locked note, depending on whether intimacy has reached the required level.
     */
    public void showWeChatDialog(int type, UserInfoBean bean, WeChatBean wxBean) {
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_show_wechat_dialog, null);
        dialog.setContentView(inflate);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        inflate.setLayoutParams(layoutParams);

        TextView tipTextView1 = inflate.findViewById(R.id.tv_tip1);
        TextView tipTextView2 = inflate.findViewById(R.id.tv_tip2);
        // Both tip lines get the same colour: white when type is 1, the grey resource otherwise.
        tipTextView1.setTextColor(context.getResources().getColor(type == 1 ? com.common.sns.R.color.white : com.common.sns.R.color.color_5F5F63));
        tipTextView2.setTextColor(context.getResources().getColor(type != 1 ? com.common.sns.R.color.color_5F5F63 : com.common.sns.R.color.white));
        LinearLayout wechatNotShowLayout = inflate.findViewById(R.id.ll_tip);
        ConstraintLayout constraintLayout = inflate.findViewById(R.id.cl_sex_age);
        AvatarView avatarView = inflate.findViewById(R.id.head_img);
        TextView nameView = inflate.findViewById(R.id.tv_nickname);
        ImageView sexIconView = inflate.findViewById(R.id.iv_sex);
        TextView ageTextView = inflate.findViewById(R.id.tv_age);
        TextView zodiacTextView = inflate.findViewById(R.id.tv_constellation);
        TextView jobTextView = inflate.findViewById(R.id.tv_profession);
        TextView hobbyTextView = inflate.findViewById(R.id.tv_hobby);
        LinearLayout wechatLayout = inflate.findViewById(R.id.ll_wx);
        TextView wechatContentView = inflate.findViewById(R.id.tv_tip_sorry);
        TextView showWechatContent = inflate.findViewById(R.id.tv_tip);
        ImageView imageView = inflate.findViewById(R.id.iv_tip);
        // With a null bean only the layout shell is shown, with no close or option handlers, so
        // the user leaves by back or an outside tap; a non-null bean requires a non-null wxBean.
        if (bean != null) {
            String sex = bean.getSex();
            if (!TextUtils.isEmpty(sex)) {
                constraintLayout.setBackgroundResource("1".equals(sex) ? R.drawable.bg_man_sex_age : R.drawable.bg_woman_sex_age);
            }
            ImageLoader.with(context)
                    .load(bean.getAvatar())
                    .placeholder(R.mipmap.default_head)
                    .error(R.mipmap.default_head)
                    .into(avatarView);
            nameView.setText(bean.getNickname());
            ageTextView.setText(bean.getAge());
            sexIconView.setImageResource("1".equals(sex) ? R.mipmap.icon_man : R.mipmap.icon_woman);
            zodiacTextView.setText(bean.getConstellation());
            jobTextView.setText(bean.getProfession());
            hobbyTextView.setText(bean.getHobby());
            wechatContentView.setText(wxBean.getUnlock_note());
            showWechatContent.setText(wxBean.getLocktip_note());
            // Both values must be numeric strings; Integer.valueOf throws otherwise.
            int intimacy = Integer.valueOf(wxBean.getIntimacy());
            int showIntimacy = Integer.valueOf(wxBean.getShow_intimacy());
            // Unlocked when intimacy >= showIntimacy, e.g. 30 >= 20, which shows the contact row
            // and hides the lock note and info icon; 10 < 20 does the reverse.
            if (intimacy >= showIntimacy) {
                wechatLayout.setVisibility(View.VISIBLE);
                wechatContentView.setVisibility(View.GONE);
                showWechatContent.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
            } else {
                wechatLayout.setVisibility(View.GONE);
                wechatContentView.setVisibility(View.VISIBLE);
                showWechatContent.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            }

            TextView wxTextView = inflate.findViewById(R.id.tv_wx_content);
            TextView optionTextView = inflate.findViewById(R.id.tv_option);
            inflate.findViewById(R.id.img_close).setOnClickListener(view -> onInfoClose(view));
            if (intimacy >= showIntimacy) {
                // Only status "2" with a non-empty id fills the row, passing the id to
                // TextHelper2.maskRange over indices 1 to length-1, e.g. 1 to 5 for a
                // six-character id, and labelling the option 立即查看.
                if (TextUtils.equals(wxBean.getStatus(), "2")) {
                    if (!TextUtils.isEmpty(wxBean.getWx())) {
                        wxTextView.setText(TextHelper2.maskRange(wxBean.getWx(), 1, wxBean.getWx().length() - 1));
                        optionTextView.setText("立即查看");
                    }
                }
            } else {
                // While locked the option continues the chat instead of revealing anything.
                optionTextView.setText("继续聊天");
            }
            imageView.setOnClickListener(v -> onInfoIconClick(v));
            // The handler gets the text views so it can switch from the masked to the full id on
            // the first tap.
            optionTextView.setOnClickListener(v -> onWeChatOption(wxBean, optionTextView, wxTextView, bean, v));
        }
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Closes the card via dismissDialog, which acts on the shared slot.
     */
    private void onInfoClose(View v) {
        dismissDialog();
    }

    /**
     * Toggles the info popup: closes it if it is showing, otherwise builds a new one.
     */
    private void onInfoIconClick(View v) {
        if (showInfoDialog != null && showInfoDialog.isShowing()) {
            showInfoDialog.dismiss();
        } else {
            showShowInfoDialog();
        }
    }

    /**
     * Recomputes the unlock state on each tap and branches on the current label: 立即查看 reveals the
     * full id and relabels to 复制号码, and any other label copies the id.
     */
    private void onWeChatOption(WeChatBean wxBean, TextView optionTextView, TextView wxTextView, UserInfoBean bean, View v) {
        int intimacy = Integer.valueOf(wxBean.getIntimacy());
        int showIntimacy = Integer.valueOf(wxBean.getShow_intimacy());
        if (intimacy >= showIntimacy) {
            if (!TextUtils.isEmpty(wxBean.getWx())) {
                if ("立即查看".contentEquals(optionTextView.getText())) {
                    wxTextView.setText(wxBean.getWx());
                    optionTextView.setText("复制号码");
                } else {
                    // The copy goes through the system clipboard service as plain text, followed
                    // by a long toast.
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(wxBean.getWx());
                    Toast.makeText(context, "复制成功。", Toast.LENGTH_LONG).show();
                }
            } else {
                // When unlocked but no id is present, the bean's title is shown as a toast
                // instead.
                Toast.makeText(context, wxBean.getTitle(), Toast.LENGTH_LONG).show();
            }
        } else {
            // While locked, the tap opens a chat with the profile's uid and nickname and closes
            // the card.
            Intent intent = new Intent(context, FriendChatActivity.class);
            intent.putExtra("toUid", bean.getUid());
            intent.putExtra("to_nickname", bean.getNickname());
            context.startActivity(intent);
            dialog.dismiss();
        }
    }

    /**
     * Contact-card variant for a UserBaseBean; both beans must be non-null, and when unlocked with
     * status "2" the full id is shown at once, with no masked step.
     */
    public void showUserWeChatDialog(int type, UserBaseBean bean, WeChatBean wxBean) {
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_show_wechat_dialog, null);
        dialog.setContentView(inflate);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        inflate.setLayoutParams(layoutParams);

        TextView tipTextView1 = inflate.findViewById(R.id.tv_tip1);
        TextView tipTextView2 = inflate.findViewById(R.id.tv_tip2);
        tipTextView1.setTextColor(context.getResources().getColor(type == 1 ? com.common.sns.R.color.white : com.common.sns.R.color.color_5F5F63));
        tipTextView2.setTextColor(context.getResources().getColor(type != 1 ? com.common.sns.R.color.color_5F5F63 : com.common.sns.R.color.white));
        LinearLayout wechatNotShowLayout = inflate.findViewById(R.id.ll_tip);
        ConstraintLayout constraintLayout = inflate.findViewById(R.id.cl_sex_age);
        AvatarView avatarView = inflate.findViewById(R.id.head_img);
        TextView nameView = inflate.findViewById(R.id.tv_nickname);
        ImageView sexIconView = inflate.findViewById(R.id.iv_sex);
        TextView ageTextView = inflate.findViewById(R.id.tv_age);
        TextView zodiacTextView = inflate.findViewById(R.id.tv_constellation);
        TextView jobTextView = inflate.findViewById(R.id.tv_profession);
        TextView hobbyTextView = inflate.findViewById(R.id.tv_hobby);
        LinearLayout wechatLayout = inflate.findViewById(R.id.ll_wx);
        TextView wechatContentView = inflate.findViewById(R.id.tv_tip_sorry);
        TextView showWechatContent = inflate.findViewById(R.id.tv_tip);
        ImageView imageView = inflate.findViewById(R.id.iv_tip);
        wechatContentView.setText(wxBean.getUnlock_note());
        showWechatContent.setText(wxBean.getLocktip_note());
        String sex = bean.getSex();
        // A sex of "1" selects the man styling and any other value the woman styling, including
        // null, because "1".equals is null-safe.
        constraintLayout.setBackgroundResource("1".equals(sex) ? R.drawable.bg_man_sex_age : R.drawable.bg_woman_sex_age);
        ImageLoader.with(context)
                .load(bean.getAvatar())
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .into(avatarView);
        nameView.setText(bean.getNickname());
        ageTextView.setText(bean.getAge());
        sexIconView.setImageResource("1".equals(sex) ? R.mipmap.icon_man : R.mipmap.icon_woman);
        zodiacTextView.setText(bean.getConstellation());
        jobTextView.setText(bean.getProfession());
        hobbyTextView.setText(bean.getHobby());
        int intimacy = Integer.valueOf(wxBean.getIntimacy());
        int showIntimacy = Integer.valueOf(wxBean.getShow_intimacy());
        if (intimacy >= showIntimacy) {
            wechatLayout.setVisibility(View.VISIBLE);
            wechatContentView.setVisibility(View.GONE);
            showWechatContent.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        } else {
            wechatLayout.setVisibility(View.GONE);
            wechatContentView.setVisibility(View.VISIBLE);
            showWechatContent.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }

        TextView wxTextView = inflate.findViewById(R.id.tv_wx_content);
        TextView optionTextView = inflate.findViewById(R.id.tv_option);
        inflate.findViewById(R.id.img_close).setOnClickListener(view -> onCloseWeChat(view));
        // With status other than "2" while unlocked, the option keeps the layout's default label.
        if (intimacy >= showIntimacy) {
            if (TextUtils.equals(wxBean.getStatus(), "2")) {
                if (!TextUtils.isEmpty(wxBean.getWx())) {
                    wxTextView.setText(wxBean.getWx());
                    optionTextView.setText("复制号码");
                } else {
                    optionTextView.setText("立即查看");
                }
            }
        } else {
            optionTextView.setText("继续聊天");
        }
        imageView.setOnClickListener(v -> toggleShowInfo(v));
        // onWeChatCopy has no reveal step, because this variant already shows the full id.
        optionTextView.setOnClickListener(v -> onWeChatCopy(wxBean, v));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }


    /**
     * Closes the card held in the shared slot.
     */
    private void onCloseWeChat(View v) {
        dismissDialog();
    }

    /**
     * Same popup toggle as onInfoIconClick.
     */
    private void toggleShowInfo(View v) {
        if (showInfoDialog != null && showInfoDialog.isShowing()) {
            showInfoDialog.dismiss();
        } else {
            showShowInfoDialog();
        }
    }

    /**
     * Copies the id when unlocked and present, or toasts the title when it is absent; while locked
     * it only closes the card, unlike onWeChatOption, which opens a chat.
     */
    private void onWeChatCopy(WeChatBean wxBean, View v) {
        int intimacy = Integer.valueOf(wxBean.getIntimacy());
        int showIntimacy = Integer.valueOf(wxBean.getShow_intimacy());
        if (intimacy >= showIntimacy) {
            if (!TextUtils.isEmpty(wxBean.getWx())) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(wxBean.getWx());
                Toast.makeText(context, "复制成功。", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, wxBean.getTitle(), Toast.LENGTH_LONG).show();
            }
        } else {
            dialog.dismiss();
        }
    }


    /**
     * Red-packet list dialog; whether the open button is enabled depends on
     * DateUtils.lastSyncTime, which the dialog polls once a second until it reads 0.
     */
    public void showRedPackDialog(RedPackBean bean, RedPackListener redPackListener) {
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_redpack, null);
        dialog.setContentView(inflate);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dp2px(60f);
        layoutParams.height = DensityUtils.getInstance().dp2px(context, 400f);
        inflate.setLayoutParams(layoutParams);

        RelativeLayout relativeLayout = inflate.findViewById(R.id.rl_content);
        RecyclerView redPackRecycler = inflate.findViewById(R.id.recy_redpack);
        TextView emptyView = inflate.findViewById(R.id.tv_no_data_tip);
        redPackOkImage = inflate.findViewById(R.id.imgV_redpack_ok);
        redPackTipView = inflate.findViewById(R.id.tv_tip);
        countdownLayout = inflate.findViewById(R.id.lnly_tip_coutdown);
        countdownText = inflate.findViewById(R.id.tv_redpack_time_coutdown);
        List<RedPackBean.InfoBean.ContentBean> redPackList = bean.getInfo().getContent();
        // A null or empty content list shows the empty tip and the cancel artwork instead of the
        // list.
        if (null != redPackList && redPackList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            redPackRecycler.setVisibility(View.VISIBLE);
            redPackOkImage.setImageResource(R.mipmap.icon_redpack_ok);
            redPackAdapter = new RedPackAdapter();
            redPackAdapter.setNewData(redPackList);
            redPackRecycler.setLayoutManager(new LinearLayoutManager(context));
            redPackRecycler.setAdapter(redPackAdapter);
        } else {
            redPackTipView.setVisibility(View.GONE);
            redPackRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            redPackOkImage.setImageResource(R.mipmap.icon_red_pake_cancel);
        }


        // A value of 0 means the packet can be opened now; any other value disables the button and
        // starts the polling countdown.
        if (0 == DateUtils.lastSyncTime) {
            if (null != redPackList && redPackList.size() > 0) {
                redPackTipView.setVisibility(View.VISIBLE);
                countdownLayout.setVisibility(View.GONE);
                redPackOkImage.setEnabled(true);
                redPackOkImage.setImageResource(R.mipmap.icon_redpack_ok);
            } else {
                redPackRecycler.setVisibility(View.GONE);
                redPackTipView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                redPackOkImage.setImageResource(R.mipmap.icon_red_pake_cancel);
            }
        } else {
            redPackTipView.setVisibility(View.GONE);
            countdownLayout.setVisibility(View.VISIBLE);
            redPackOkImage.setEnabled(false);
            redPackOkImage.setImageResource(R.mipmap.icon_redpack_no);
            // Removing before posting keeps at most one polling chain running when the dialog is
            // shown again.
            handler.removeCallbacks(countdownRunnable);
            handler.post(countdownRunnable);
        }

        redPackOkImage.setOnClickListener(view -> onRedPackOpen(redPackList, redPackListener, bean, relativeLayout, view));
        // Removing the callbacks on dismiss stops the runnable from re-posting itself and touching
        // views of a closed dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacks(countdownRunnable);
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * builds the helper, which must therefore have one, such as the main thread.
     */
    Handler handler = new Handler();

    /**
     * Polls DateUtils.lastSyncTime once a second; while it is non-zero it shows that value
     * followed by 秒 and re-posts itself, and at 0 it enables the button without checking whether
     * the list is empty.
     */
    Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            if (0 == DateUtils.lastSyncTime) {
                redPackTipView.setVisibility(View.VISIBLE);
                countdownLayout.setVisibility(View.GONE);
                redPackOkImage.setEnabled(true);
                redPackOkImage.setImageResource(R.mipmap.icon_redpack_ok);
            } else {
                // Re-posting before updating the text keeps the one-second rhythm even if setText
                // is slow.
                handler.postDelayed(this, 1000);
                countdownText.setText(DateUtils.lastSyncTime + "秒");
            }
        }
    };

    /**
     * With contents present it disables the button and switches the artwork before calling the
     * listener, so a second tap cannot fire it twice; with no contents the tap just closes the
     * dialog.
     */
    private void onRedPackOpen(List<RedPackBean.InfoBean.ContentBean> redPackList, RedPackListener redPackListener, RedPackBean bean, RelativeLayout relativeLayout, View view) {
        if (null != redPackList && redPackList.size() > 0) {
            redPackOkImage.setEnabled(false);
            redPackOkImage.setImageResource(R.mipmap.icon_redpack_no);
            redPackListener.clickRedPack(bean.getInfo().getContent(), relativeLayout);
        } else {
            dismissDialog();
        }
    }

    /**
     * Reward-reveal dialog: tapping the open image plays a frame animation, then hides the image
     * and shows the reward amount, unit and note.
     */
    public void showReadPacketDialog(ReadPckBean bean, CompleteListener completeListener) {
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_redpack_sign, null);
        dialog.setContentView(inflate);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dp2px(100f);
        layoutParams.height = DensityUtils.getInstance().dp2px(context, 349f);
        inflate.setLayoutParams(layoutParams);

        TextView tvMoney = inflate.findViewById(R.id.tv_money);
        TextView tvPeyCurrency = inflate.findViewById(R.id.tv_money_hint);
        TextView tvMoneyHint = inflate.findViewById(R.id.tv_money_hint2);
        redPackTipView = inflate.findViewById(R.id.tv_tip);
        redPackTipView.setText(bean.getReward_title());
        ImageView imageView = inflate.findViewById(R.id.tv_open);
        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The open image being GONE marks a completed reveal, so closing before opening does not
        // call completeListener.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (imageView.getVisibility() == View.GONE) {
                    completeListener.onComplete();
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation drawable is loaded from resources on each tap, and its onFinish
                // swaps the image for the reward fields.
                TimedAnimationDrawable runnable = new TimedAnimationDrawable((AnimationDrawable) context.getResources().getDrawable(R.drawable.anim_redpack)) {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                        imageView.setVisibility(View.GONE);
                        tvMoney.setVisibility(View.VISIBLE);
                        tvPeyCurrency.setVisibility(View.VISIBLE);
                        tvMoneyHint.setVisibility(View.VISIBLE);
                        tvMoney.setText(bean.getReward());
                        tvPeyCurrency.setText(bean.getReward_unit());
                        tvMoneyHint.setText(bean.getReward_note());
                    }
                };
                // The animation runs as the tapped view's background and starts right after it is
                // attached.
                v.setBackgroundDrawable(runnable);
                runnable.start();
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Sign-in confirmation listing the day's rewards when present; the ok button only signals the
     * listener with "", so the caller closes the dialog.
     */
    public void showSignInDialog(SignInBean.SignInDayBean bean, MessageListener messageListener) {
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_sign_in, null);
        dialog.setContentView(inflate);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dp2px(100f);
        inflate.setLayoutParams(layoutParams);
        // A null give list leaves the RecyclerView without an adapter, so it shows nothing.
        if (null != bean.getGive_list()) {
            RecyclerView recyclerView = inflate.findViewById(R.id.rcy_gifts);
            SignInAdapter signInAdapter = new SignInAdapter();
            signInAdapter.setNewData(bean.getGive_list());
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(signInAdapter);
        }
        inflate.findViewById(R.id.tv_ok).setOnClickListener(view -> onSignInConfirm(messageListener, view));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Static because it only forwards to the listener; the dialog stays open.
     */
    private static void onSignInConfirm(MessageListener messageListener, View v) {
        messageListener.getMessage("");
    }

    /**
     * Explains a permission request; back closes it but outside taps do not, cancel dismisses, and
     * ok only calls the listener.
     */
    public void showPermissionDialog(String content, PermissionListener permissionListener) {
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);
        dialog.setContentView(inflate);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dp2px(80f);
        inflate.setLayoutParams(layoutParams);

        TextView tvMessage = inflate.findViewById(R.id.tv_message);
        tvMessage.setText(content);
        inflate.findViewById(R.id.tv_cancel).setOnClickListener((View view) -> onPermissionCancel(view));
        inflate.findViewById(R.id.tv_ok).setOnClickListener(view -> onPermissionOk(permissionListener, view));
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Uses a different window animation from the other dialogs.
        dialog.getWindow().setWindowAnimations(R.style.dialogAnimation);
        dialog.show();
    }

    private void onPermissionCancel(View v) {
        dismissDialog();
    }

    private static void onPermissionOk(PermissionListener permissionListener, View v) {
        permissionListener.onConfirm();
    }

    /**
     * Closes only the dialog held in the shared slot, leaving showInfoDialog, payDialog and
     * webPayDialog alone; it is safe to call when nothing is showing.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Reports only the shared slot; false when nothing has been shown yet.
     */
    public boolean isDialogShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * Coupon notice whose image comes from a URL with no placeholder, so it stays empty until the
     * load completes; every dismissal reports "messageCouponComplete".
     */
    public void showFreeTextGiftDialog(String url) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_free_text_gift, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dp2px(100f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
        ImageView bgImageView = view.findViewById(R.id.iv_bg);
        ImageLoader.with(context)
                .load(url)
                .dontAnimate()
                .into(new DrawableTarget<DrawableResource>() {
                    @Override
                    public void onResourceReady(DrawableResource drawable, Transition<? super DrawableResource> transition) {
                        bgImageView.setImageDrawable(drawable);
                    }
                });
        actionButton = view.findViewById(R.id.btn);
        actionButton.setOnClickListener(view1 -> dismissFromFreeText(view1));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ApiDispatcher.getInstance().reportPageClick("messageCouponComplete");
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Closes whichever dialog the slot holds when the button is tapped.
     */
    private void dismissFromFreeText(View v) {
        dialog.dismiss();
    }

    /**
     * Centred notice showing the given content and time; confirm calls the listener and then
     * closes, cancel only closes.
     */
    public void showMonthlyDialog(String content, String time, MonthlyListener monthlyListener) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_monthly, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dp2px(100f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
        actionButton = view.findViewById(R.id.btn);
        Button cancelActionButton = view.findViewById(R.id.cancel_btn);
        TextView timeTextView = view.findViewById(R.id.tv_time);
        TextView nameTextView = view.findViewById(R.id.tv_name);
        timeTextView.setText(time);
        nameTextView.setText(content);
        cancelActionButton.setOnClickListener(view1 -> dismissFromMonthly(view1));
        actionButton.setOnClickListener(view1 -> onMonthlyConfirm(monthlyListener, view1));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    private void dismissFromMonthly(View v) {
        dialog.dismiss();
    }

    /**
     * The listener runs before dismissal, while the dialog is still showing.
     */
    private void onMonthlyConfirm(MonthlyListener monthlyListener, View v) {
        monthlyListener.getMonthly();
        dialog.dismiss();
    }

    /**
     * Offers to use video cards; `num` is shown as text, e.g. "3" becomes "x3", and the hint comes
     * from the cached "match_tip" value, or "" when none is cached.
     */
    public void showFreeVideoDialog(String num, VideoListener videoListener) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_free_video, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dp2px(100f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
        TextView nameTextView = view.findViewById(R.id.tv_name);
        TextView numTextView = view.findViewById(R.id.tv_num);
        TextView hintTextView = view.findViewById(R.id.tv_hint);
        numTextView.setText("x" + num);
        nameTextView.setText("您当前剩余视频卡" + num + "张 是否立即速配？");
        hintTextView.setText(PrefsCache.getInstance().getString("match_tip", ""));

        actionButton = view.findViewById(R.id.btn);
        actionButton.setOnClickListener(view1 -> onVideoConfirm(videoListener, view1));
        Button cancelButton = view.findViewById(R.id.btn_close);
        cancelButton.setOnClickListener(view1 -> dismissFromVideo(view1));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Calls the listener first and then closes the dialog.
     */
    private void onVideoConfirm(VideoListener videoListener, View v) {
        videoListener.onConfirm();
        dialog.dismiss();
    }

    private void dismissFromVideo(View v) {
        dialog.dismiss();
    }

    /**
     * Gift card variant with a title; its claim button uses the gift id through giveLoginGift,
     * whose success also posts the task refresh event.
     */
    public void showFreeGiftTaskDialog(GiftFreeBean bean) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_free_gift_task, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dp2px(100f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
        ImageView bgImageView = view.findViewById(R.id.iv_bg);
        ImageView numImageView = view.findViewById(R.id.iv_num);
        TextView nameTextView = view.findViewById(R.id.tv_name);
        TextView titleTextView = view.findViewById(R.id.tv_title);
        ImageLoader.with(context)
                .load(bean.getGift_icon())
                .placeholder(R.mipmap.default_pic1)
                .error(R.mipmap.default_pic1)
                .into(bgImageView);
        nameTextView.setText(bean.getGift_name());
        if (!TextUtils.isEmpty(bean.getGift_num())) {
            numImageView.setImageResource(getSignArtRes(bean.getGift_num()));
        }
        titleTextView.setText(bean.getTitle());
        actionButton = view.findViewById(R.id.btn);
        actionButton.setOnClickListener(view1 -> onFreeGiftTaskClick(bean, view1));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * An empty gift id leaves the dialog open with no request sent.
     */
    private void onFreeGiftTaskClick(GiftFreeBean bean, View v) {
        if (TextUtils.isEmpty(bean.getGift_id())) {
        } else {
            giveLoginGift(bean.getGift_id());
        }
    }

    /**
     * Non-cancelable coupon image; the only way out is tapping the image, which signals the
     * listener with "" and closes; every dismissal reports "videoCouponComplete".
     */
    public void showRegisterCouponDialog(String couponUrl, MessageListener messageListener) {
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_register_coupon_dialog, null);
        dialog.setContentView(inflate);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dp2px(60f);
        inflate.setLayoutParams(layoutParams);
        ImageView bgImageView = inflate.findViewById(R.id.img_content);
        ImageLoader.with(context)
                .load(couponUrl)
                .dontAnimate()
                .into(new DrawableTarget<DrawableResource>() {
                    @Override
                    public void onResourceReady(DrawableResource drawable,
                                                Transition<? super DrawableResource> transition) {
                        bgImageView.setImageDrawable(drawable);

                    }
                });
        bgImageView.setOnClickListener(view -> onCouponClick(messageListener, view));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ApiDispatcher.getInstance().reportPageClick("videoCouponComplete");
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Signals the listener before dismissing.
     */
    private void onCouponClick(MessageListener messageListener, View v) {
        messageListener.getMessage("");
        dialog.dismiss();
    }

    /**
     * First-charge offer with a 60 second countdown; the global firstChargeShowing flag stays true
     * from here until dismissal, and the pay route depends on the cached payType, which defaults
     * to "1".
     */
    public void showFirstChargeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        AppConfig.firstChargeShowing = true;
        payType = PrefsCache.getInstance().getString("payType", "1");
        chargeCountdown = 60;
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_first_charge_dialog2, null);
        dialog.setContentView(inflate);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dp2px(50f);
        inflate.setLayoutParams(layoutParams);
        TextView chargeTextView = inflate.findViewById(R.id.tv_dialog_charge);
        LinearLayout chargeLayout = inflate.findViewById(R.id.ll_charge);
        chargeRecycler = inflate.findViewById(R.id.recycler_view);
        chargeAdapter = new ChargePackageAdapter2();
        // The grid starts empty; loadChargePackages fills it and preselects the first package.
        chargeAdapter.setNewData(null);
        chargeRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        chargeRecycler.setAdapter(chargeAdapter);
        chargeRecycler.addItemDecoration(new GridSpaceItemDecoration(3, DensityUtils.getInstance().dp2px(context, 9f), false));
        chargeAdapter.setOnItemClickListener((adapter, view, position) -> onChargePackageClick(adapter, view, position));
        loadChargePackages("");
        inflate.findViewById(R.id.img_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // Each tick decrements before drawing, so the first tick, which fires at start, shows 59
        // rather than 60; onFinish closes the offer after about a minute.
        CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                chargeCountdown--;
                chargeTextView.setText("立享优惠（" + chargeCountdown + "秒）");
            }

            @Override
            public void onFinish() {
                if (context != null) {
                    dismissDialog();
                }
            }
        };
        countDownTimer.start();

        // Every dismissal, whether timed out, by button or by pay routing, stops the timer and
        // clears the global flag, so the flag cannot stay true after the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                countDownTimer.cancel();
                AppConfig.firstChargeShowing = false;
            }
        });
        chargeLayout.setOnClickListener(v -> onChargeButton(v));


        // "More" closes the offer and opens the full charge page.
        inflate.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                context.startActivity(new Intent(context, ChargeActivity.class));
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Unchecks every package, checks the tapped one, refreshes the grid and records its id and
     * amount; ClipboardUtil.reportSelectChargePackage receives the new amount.
     */
    private void onChargePackageClick(BaseQuickAdapter adapter, View view, int position) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ChargePackageBean.ListBean bean = (ChargePackageBean.ListBean) adapter.getItem(i);
            bean.setChecked(false);
        }
        ChargePackageBean.ListBean packageBean = (ChargePackageBean.ListBean) adapter.getItem(position);
        packageBean.setChecked(true);
        chargeAdapter.setSelectedPosition(position);
        chargeAdapter.notifyDataSetChanged();
        this.chargePackageId = packageBean.getId();
        this.chargeMoney = packageBean.getMoney();
        ClipboardUtil.reportSelectChargePackage(context, chargeMoney);
    }

    /**
     * Dismisses first, which also runs the dismiss listener and stops the timer; then, if any
     * package is checked, it routes on payType, otherwise it toasts the select-package message
     * after the dialog has already closed.
     */
    private void onChargeButton(View v) {
        dialog.dismiss();
        if (isAnyPackageChecked()) {
            if ("1".equals(payType)) {
                showPayDialog();
            } else {
                openRechargeWeb();
            }
        } else {
            ToastUtils.showToastById(context, R.string.please_select_charge_package);
        }
    }

    /**
     * False for an empty adapter; otherwise true as soon as any item's checked flag is set.
     */
    private boolean isAnyPackageChecked() {
        if (chargeAdapter.getItemCount() > 0) {
            for (int i = 0; i < chargeAdapter.getItemCount(); i++) {
                ChargePackageBean.ListBean bean = (ChargePackageBean.ListBean) chargeAdapter.getItem(i);
                if (bean.isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the coin dialog once and refreshes its amount from chargeMoney before each show; the
     * pay listener closes it whatever the result.
     */
    public void showPayDialog() {
        if (payDialog == null) {
            payDialog = new CoinDialog(context);
            payDialog.setTitle("充值金币");
            payDialog.setPayListener(isCoinSuccess -> dismissPayDialog(isCoinSuccess));
        }
        payDialog.setSum(chargeMoney);
        payDialog.show();
    }

    private void dismissPayDialog(boolean isCoinSuccess) {
        payDialog.dismiss();
    }

    /**
     * Builds the web recharge URL from the cached domain, the selected package, the channel, the
     * package name, oaid and cookies, then shows it in a reused WebViewDialog.
     */
    private void openRechargeWeb() {
        String oaid = PrefsCache.getInstance().getString("oaid", "");
        String channelName = AnalyticsConfig.getChannel(AppContext.getInstance());
        if (!TextUtils.isEmpty(channelName)) {
            // Only the part before the first underscore is kept, e.g. "store_a_b" becomes "store";
            // an empty or null channel becomes "".
            if (channelName.contains("_")) {
                String dst[] = channelName.split("_");
                channelName = dst[0];
            }
        } else {
            channelName = "";
        }
        String packageName = AppContext.getInstance().getPackageName();
        String backupDomain = PrefsCache.getInstance().getString("webImBackUpDomain", "http://web.example");
        String rechargeUrl = backupDomain + "/recharge/?type=0&package_id=" + chargePackageId + "&money=" + chargeMoney + "&canclose=1&cantovip=1&deeplink=1&version=230227&package_name=" + channelName + "&bundle_id=" + packageName + "&oaid=" + oaid + "&" + HttpConfig.getCookieString();
        // The first call creates the dialog with wxpayReferer; later calls only load the new URL
        // into the existing one.
        if (null == webPayDialog) {
            webPayDialog = new WebViewDialog((BaseActivity) context, R.style.MyDialogStyle, rechargeUrl, wxpayReferer);
        } else {
            webPayDialog.loadUrl(rechargeUrl);
        }
        webPayDialog.show();
    }

    /**
     * Requests the first-recharge packages; an empty couponId leaves out coupon_id.
     */
    private void loadChargePackages(String couponId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        params.put("first_recharge", "1");
        if (!TextUtils.isEmpty(couponId)) {
            params.put("coupon_id", couponId);
        }
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object tag) {
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> resBean = new JsonParser().fromJson((String) tag, type);
                if ("0".equals(resBean.getCode())) {
                    String currency = resBean.getData().getCoin();
                    // The balance from the response is cached under "coinNum" in UserPrefs before
                    // the grid updates.
                    UserPrefs.getInstance().putString("coinNum", currency);
                    chargeAdapter.setNewData(resBean.getData().getList());
                    wxpayReferer = resBean.getData().getWxpayReferer();
                    // getItem(0) returns null for an empty list, so the default selection runs
                    // only when packages exist; it sets the id and amount that the pay paths use
                    // if the user taps nothing.
                    ChargePackageBean.ListBean bean = (ChargePackageBean.ListBean) chargeAdapter.getItem(0);
                    if (bean != null) {
                        chargeAdapter.setSelectedPosition(0);
                        chargeAdapter.notifyItemChanged(0);
                        bean.setChecked(true);
                        chargePackageId = bean.getId();
                        chargeMoney = bean.getMoney();
                    }
                }
            }

            @Override
            public void onFail(Object tag) {
            }
        }, "post", params, "api/Wallet.Recharge/package_pd");
    }

}

/*
 * Screen for managing stored greeting texts. It loads up to 20 texts from the Room.Greet list
 * endpoint into a RecyclerView, and lets the user pick one, add a new one through a centred popup,
 * or delete the picked one. initData wires the buttons and posts a refresh event on the EventBus,
 * while initListeners fetches the list and installs the adapter. initListeners runs again after
 * each successful add or delete to reload the list. Shared state is languageList, which the
 * adapter shows by reference, and selectedLanguageId, which the item-click listener sets and the
 * publish button reads.
 */
package swb.ijp.chat;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.OftenLanguageCustomAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.CyyEvent;
import com.valnorix.ijo.bean.OftenLanguageBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import swb.ijp.common.AppContext;

public class AddSayHiActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.rlly_edit)
    RelativeLayout relativeLayout;
    @BindView(com.common.sns.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.iv_fabu)
    TextView tv_fabu;

    OftenLanguageCustomAdapter languageAdapter;

    /**
     * Shared by reference with languageAdapter: the fetch callback clears and refills this same
     * list, then notifies the adapter instead of swapping in a new list.
     */
    List<OftenLanguageBean> languageList = new ArrayList<>();

    /**
     * Created on the first add tap and reused after that; while it is still null,
     * requestSignInList treats the call as the first show.
     */
    PopupWindow popupWindow;

    PopupOftenUseLanguage popupLanguage;


    /**
     * Id of the tapped greeting, or null when none is picked; every list reload resets it to null.
     */
    String selectedLanguageId;


    JsonParser jsonParser = new JsonParser();


    /**
     * Holder for the popup's input views; its constructor fills the fields from the given content
     * view, so no field may be read before it is built.
     */
    class PopupOftenUseLanguage {

        @BindView(R.id.feed_back_edt)
        EditText editText;
        @BindView(R.id.tv_send)
        Button tv_send;
        @BindView(R.id.tv_content_count)
        TextView tv_content_count;
        @BindView(R.id.iv_tip)
        ImageView iv_tip;

        public PopupOftenUseLanguage(View contentView) {
            //绑定布局
            ButterKnife.bind(this, contentView);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    private void initBaseLayout() {

        iv_add.setOnClickListener(this);

        tv_cancel.setOnClickListener(this);

        tv_fabu.setOnClickListener(this);

    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void initData() {
        super.initData();

        // Click wiring runs before the CyyEvent with refresh 1 is posted to other EventBus
        // subscribers.
        initBaseLayout();

        CyyEvent messageEvent = new CyyEvent();
        messageEvent.setRefresh(1);
        EventBus.getDefault().post(messageEvent);


    }

    @Override
    public void initListeners() {
        super.initListeners();

        // onSuccess calls notifyDataSetChanged on languageAdapter, which receiveMonthlyReward
        // assigns right after this request starts, so the adapter must exist by the time the
        // response is delivered.
        requestRegisterCoupon();
        receiveMonthlyReward();


    }


    /**
     * Requests the first page of 20 greetings (_rows 20) from the list endpoint with GET.
     */
    private void requestRegisterCoupon() {
        Map<String, Object> map = new HashMap<>();
        map.put("_request_id", 0);
        map.put("_rows", 20);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The list and selection are emptied before the response code is checked; with a
                // non-zero code the adapter is not notified and a toast shows the server message.
                languageList.clear();
                selectedLanguageId = null;

                Type type = new TypeToken<BaseListBean<OftenLanguageBean>>() {
                }.getType();
                BaseListBean<OftenLanguageBean> mView = (BaseListBean<OftenLanguageBean>) jsonParser.fromJson(result.toString(), type);
                if ("0".equals(mView.getCode())) {
                    List<OftenLanguageBean> userAddressList = mView.getData().getList();

                    // Each entry is marked unselected, so after a reload no row is highlighted
                    // until the next tap.
                    for (int i = 0; i < userAddressList.size(); i++) {
                        OftenLanguageBean bean = userAddressList.get(i);
                        bean.setSelected(false);
                        languageList.add(bean);
                    }

                    // Ten entries is the cap: 9 entries keep the add button visible, and a 10th
                    // hides it.
                    if (languageList.size() >= 10) {
                        iv_add.setVisibility(View.GONE);
                    } else {
                        iv_add.setVisibility(View.VISIBLE);
                    }

                    languageAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(getApplicationContext(), mView.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "get", map, "api/Room.Greet/listsText");

    }


    /**
     * Attaches a vertical LinearLayoutManager and a new adapter over languageList; because
     * initListeners calls this, each reload replaces the adapter and its click listener with fresh
     * ones over the same list.
     */
    private void receiveMonthlyReward() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        languageAdapter = new OftenLanguageCustomAdapter(languageList, this);
        recyclerView.setAdapter(languageAdapter);
        languageAdapter.setOnItemClickListener(itemClickListener);
    }

    /**
     * A tap always switches the publish control to its active background and text colour, even
     * when the row was already selected.
     */
    BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            try {
                tv_fabu.setBackground(getResources().getDrawable(R.drawable.bg_say_hi_send));
                tv_fabu.setTextColor(getResources().getColor(R.color.color_FF2E6A));

                // Tapping the row that is already selected changes nothing; otherwise exactly one
                // row ends up selected. For example, tapping position 2 selects row 2, clears all
                // others and stores row 2's id in selectedLanguageId.
                if (!languageList.get(position).isSelected()) {

                    for (int i = 0; i < languageList.size(); i++) {
                        OftenLanguageBean bean = languageList.get(i);
                        if (position == i) {
                            selectedLanguageId = bean.getId();
                            bean.setSelected(true);
                        } else {
                            bean.setSelected(false);
                        }
                    }
                    languageAdapter.notifyDataSetChanged();
                }

            } catch (Exception e) {

            }
        }
    };


    /**
     * Shows the add-greeting popup 300 dp wide, centred over relativeLayout, and dims the activity
     * window to alpha 0.5 until dismissal restores 1.0. The window, its holder and the text
     * watcher are created only on the first call; the send listener, dismiss listener and tip
     * image are set again on every call.
     */
    private void requestSignInList() {

        // Read before the null check creates the window, so the watcher below is attached once and
        // not stacked on every reopen.
        boolean firstShow = popupWindow == null;
        if (popupWindow == null) {
            View popView = View.inflate(AppContext.getContext(), R.layout.popup_often_say_hi_edit, null);
            popupLanguage = new PopupOftenUseLanguage(popView);

            popupWindow = new PopupWindow(popView, DensityUtils.getInstance().dp2px(AppContext.getContext(), 300.0F), WindowManager.LayoutParams.WRAP_CONTENT, true);
            // Focus lets the EditText take keyboard input, and with outside touch on, a tap
            // outside the popup dismisses it and fires the dismiss listener.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

        }

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.5f;
        getWindow().setAttributes(layoutParams);

        popupWindow.showAtLocation(relativeLayout, Gravity.CENTER, 0, 0);

        popupLanguage.tv_send.setOnClickListener(sendClickListener);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                getWindow().setAttributes(layoutParams);
            }
        });

        popupLanguage.iv_tip.setImageResource(R.mipmap.icon_hi_bg_edit_message);

        if (firstShow) popupLanguage.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the current length against 30, so 12 characters read "12/30"; send is
                // enabled only while the text is non-empty.
                popupLanguage.tv_content_count.setText(charSequence.length() + "/30");
                if (TextUtils.isEmpty(charSequence.toString())) {
                    popupLanguage.tv_send.setEnabled(false);
                    popupLanguage.tv_send.setBackgroundResource(R.drawable.bg_hi_bottom_un);
                } else {
                    popupLanguage.tv_send.setEnabled(true);
                    popupLanguage.tv_send.setBackgroundResource(R.drawable.bg_hi_bottom);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    /**
     * Dismissing first restores the window alpha through the dismiss listener before the trimmed
     * text is submitted; input of only spaces trims to empty and is rejected by agreeCall2.
     */
    View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            popupWindow.dismiss();
            agreeCall2(popupLanguage.editText.getText().toString().trim());

        }
    };


    /**
     * Sends the new greeting text to the add endpoint with GET. With a zero code it reloads the
     * list through initListeners, clears the popup input so the next open starts empty, and shows
     * the server message.
     */
    private void agreeCall2(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, "内容不能为空!");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("content", content);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> baseBean = (BaseBean<Object>) jsonParser.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    initListeners();
                    popupLanguage.editText.setText("");
                    ToastUtils.showToast(AddSayHiActivity.this, baseBean.getMsg());

                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "get", map, "api/Room.Greet/addText");

    }


    /**
     * Deletes the greeting with the given id. A null or empty id, which is the case when no row
     * has been picked since the last reload, shows a toast and sends nothing. With a zero code the
     * list reloads, which also clears selectedLanguageId.
     */
    private void homeAgreeCall(String id) {
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showToast(this, "招呼语ID不能为空!");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> baseBean = (BaseBean<Object>) jsonParser.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {

                    initListeners();

                    ToastUtils.showToast(AddSayHiActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "get", map, "api/Room.Greet/delText");

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_say_hi;
    }

    /**
     * Dispatches by view id; the publish control's field is tv_fabu but it is bound to the iv_fabu
     * id, so the delete branch matches R.id.iv_fabu.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.iv_fabu) {
            homeAgreeCall(selectedLanguageId);
        } else if (view.getId() == R.id.tv_cancel) {
            finish();
        } else if (view.getId() == R.id.iv_add) {
            requestSignInList();
        }

    }
}

/*
 * Screen that manages a user's custom greeting phrases: it lists them, lets one be selected and
 * deleted, and opens a popup to add a new one. initListeners fetches up to 20 entries from
 * api/room.greet/custom_lists and sets up a RecyclerView adapter over the shared oftenLanguages
 * list. The response handler refills that list and refreshes the adapter. Tapping a row stores its
 * id in selectedId, the iv_fabu button sends that id to api/room.greet/del, and the popup's send
 * button sends the typed text to api/room.greet/add. After a successful add or delete,
 * initListeners runs again to reload the list.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.OftenLanguageCustomAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.OftenLanguageBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import swb.ijp.common.AppContext;

public class AddSayHiActivity2 extends BaseActivity implements View.OnClickListener {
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
    /**
     * Backing list shared by the adapter and the request callbacks. It is only cleared and
     * refilled in place, never reassigned, so any adapter built over it sees current data.
     */
    List<OftenLanguageBean> oftenLanguages = new ArrayList<>();
    OftenLanguageCustomAdapter adapter;
    JsonParser jsonParser;
    PopupOftenUseLanguage popupLanguage;
    /**
     * Id of the row last tapped. It is reset to null on each list reload and after a delete, and a
     * null id makes the delete request stop with a toast.
     */
    String selectedId;

    public AddSayHiActivity2() {
        jsonParser = new JsonParser();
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
        // Only wires the three click listeners; loading and list setup happen in initListeners.
        initBaseLayout();

    }


    @Override
    public void initListeners() {
        super.initListeners();
        // The request is issued before the adapter is created on the next line. onSuccess calls
        // adapter.notifyDataSetChanged, so it depends on receiveMonthlyReward having run by the
        // time the response is handled.
        requestRegisterCoupon();
        receiveMonthlyReward();
    }

    /**
     * Loads the first page of custom greetings, with _request_id 0 and _rows 20. On code "0" it
     * copies every returned entry in with selected reset to false. It hides iv_add once there are
     * 3 or more entries: 3 entries give GONE, 2 give VISIBLE. It then refreshes the adapter. Any
     * other code shows the server message, and failures are ignored.
     */
    private void requestRegisterCoupon() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id", 0);
        params.put("_rows", 20);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                oftenLanguages.clear();
                // Selection is cleared because every reloaded row starts unselected, so an id from
                // before the reload cannot be sent to delete.
                selectedId = null;
                Type typeToken = new TypeToken<BaseListBean<OftenLanguageBean>>() {
                }.getType();
                BaseListBean baseListBean = (BaseListBean) jsonParser.fromJson(result.toString(), typeToken);
                if ("0".equals(baseListBean.getCode())) {
                    List<OftenLanguageBean> data = (List<OftenLanguageBean>) baseListBean.getData().getList();
                    for (int i = 0; i < data.size(); i++) {
                        OftenLanguageBean goldRewardBean = data.get(i);
                        goldRewardBean.setSelected(false);
                        oftenLanguages.add(goldRewardBean);
                    }
                    if (oftenLanguages.size() >= 3) {
                        iv_add.setVisibility(View.GONE);
                    } else {
                        iv_add.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseListBean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {

            }

        }, "get", params, "api/room.greet/custom_lists");
    }

    /**
     * Sets up the list with a vertical linear layout, an adapter over oftenLanguages and the row
     * click handler. Each call builds a new adapter bound to the same list.
     */
    private void receiveMonthlyReward() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OftenLanguageCustomAdapter(oftenLanguages, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);
    }

    /**
     * Single-selection handler. A tap restyles iv_fabu as active; if the row isn't already
     * selected, it marks that row selected and all others unselected and stores its id. Example:
     * rows A, B, C with A selected, tap index 2 leaves C selected, A and B cleared, and selectedId
     * set to C's id. Any exception is caught and ignored.
     */
    BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {

            try {
                tv_fabu.setBackground(getResources().getDrawable(R.drawable.bg_say_hi_send));
                tv_fabu.setTextColor(getResources().getColor(R.color.color_FF2E6A));
                // Re-tapping the selected row returns after the restyle, without changing
                // selection or refreshing.
                if (oftenLanguages.get(i).isSelected()) {
                    return;
                }
                for (int j = 0; j < oftenLanguages.size(); j++) {
                    OftenLanguageBean oftenLanguageBean = oftenLanguages.get(j);
                    if (i == j) {
                        selectedId = oftenLanguageBean.getId();
                        oftenLanguageBean.setSelected(true);
                    } else {
                        oftenLanguageBean.setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
        }
    };

    /**
     * popupWindow and popupLanguage are created together on the first add tap and reused on later
     * openings.
     */
    PopupWindow popupWindow;
    /**
     * Kept so the previous watcher can be removed before a new one is attached on each opening,
     * leaving one watcher on the EditText.
     */
    TextWatcher textWatcher;

    /**
     * Opens the add-greeting popup, 300dp wide and centred over relativeLayout. It dims the
     * activity window to alpha 0.5 until the dismiss listener restores 1.0.
     */
    private void requestSignInList() {
        if (popupWindow == null) {
            View child = View.inflate(AppContext.getContext(), R.layout.popup_often_say_hi_edit, null);
            popupLanguage = new PopupOftenUseLanguage(child);
            popupWindow = new PopupWindow(child, DensityUtils.getInstance().dp2px(AppContext.getContext(), 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }
        // Dim the window behind the popup
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);

        popupWindow.showAtLocation(relativeLayout, Gravity.CENTER, 0, 0);
        popupLanguage.iv_tip.setImageResource(R.mipmap.icon_hi_bg_top);
        popupLanguage.tv_send.setOnClickListener(sendClickListener);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        popupLanguage.editText.removeTextChangedListener(textWatcher);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over 30; for example "hello" shows 5/30.
                // Send is enabled, with the active background, only while the text is non-empty.
                popupLanguage.tv_content_count.setText(s.length() + "/30");
                if (TextUtils.isEmpty(s.toString())) {
                    popupLanguage.tv_send.setEnabled(false);
                    popupLanguage.tv_send.setBackgroundResource(R.drawable.bg_hi_bottom_un);
                } else {
                    popupLanguage.tv_send.setEnabled(true);
                    popupLanguage.tv_send.setBackgroundResource(R.drawable.bg_hi_bottom);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        popupLanguage.editText.addTextChangedListener(textWatcher);
    }

    /**
     * Dismisses the popup first, which restores window alpha through the dismiss listener, then
     * submits the trimmed text. Whitespace-only input trims to empty and agreeCall2 rejects it.
     */
    View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            agreeCall2(popupLanguage.editText.getText().toString().trim());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_say_hi_anchor;
    }

    /**
     * Holder for the popup's views, filled by ButterKnife from the inflated popup layout passed to
     * the constructor.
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

        public PopupOftenUseLanguage(View child) {
            ButterKnife.bind(this, child);
        }
    }

    /**
     * Adds a greeting through api/room.greet/add. Empty content is rejected with a toast before
     * any request is made. On code "0" it reloads the list, clears the popup's text and shows the
     * server message; other codes and failures do nothing.
     */
    private void agreeCall2(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, "内容不能为空!");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser jsonParser = new JsonParser();
                Type respBeanType = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean bean = (BaseBean) jsonParser.fromJson((String) data, respBeanType);
                if ("0".equals(bean.getCode())) {
                    initListeners();
                    // Clearing the text also fires the watcher, so the next opening starts at 0/30
                    // with send disabled.
                    popupLanguage.editText.setText("");
                    ToastUtils.showToast(AddSayHiActivity2.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "get", params, "api/room.greet/add");
    }

    /**
     * Deletes the greeting with the given id through api/room.greet/del. A null or empty id, as
     * when nothing is selected, stops with a toast. On code "0" the selection is cleared and the
     * list reloaded.
     */
    private void homeAgreeCall(String id) {
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showToast(this, "招呼语ID不能为空!");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser jsonParser = new JsonParser();
                Type respBeanType = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean bean = (BaseBean) jsonParser.fromJson((String) data, respBeanType);
                if ("0".equals(bean.getCode())) {
                    selectedId = null;
                    initListeners();
                    ToastUtils.showToast(AddSayHiActivity2.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "get", params, "api/room.greet/del");
    }

    /**
     * Dispatches by view id: iv_fabu deletes the selected greeting, tv_cancel closes the screen
     * and iv_add opens the add popup.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_fabu) {
            homeAgreeCall(selectedId);
        } else if (view.getId() == R.id.tv_cancel) {
            finish();
        } else if (view.getId() == R.id.iv_add) {
            requestSignInList();
        }
    }
}

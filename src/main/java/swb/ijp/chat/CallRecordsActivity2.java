/*
 * Shows the user's call records in a list, loaded in one request of up to 100 rows from the record
 * endpoint and optionally filtered by searchKeyword. Several paths set searchKeyword: debounced
 * typing, the keyboard search action, the clear icon and a successful delete-all. Each one then
 * calls requestSignInList, as pull-to-refresh does too. Tapping a row's avatar opens that user's
 * profile, and tapping its other child view asks for camera and audio permission before posting a
 * call request. searchKeyword is the one field these paths write and requestSignInList reads.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.Schedulers;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.TextObservables;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.OnRefreshListener;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.CallRecordAdapter3;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.CallRecordBean;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.KeyboardUtils;
import com.valnorix.app.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ui.DialogHelper;

public class CallRecordsActivity2 extends BaseActivity {

    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.recycler_view_two)
    RecyclerView recyclerViewTwo;
    @BindView(R.id.img_video_no_data)
    ImageView imgVideoNoData;

    @BindView(R.id.swipeLayout_two)
    SmartRefreshLayout swipeLayoutTwo;
    @BindView(R.id.edt_search_text)
    EditText edtSearchText;
    @BindView(R.id.imgV_close_edit)
    ImageView imgVCloseEdit;
    /**
     * Current filter sent as the keywords parameter; null or empty means the unfiltered list,
     * because requestSignInList adds the parameter only when this is non-empty.
     */
    private String searchKeyword;

    private CallRecordAdapter3 callRecordAdapter;

    /**
     * Created in onCreate and used for every row's call button, so the call request is only sent
     * after camera and audio permission is granted.
     */
    private PermissionRequester callPermissionHelper;


    public String CTAG = "CallRecordsV2Activity0";


    /**
     * Confirmation dialog for clearing records, built once in onCreate and reused on every tap of
     * the delete icon.
     */
    private DialogHelper confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confirmDialog = new DialogHelper(this);
        //初始化权限请求Helper
        callPermissionHelper = new PermissionRequester(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Loads the records once listeners are set up; the response handler uses callRecordAdapter
        // and the bound views, so initBaseLayout must have run before a response arrives.
        requestSignInList();
    }

    @Override
    public void initData() {
        super.initData();
        // The list and refresh control are built before the search box is wired, because the
        // search listeners trigger reloads that fill callRecordAdapter.
        initBaseLayout();
        receiveMonthlyReward();
    }

    @OnClick(R.id.iv_delete)
    public void deletGreetPeople() {
        // Only the confirm button gets a listener: it sends the delete request and closes the
        // dialog, and the list reloads only once the server reports success.
        confirmDialog.showCommonDialog("清除通话记录", "一旦清除不可恢复哟~", "是", "否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRegisterCoupon();
                confirmDialog.dismissDialog();
            }
        });
    }


    private void initBaseLayout() {
        callRecordAdapter = new CallRecordAdapter3();
        // Starts with no rows until the first response supplies them.
        callRecordAdapter.setNewData(null);
        callRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the clicked record from the adapter's current data, so position refers to
                // the list last passed to setNewData.
                CallRecordBean callRecordBean = (CallRecordBean) adapter.getData().get(position);
                // Any child click other than the avatar is treated as the call button.
                if (view.getId() == R.id.iv_img) {
                    //点击了头像
                    Intent intent = new Intent(CallRecordsActivity2.this, PersonalCenterActivity.class);
                    intent.putExtra("toUid", callRecordBean.getUid());
                    startActivity(intent);
                    // Passing 0 for both animations opens the profile screen with no transition.
                    overridePendingTransition(0, 0);
                } else {
                    //点击了呼叫按钮
                    callPermissionHelper.requestCameraAndAudioPermission(new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // The call is requested only after permission is granted; onDenied
                            // does nothing, so a refusal leaves the screen as it was.
                            agreeCall2(callRecordBean.getUid());
                        }

                        @Override
                        public void onDenied() {
                        }
                    });
                }
            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(OrientationHelper.VERTICAL);
        recyclerViewTwo.setLayoutManager(llm);
        recyclerViewTwo.setAdapter(callRecordAdapter);

        swipeLayoutTwo.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestSignInList();
            }
        });
        // Load-more is off because the whole list comes from a single request of up to 100 rows
        // with no paging cursor.
        swipeLayoutTwo.setEnableLoadMore(false);
    }


    private void requestRegisterCoupon() {
        // No parameters are sent, so the request names no particular record.
        HashMap<String, String> requestMap = new HashMap<>();

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                JsonParser jsonParser = new JsonParser();
                // A null response is ignored without any message.
                if (obj != null) {
                    BaseBean baseBean = jsonParser.parse((String) obj, BaseBean.class);
                    // A code of "0" marks success; the keyword is reset before reloading so the
                    // refreshed list comes back unfiltered.
                    if ("0".equals(baseBean.getCode())) {
                        ToastUtils.showToast(CallRecordsActivity2.this, "删除视频记录成功");
                        searchKeyword = "";
                        requestSignInList();
                    } else {
                        ToastUtils.showToast(CallRecordsActivity2.this, baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object obj) {
                ToastUtils.showToast(CallRecordsActivity2.this, "删除失败，请稍后重试");
            }
        }, "post", requestMap, "api/Room.Live/del_record");
    }


    private void receiveMonthlyReward() {
        TextObservables.textChanges(edtSearchText)
                .map(CharSequence::toString)
                .debounce(500, TimeUnit.MILLISECONDS) // 防抖500ms
                .observeOn(Schedulers.mainThread())
                .subscribe(text -> {
                    homeAgreeCall(text);
                });

        edtSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; empty text is ignored, leaving the
                // current keyword and list untouched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 处理搜索/确定完成的逻辑
                    if (TextUtils.isEmpty(edtSearchText.getText().toString())) {
                    } else {
                        searchKeyword = edtSearchText.getText().toString();
                        requestSignInList();
                    }
                    // Returning false in both branches leaves the action unconsumed, so the
                    // system's default handling still runs.
                    return false;
                }
                return false;
            }
        });

        imgVCloseEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard, clears both the box and the keyword, and reloads the
                // unfiltered list.
                KeyboardUtils.hideKeyboard(imgVCloseEdit);
                edtSearchText.setText("");
                searchKeyword = "";
                requestSignInList();
            }
        });
    }


    /**
     * Shared target of the debounced watcher: stores the text as the filter and reloads.
     */
    private void homeAgreeCall(String content) {
        searchKeyword = content;
        requestSignInList();
    }


    private void agreeCall2(String uid) {
        // room_type "0" is sent for every call from this screen, together with the callee's uid.
        String roomType = "0";
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("room_type", roomType);
        requestMap.put("to_uid", uid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                BaseBean baseBean = new JsonParser().parse((String) obj, BaseBean.class);
                // Success shows nothing here; only a non-zero code surfaces the server's message.
                if ("0".equals(baseBean.getCode())) {
                } else {
                    ToastUtils.showToast(CallRecordsActivity2.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object obj) {
                ToastUtils.showToast(CallRecordsActivity2.this, "呼叫失败，请稍后重试");
            }
        }, "post", requestMap, "api/Room.Live/call");
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.call_records_v2_activity;
    }


    private void requestSignInList() {

        HashMap<String, String> requestMap = new HashMap<>();
        // Always asks for the first page (_request_id "0") with up to 100 rows; with load-more
        // disabled, records beyond those rows are never requested.
        requestMap.put("_request_id", "0");
        requestMap.put("_rows", "100");
        // For example, searchKeyword "ab" adds keywords=ab, while null or "" sends only the two
        // paging fields.
        if (!TextUtils.isEmpty(searchKeyword)) {
            requestMap.put("keywords", searchKeyword);
        }

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The refresh indicator is stopped after a 1000 ms delay on success and on failure
                // alike, so a pull-to-refresh never stays spinning.
                swipeLayoutTwo.finishRefresh(1000);
                JsonParser jsonParser = new JsonParser();
                Type objectType = new TypeToken<BaseListBean<CallRecordBean>>() {
                }.getType();

                BaseListBean<CallRecordBean> baseListBean = jsonParser.parse((String) obj, objectType);
                if ("0".equals(baseListBean.getCode())) {

                    ListBean<CallRecordBean> data = baseListBean.getData();
                    // A missing data object and an empty list are shown the same way: list and
                    // delete icon hidden, no-data image shown; the adapter keeps its old rows but
                    // they are not visible.
                    if (data != null) {
                        List<CallRecordBean> greetPeoples = data.getList();
                        if (greetPeoples == null || greetPeoples.isEmpty()) {
                            recyclerViewTwo.setVisibility(View.GONE);
                            imgVideoNoData.setVisibility(View.VISIBLE);
                            ivDelete.setVisibility(View.GONE);
                        } else {
                            callRecordAdapter.setNewData(greetPeoples);
                            recyclerViewTwo.setVisibility(View.VISIBLE);
                            imgVideoNoData.setVisibility(View.GONE);
                            ivDelete.setVisibility(View.VISIBLE);
                        }
                    } else {
                        recyclerViewTwo.setVisibility(View.GONE);
                        imgVideoNoData.setVisibility(View.VISIBLE);
                        ivDelete.setVisibility(View.GONE);
                    }

                } else {
                    // On a non-zero code only a toast appears; the views keep whatever state the
                    // previous load left.
                    ToastUtils.showToast(CallRecordsActivity2.this, baseListBean.getMsg());
                }
            }

            @Override
            public void onFail(Object obj) {
                // Failure only stops the refresh indicator; the list stays as it was and no
                // message is shown.
                swipeLayoutTwo.finishRefresh(1000);
            }
        }, "post", requestMap, "api/Room.Live/record");
    }

}

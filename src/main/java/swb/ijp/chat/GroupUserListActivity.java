/*
 * Lists group members and, depending on the type extra, either opens a member's profile on tap or
 * lets the user check members and submit them. initData sets the click listeners and creates the
 * dialog helper. initListeners reads the extras, sets up the adapter, title and list margins, and
 * installs the item and search listeners. The checked uids live in the adapter's own list, which
 * is shared by the row taps, the select-all toggle, selectableCount and the submit button.
 * Submitting sends the comma-joined uids to an endpoint for types 1 to 3, or returns them as the
 * activity result for type 4.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.GroupUserAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.GroupUserInfo;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.ToastUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.DialogHelper;

/**
 * @描述 群成员列表
 */
public class GroupUserListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_userCount)
    TextView tvUserCount;
    @BindView(R.id.rlly_title)
    RelativeLayout rllyTitle;
    @BindView(R.id.edt_search_text)
    EditText edtSearchText;
    @BindView(R.id.imgV_close_edit)
    ImageView imgVCloseEdit;
    @BindView(R.id.imgV_list_empty)
    ImageView imgVEmpty;
    @BindView(R.id.lnly_search)
    LinearLayout lnlySearch;
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.imgV_check)
    ImageView imgVCheck;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.rlly_checkUser_bottom)
    RelativeLayout rllyCheckUserBottom;

    /**
     * Tracks whether the select-all icon shows checked. It is flipped by the select-all button and
     * recomputed after each row tap.
     */
    boolean allChecked = false;
    /**
     * Starts as "0" but is replaced by the Intent extra in initListeners. Besides 1 to 3, the code
     * also uses "0" (plain list where a tap opens a profile), "4" (return the checked uids) and
     * "5" (plain list with the mute title).
     */
    private String type = "0";//1表示邀请群成员；2表示移除群成员；3表示禁言成员
    private String groupId="0";
    /**
     * The full member list from the Intent. Search shows a filtered copy and never replaces it, so
     * every reset goes back to this list.
     */
    List<GroupUserInfo> userList;
    GroupUserAdapter adapter;
    /**
     * Prefix for the submit button label. For example, 移除 with two members checked gives 移除(2).
     */
    private String okText="确认";

    @Override
    public void initData() {
        super.initData();
        // Keeps the soft keyboard hidden when the screen opens, even though it has a search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ivBack.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        imgVCheck.setOnClickListener(this);
        imgVCloseEdit.setOnClickListener(this);
        // Used only by the type 3 confirmation on submit.
        dialog = new DialogHelper(this);
    }

    private DialogHelper dialog;
    String selfUid = "";
    String selfGender = "";

    @Override
    public void initListeners() {
        super.initListeners();
        // Both extras overwrite the field defaults. The member list comes back as a Serializable
        // and is cast without a check.
        type = getIntent().getStringExtra("type");
        groupId = getIntent().getStringExtra("groupId");
        userList = (List<GroupUserInfo>) getIntent().getSerializableExtra("userList");
        selfUid = UserPrefs.getInstance().getString("user_uid", "");
        selfGender = UserPrefs.getInstance().getString("gender", "");

        adapter = new GroupUserAdapter();
        adapter.setMemberMode(type);
        // Types 0 and 5 hide the bottom bar and get a 0 dp bottom margin. All other types keep the
        // bar and get a 50 dp bottom margin. The dp values are converted to px first.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rcyList.getLayoutParams();
        if ("0".equals(type) || "5".equals(type)) {
            adapter.setShowCheck(false);
            rllyCheckUserBottom.setVisibility(View.GONE);
            tvUserCount.setVisibility(View.VISIBLE);
            // The count label is the full list size, for example 12 members gives 12人.
            tvUserCount.setText(userList.size() + "人");
            tvTitle.setText("群聊成员");
            lp.setMargins(DensityUtils.getInstance().dp2px(this, 15.0F), DensityUtils.getInstance().dp2px(this, 10.0F), DensityUtils.getInstance().dp2px(this, 15.0F), DensityUtils.getInstance().dp2px(this, 0.0F));
        } else {
            lp.setMargins(DensityUtils.getInstance().dp2px(this, 15.0F), DensityUtils.getInstance().dp2px(this, 10.0F), DensityUtils.getInstance().dp2px(this, 15.0F), DensityUtils.getInstance().dp2px(this, 50.0F));
        }

        if ("1".equals(type)) {
            tvTitle.setText("邀请群成员");
            okText="邀请";
        } else if ("2".equals(type)) {
            tvTitle.setText("移除群成员");
            okText="移除";
        } else if ("3".equals(type) || "5".equals(type)) {
            tvTitle.setText("禁言成员");
            okText="解除";
            tvUserCount.setVisibility(View.GONE);
        }else if ("4".equals(type)) {
            tvTitle.setText("成员成员");
            okText="确认";
        }

        if (userList != null) {
            adapter.setNewData(userList);
        }
        rcyList.setLayoutParams(lp);
        rcyList.setLayoutManager(new LinearLayoutManager(this));
        rcyList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The row is read from the adapter's current data, which may be a search result,
                // so position refers to that list and not to userList.
                GroupUserInfo model = (GroupUserInfo) baseAdapter.getData().get(position);
                String uid = model.getUid();
                // For type 0, tapping your own row does nothing. Tapping a member whose sex is "1"
                // or "2" and equals your own also does nothing. For example, with your gender "1",
                // a member with "1" is ignored and a member with "2" opens PersonalCenterActivity
                // with toUid.
                if ("0".equals(type)) {
                    if (!selfUid.equals(uid)) {
                        if(TextUtils.equals(model.getSex(), "1") && model.getSex().equals(selfGender)){
                            return;
                        }
                        if(TextUtils.equals(model.getSex(), "2") && model.getSex().equals(selfGender)){
                            return;
                        }
                        Intent intent = new Intent(GroupUserListActivity.this, PersonalCenterActivity.class);
                        intent.putExtra("toUid", uid);
                        startActivity(intent);
                        // Passing 0 for both animations turns off the screen transition.
                        overridePendingTransition(0, 0);
                    }
                } else {
                    //过滤一些已经在房间的人
                    if((type.equals("1")&&!model.getIs_inroom().equals("0"))||(type.equals("2")&&model.getMember_type().equals("0")))
                        return;
                    // Reached only for members that can be checked. The skip rule just above (type
                    // 1 with is_inroom not "0", or type 2 with member_type "0") is repeated in the
                    // select-all loop and in selectableCount. All three must stay the same, or the
                    // all-checked test below gives the wrong answer.
                    if (adapter.getCheckedUids().contains(model.getUid())) {
                        adapter.getCheckedUids().remove(model.getUid());
                    } else {
                        adapter.getCheckedUids().add(model.getUid());
                    }
                    // Only the tapped row is redrawn to show its new check state.
                    adapter.notifyItemChanged(position);
                    updateOkButton(adapter.getCheckedUids().size());

                    // Compares the checked count with the checkable count over the full list. For
                    // example, in type 2 with 5 members, one of them the owner, checking the other
                    // 4 turns the select-all icon on.
                    if (adapter.getCheckedUids().size() == selectableCount()) {
                        allChecked = true;
                        imgVCheck.setImageResource(R.mipmap.icon_group_checked);
                    } else {
                        allChecked = false;
                        imgVCheck.setImageResource(R.mipmap.icon_group_check);
                    }
                }
            }
        });

        edtSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search runs only on the keyboard's search action with non-empty text.
                // Returning false leaves the action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(edtSearchText.getText().toString())) {
                        agreeCall2(edtSearchText.getText().toString());
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.imgV_check:
                // An active search is cleared first, so select-all works on the full list and the
                // adapter shows that list again.
                if (!TextUtils.isEmpty(edtSearchText.getText().toString())) {
                    edtSearchText.setText("");
                    adapter.setNewData(userList);
                    imgVEmpty.setVisibility(View.GONE);
                    rcyList.setVisibility(View.VISIBLE);
                }

                // The checked list is always emptied. If select-all is now on, every checkable
                // member of userList is added back, using the same skip rule as row taps. If it is
                // off, the list stays empty.
                allChecked = !allChecked;
                adapter.getCheckedUids().clear();
                imgVCheck.setImageResource(R.mipmap.icon_group_check);

                if (allChecked) {
                    for(int i=0;i<userList.size();i++){
                        if((type.equals("1")&&!userList.get(i).getIs_inroom().equals("0"))||(type.equals("2")&&userList.get(i).getMember_type().equals("0")))
                            continue;
                        adapter.getCheckedUids().add(userList.get(i).getUid());
                    }
                    imgVCheck.setImageResource(R.mipmap.icon_group_checked);
                }
                // Many rows may change at once, so the whole list is redrawn.
                adapter.notifyDataSetChanged();
                updateOkButton(adapter.getCheckedUids().size());
                break;
            case R.id.tv_ok: {
                if (type.equals("1")) {//邀请群成员
                    if (adapter.getCheckedUids().size() > 0) {
                        // The uids are joined with a trailing comma. For example, u1 and u2 give
                        // "u1,u2,", which is sent as to_uid.
                        String uids = "";
                        for (int i = 0; i < adapter.getCheckedUids().size(); i++) {
                            uids = uids + adapter.getCheckedUids().get(i) + ",";
                        }
                        homeAgreeCall(uids);
                    }
                } else if (type.equals("2")) {//移除群成员
                    if (adapter.getCheckedUids().size() > 0) {
                        String uids = "";
                        for (int i = 0; i < adapter.getCheckedUids().size(); i++) {
                            uids = uids + adapter.getCheckedUids().get(i) + ",";
                        }
                        setRemindSignin(uids);
                    }
                } else if (type.equals("3")) {//禁言用户
                    // Type 3 asks for confirmation first. The dialog is dismissed after
                    // confirming, even when no member was checked and nothing was sent.
                    dialog.showCommonDialog("温馨提示", "是否解除该成员群内禁言功能", "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (adapter.getCheckedUids().size() > 0) {
                                String uids = "";
                                for (int i = 0; i < adapter.getCheckedUids().size(); i++) {
                                    uids = uids + adapter.getCheckedUids().get(i) + ",";
                                }
                                claimTaskReward(uids);
                            }
                            dialog.dismissDialog();
                        }
                    });
                } else if (type.equals("4")) {//返回选中的成员
                    Intent intent = new Intent();
                    // The adapter's checked uid list is returned under "selList", cast to
                    // Serializable for putExtra.
                    intent.putExtra("selList", (Serializable) adapter.getCheckedUids());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
            break;
            case R.id.imgV_close_edit:
                // Clears the search and shows the full list again. Checked uids are kept.
                edtSearchText.setText("");
                adapter.setNewData(userList);
                imgVEmpty.setVisibility(View.GONE);
                rcyList.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Counts the members of the full userList that pass the same skip rule used for taps and
     * select-all, not only the rows currently shown.
     */
    private int selectableCount() {
        int count = 0;
        for (GroupUserInfo info : userList) {
            if ((type.equals("1") && !info.getIs_inroom().equals("0")) || (type.equals("2") && info.getMember_type().equals("0")))
                continue;
            count++;
        }
        return count;
    }

    /**
     * Shows the label with the count, for example 邀请(3). The button is clickable only when the
     * count is above 0; at 0 it gets the disabled background and ignores clicks.
     */
    private void updateOkButton(int count) {
        tvOk.setText(okText+"(" + count + ")");
        if (count > 0) {
            tvOk.setBackgroundResource(R.mipmap.icon_group_btn);
            tvOk.setClickable(true);
        } else {
            tvOk.setBackgroundResource(R.mipmap.icon_group_btn_un);
            tvOk.setClickable(false);
        }
    }

    /**
     * A member matches on an exact uid, or when the text is contained in a non-empty
     * member_nickname or nickname. For example, "an" matches nickname Danny. With no match, the
     * empty image is shown and the list is hidden, but the adapter keeps its previous data.
     */
    public void agreeCall2(String name) {
        if (userList == null || TextUtils.isEmpty(name)) {
            return;
        }
        List<GroupUserInfo> newList = new ArrayList<>();
        for (int i = 0; i < userList.size(); i++) {
            if (name.equals(userList.get(i).getUid()) || (!TextUtils.isEmpty(userList.get(i).getMember_nickname()) && userList.get(i).getMember_nickname().contains(name)) || (!TextUtils.isEmpty(userList.get(i).getNickname()) && userList.get(i).getNickname().contains(name))) {
                newList.add(userList.get(i));
            }
        }
        if (newList.size() > 0) {
            adapter.setNewData(newList);
            imgVEmpty.setVisibility(View.GONE);
            rcyList.setVisibility(View.VISIBLE);
        } else {
            imgVEmpty.setVisibility(View.VISIBLE);
            rcyList.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_group_user_list;
    }

    /**
     * Posts room_id and the joined uids to inviteGroupMember. A reply with code "0" shows its
     * message and closes the screen. Any other code shows the message and stays open. A failed
     * request shows a network error toast.
     */
    private void homeAgreeCall(String to_uid) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("room_id", this.groupId);
        map.put("to_uid", to_uid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The anonymous TypeToken subclass captures the generic type
                // BaseBean<UserInfoBean>, so the JSON string can be parsed into it.
                Type baseType = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> base = new JsonParser().fromJson((String) data, baseType);
                if ("0".equals(base.getCode())) {
                    ToastUtils.showToast(GroupUserListActivity.this, base.getMsg());
                    finish();
                } else {
                    ToastUtils.showToast(GroupUserListActivity.this, base.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                ToastUtils.showToast(GroupUserListActivity.this, "网络异常，请稍后重试");
            }
        }, "post", map, "api/multichat.Message/inviteGroupMember");
    }

    /**
     * Same request and reply handling as the invite call, but posts to removeMember for type 2.
     */
    private void setRemindSignin(String to_uid) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("room_id", this.groupId);
        map.put("to_uid", to_uid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                Type baseType = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> base = new JsonParser().fromJson((String) data, baseType);
                if ("0".equals(base.getCode())) {
                    ToastUtils.showToast(GroupUserListActivity.this, base.getMsg());
                    finish();
                } else {
                    ToastUtils.showToast(GroupUserListActivity.this, base.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                ToastUtils.showToast(GroupUserListActivity.this, "网络异常，请稍后重试");
            }
        }, "post", map, "api/multichat.Message/removeMember");
    }

    /**
     * Same request and reply handling again, posting to removeEstoppel after the type 3
     * confirmation.
     */
    private void claimTaskReward(String to_uid) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("room_id", this.groupId);
        map.put("to_uid", to_uid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                Type baseType = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> base = new JsonParser().fromJson((String) data, baseType);
                if ("0".equals(base.getCode())) {
                    ToastUtils.showToast(GroupUserListActivity.this, base.getMsg());
                    finish();
                } else {
                    ToastUtils.showToast(GroupUserListActivity.this, base.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                ToastUtils.showToast(GroupUserListActivity.this, "网络异常，请稍后重试");
            }
        }, "post", map, "api/multichat.Message/removeEstoppel");
    }
}

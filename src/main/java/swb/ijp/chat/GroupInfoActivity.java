/*
 * Shows a chat group's details screen and sends the group-management actions for it. On every
 * resume it fetches the group info and member list, then fills the header, the names, the notice,
 * the two switches and a five-column member grid. The member type in the response ("0" or "1" for
 * owner or admin) decides which labels, placeholder tiles and screens the user gets. Clicks and
 * switch toggles either post a request with room_id to a multichat endpoint or start another
 * activity with extras. Changing the avatar goes from the picker dialog to a local path, then an
 * OSS upload, then a multiInfo request with the file URL.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ImageCapture;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UploadCallback;
import cn.valnorix.api.UserPrefs;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.common.sns.bean.BaseBean;
import com.valnorix.app.utils.BlurTransformation;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.GroupUserAdapter2;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.FansBean;
import com.valnorix.ijo.bean.GroupInfo;
import com.valnorix.ijo.bean.GroupInfoBean;
import com.valnorix.ijo.bean.GroupUserInfo;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.ijo.bean.UserInfoBean;

import swb.ijp.ui.AvatarView;
import app.ui.DialogHelper;
import app.ui.PhotoPickDialog;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements both listener interfaces, so every bound row, button and switch sends its events to
 * this one instance, which picks the action by view id.
 */
public class GroupInfoActivity extends BaseActivity implements View .OnClickListener , CompoundButton.OnCheckedChangeListener {
    /**
     * Views bound by id with Butter Knife; initData dereferences them, so binding must already be
     * done when it runs.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.head_img)
    AvatarView headImg;
    @BindView(R.id.tv_group_nickname)
    TextView tvGroupNickname;
    @BindView(R.id.tv_group_user_nickname)
    TextView tvGroupUserNickname;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.rlly_group_notice)
    RelativeLayout rllyGroupNotice;
    @BindView(R.id.rlly_group_nickname)
    RelativeLayout rllyGroupNickname;
    @BindView(R.id.rlly_group_username)
    RelativeLayout rllyGroupUsername;
    @BindView(R.id.rcy_group_user)
    RecyclerView rcyGroupUser;
    @BindView(R.id.rlly_group_user)
    RelativeLayout rllyGroupUser;
    @BindView(R.id.tv_user_nums)
    TextView tvUserNums;
    @BindView(R.id.tv_clear_group)
    TextView tvClearGroup;
    @BindView(R.id.tv_exit_group)
    TextView tvExitGroup;
    @BindView(R.id.switch_nodisturb)
    Switch switch_nodisturb;
    @BindView(R.id.switch_mute)
    Switch switch_mute;
    @BindView(R.id.rlly_group_mute_list)
    RelativeLayout rllyGroupMuteList;
    @BindView(R.id.tv_mute_tip)
    TextView tvMuteTip;
    @BindView(R.id.imgV_bg)
    ImageView imgVBg;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.rlly_title)
    RelativeLayout rllyTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    /**
     * Created on the first avatar tap and reused afterwards, so its callback is only registered
     * once.
     */
    private PhotoPickDialog imagePickerDialog;//头像设置
    /**
     * initListeners sets screenHeight equal to screenWidth, so the picker is anchored with a
     * square size.
     */
    private float screenHeight;
    private float screenWidth;
    private OssUploader ossUploader;
    /**
     * Local path of the last picked image; homeAgreeCall's success handler reloads the header from
     * this path rather than from the uploaded URL.
     */
    private String avatarPath = "";
    //群id
    String groupId;
    /**
     * Defaults to "2" until the first group info response sets it. Until then a notice tap opens
     * the read-only view and the mute list opens with type "5".
     */
    String memberType = "2";
    private DialogHelper confirmDialog;
    private int pendingCount = 0;
    GroupUserAdapter2 adapter;
    /**
     * Full member list from the latest response. It is replaced by reference on each load, and
     * filterUsers reads it when a member list screen is opened.
     */
    List<GroupUserInfo> groupUsers = new ArrayList<>();
    /**
     * Uid of the signed-in user read from preferences, or "" if absent; tapping this uid's tile
     * does nothing, and filterUsers can exclude it.
     */
    String currentUid = "";
    String gender = "";
    /**
     * Backing list of the grid: up to 9 members plus the placeholder tiles with uid "0". Item
     * positions from the adapter index straight into it.
     */
    List<GroupUserInfo> displayedMembers = new ArrayList<>();
    //公告内容
    String noticeNickname;
    String noticeContent;
    String noticeAvatar;
    String noticeTime;
    String noticeMemberType;

    /**
     * Rebuilt from each invitation list response and handed to the member list screen as the
     * candidates to invite.
     */
    List<GroupUserInfo> invitedUsers=new ArrayList<>();

    @Override
    public void initData() {
        super.initData();

        ivBack.setOnClickListener(this);
        headImg.setOnClickListener(this);
        rllyGroupNotice.setOnClickListener(this);
        rllyGroupMuteList.setOnClickListener(this);
        rllyGroupNickname.setOnClickListener(this);
        rllyGroupUsername.setOnClickListener(this);
        rllyGroupUser.setOnClickListener(this);
        tvClearGroup.setOnClickListener(this);
        tvExitGroup.setOnClickListener(this);
        switch_nodisturb.setOnCheckedChangeListener(this);
        switch_mute.setOnCheckedChangeListener(this);
        tvMuteTip.setOnClickListener(this);

        // Five columns, so eight members with two placeholders, or nine with one, fill exactly two
        // rows.
        rcyGroupUser.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new GroupUserAdapter2();
        rcyGroupUser.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This position is valid because the adapter shows this same list instance, set
                // with setNewData.
                GroupUserInfo item = displayedMembers.get(position);
                String uid = item.getUid();
                if (uid.equals(currentUid)) {
                } else {

                    // Placeholder "100" is the plus tile. It first fetches the invitation list,
                    // and that response opens the list screen.
                    if (item.getMember_type().equals("100")) {//加号
                        loadInvitationList();
                    } else if (item.getMember_type().equals("101")) {//减号
                        Intent intent = new Intent(GroupInfoActivity.this, GroupUserListActivity.class);
                        intent.putExtra("userList", (Serializable) filterUsers("2", groupUsers));
                        intent.putExtra("type", "2");
                        intent.putExtra("groupId", groupId);
                        startActivity(intent);

                    } else {
                        // A tapped member whose sex is "1" or "2" and matches the current user's
                        // gender does nothing. Any other member, including one with an empty or
                        // unknown sex, opens their personal center.
                        if (TextUtils.equals(item.getSex(), "1") && item.getSex().equals(gender)) {
                        } else if (TextUtils.equals(item.getSex(), "2") && item.getSex().equals(gender)) {
                        } else {
                            Intent intent0 = new Intent(GroupInfoActivity.this, PersonalCenterActivity.class);
                            intent0.putExtra("toUid", uid);
                            startActivity(intent0);
                            // Zero animation resources switch off the activity transition.
                            overridePendingTransition(0, 0);
                        }
                    }
                }
            }
        });
        // Scroll distance in pixels over which the title bar fades in. For example, at density 3
        // it is 240 px.
        int kk = DensityUtils.getInstance().dp2px(this, 80);
        // View.setOnScrollChangeListener needs API 23, so on older devices the title bar keeps its
        // initial look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY <= kk) {
                        // Fraction of the fade distance scrolled. With kk = 240 and scrollY = 120,
                        // temp is 0.5, giving alpha 127 for both the white bar and the black text
                        // and icon.
                        float temp = (float) scrollY / kk;
                        rllyTitle.setBackgroundColor(Color.argb((int) (temp * 255), 255, 255, 255));
                        int color = Color.argb((int) (temp * 255), 0, 0, 0);
                        tvTitle.setTextColor(color);
                        Drawable drawable = ivBack.getDrawable();
                        // The tint is applied to the drawable already in the back button and then
                        // set back, so the fading colour takes effect on the icon.
                        DrawableCompat.setTint(drawable, color);
                        ivBack.setImageDrawable(drawable);
                    } else {
                        // Past the fade distance, the bar is opaque white and the text and back
                        // icon use the fixed dark colour.
                        rllyTitle.setBackgroundColor(Color.WHITE);
                        tvTitle.setTextColor(getResources().getColor(R.color.color_c333333));
                        Drawable drawable = ivBack.getDrawable();
                        DrawableCompat.setTint(drawable, getResources().getColor(R.color.color_c333333));
                        ivBack.setImageDrawable(drawable);
                    }

                    // Within 5 px of the top, the text and back icon are forced white, overriding
                    // the nearly transparent colour computed above.
                    if (scrollY <= 5) {
                        tvTitle.setTextColor(getResources().getColor(com.common.sns.R.color.white));
                        Drawable drawable = ivBack.getDrawable();
                        DrawableCompat.setTint(drawable, getResources().getColor(com.common.sns.R.color.white));
                        ivBack.setImageDrawable(drawable);
                    }
                }
            });
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // Reads groupId from the "groupId" extra and the user's uid and gender from preferences.
        // Every request map and the item click logic depend on these values.
        ossUploader = new OssUploader();
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = screenWidth;
        groupId = getIntent().getStringExtra("groupId");
        currentUid = UserPrefs.getInstance().getString("user_uid", "");
        gender = UserPrefs.getInstance().getString("gender", "");


        confirmDialog = new DialogHelper(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_group_info;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The group is re-fetched on each resume, so changes made in screens started from here
        // show when the user returns.
        requestRegisterCoupon();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlly_group_notice:
                System.out.println("ggggggggg----->"+memberType);
                // Owner or admin opens the notice editor, which gets the current text only when it
                // is non-empty. Anyone else opens the read-only view with the author details.
                if (memberType.equals("0") || memberType.equals("1")) {
                    Intent intent1 = new Intent(GroupInfoActivity.this, GroupNoticeEditActivity.class);
                    intent1.putExtra("groupId", groupId);
                    if (!TextUtils.isEmpty(noticeContent)) {
                        intent1.putExtra("upload_pft_signature", noticeContent);
                    }
                    startActivity(intent1);
                } else {
                    Intent intent2 = new Intent(GroupInfoActivity.this, GroupNoticeActivity.class);
                    intent2.putExtra("nickname", noticeNickname);
                    intent2.putExtra("avatar", noticeAvatar);
                    intent2.putExtra("member_type", noticeMemberType);
                    intent2.putExtra("time", noticeTime);
                    intent2.putExtra("content", noticeContent);
                    startActivity(intent2);
                }
                break;
            case R.id.head_img:
                showAvatarPicker();
                break;
            case R.id.rlly_group_nickname:
                Intent  nickname = new Intent(GroupInfoActivity.this, SetNameActivity.class);
                nickname.putExtra("groupId", groupId);
                // The text currently shown is passed as the starting value. Type "0" is used for
                // the group-name row and "1" for the member-nickname row.
                nickname.putExtra("nick_name_extra", tvGroupNickname.getText().toString());
                nickname.putExtra("type", "0");
                startActivity(nickname);
                break;
            case R.id.rlly_group_username:
                Intent username = new Intent(GroupInfoActivity.this, SetNameActivity.class);
                username.putExtra("groupId", groupId);
                username.putExtra("nick_name_extra", tvGroupUserNickname.getText().toString());
                username.putExtra("type", "1");
                startActivity(username);
                break;
            case R.id.rlly_group_user:
                Intent intent = new Intent(GroupInfoActivity.this, GroupUserListActivity.class);
                // Filter "0" keeps every member except uid "0" entries, the current user included.
                intent.putExtra("userList", (Serializable) filterUsers("0", groupUsers));
                intent.putExtra("type", "0");
                intent.putExtra("groupId", groupId);
                startActivity(intent);
                break;
            case R.id.rlly_group_mute_list:
                // The mute list screen opens only after the estoppelList response arrives.
                loadMuteList();

                break;
            case R.id.tv_clear_group:
                // Both destructive actions show a confirm dialog first; the request runs from the
                // dialog's confirm button.
                receiveMonthlyReward();
                break;
            case R.id.tv_exit_group:
                requestSignInList();
                break;
            case R.id.tv_mute_tip:
                ToastUtils.showToast(this,"只有群主及管理员可以开启群禁言");
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked calls made while loading the group info also fire this listener. Skipping
        // changes that are not pressed stops the loaded state from being posted back to the
        // server.
        if (!buttonView.isPressed()) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.switch_nodisturb:
                setNoDisturb(isChecked);
                break;
            case R.id.switch_mute:
                setBannedPost(isChecked);
                break;
        }

    }


    /**
     * Drops entries whose uid is "0", the uid the placeholder tiles carry. Any type other than "0"
     * also drops the current user. For example, [A, self, B] with type "2" gives [A, B], and with
     * type "0" gives all three.
     */
    private List<GroupUserInfo> filterUsers(String type, List<GroupUserInfo> groupUsers) {
        List<GroupUserInfo> userInfos = new ArrayList<>();
        for (int i = 0; i < groupUsers.size(); i++) {//不显示 加号 减号
            if (groupUsers.get(i).getUid().equals("0")) {

            } else {
                if (type.equals("0")) {
                    userInfos.add(groupUsers.get(i));
                } else {
                    if (groupUsers.get(i).getUid().equals(currentUid)) {

                    } else {
                        userInfos.add(groupUsers.get(i));
                    }
                }
            }
        }
        return userInfos;

    }

    /**
     * 群聊接口通用参数
     */
    private HashMap<String, String> initBaseLayout() {
        // A new map holding only room_id on each call; it is the whole body for the group info,
        // disband, exit and clear requests.
        HashMap<String, String> map = new HashMap();
        map.put("room_id", groupId);
        return map;
    }

    /**
     * 获取群聊详情、群人员列表
     */
    private void requestRegisterCoupon() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<GroupInfoBean>>() {
                }.getType();
                // Only code "0" updates the screen; any other code and onFail leave the previous
                // state as it was.
                BaseBean<GroupInfoBean> signInBean = parser.fromJson((String) result, type);
                String status = signInBean.getCode();
                if ("0".equals(status)) {
                    GroupInfoBean bean = signInBean.getData();

                    // Cleared before refilling, so repeated resumes do not stack duplicate tiles.
                    if (displayedMembers != null && displayedMembers.size() > 0) {
                        displayedMembers.clear();
                    }
                    //群人员列表
                    groupUsers = signInBean.getData().getList();
                    //群信息
                    GroupInfo info = bean.getInfo();
                    ImageLoader.with(GroupInfoActivity.this)
                            .load(info.getRoom_avatar())
                            .into(headImg);

                    // The same avatar, blurred with radius 20, is used as the background image.
                    ImageLoader.with(GroupInfoActivity.this)
                            .load(info.getRoom_avatar())
                            .transform(new BitmapTransformation[]{new BlurTransformation(GroupInfoActivity.this, 20)})
                            .into(imgVBg);

                    tvGroupNickname.setText(info.getRoom_name());
                    tvGroupName.setText(info.getRoom_name());
                    // The count comes from the info's member_num, not from the size of the
                    // returned list.
                    tvUserNums.setText(info.getMember_num() + "人");
                    tvNotice.setText(info.getNotice());
                    tvGroupUserNickname.setText(info.getMember_nickname());

                    // Every later gate, including notice, exit label, mute list type and mute tip,
                    // reads this updated value.
                    memberType = info.getMember_type();
                    noticeNickname = info.getNotice_nickname();
                    noticeContent = info.getNotice();
                    noticeAvatar = info.getNotice_avatar();
                    noticeTime = info.getNotice_at();
                    noticeMemberType = info.getNotice_member_type();

                    //群主、管理员展示前8人（另加加号、减号），其他成员展示前9人（另加加号）
                    if ("0".equals(memberType) || "1".equals(memberType)) {
                        for (int i = 0; i < signInBean.getData().getList().size(); i++) {
                            if (i <= 7) {
                                displayedMembers.add(signInBean.getData().getList().get(i));
                            }
                        }
                    } else {
                        for (int i = 0; i < signInBean.getData().getList().size(); i++) {
                            if (i <= 8) {
                                displayedMembers.add(signInBean.getData().getList().get(i));
                            }
                        }
                    }

                    // Plus placeholder; its uid "0" keeps it out of filterUsers results, and its
                    // member type "100" routes taps to the invitation list.
                    GroupUserInfo userInfo = new GroupUserInfo();
                    userInfo.setUid("0");
                    userInfo.setMember_type("100");
                    displayedMembers.add(userInfo);
                    // Reset on each load so the label follows the current member type; only type
                    // "0" changes it to disband.
                    tvExitGroup.setText("退出该群");

                    if ("0".equals(memberType) || "1".equals(memberType)) {
                        if ("0".equals(memberType)) {
                            tvExitGroup.setText("解散该群");//群主退出  解散群聊
                        }

                        // Minus placeholder, added after the plus tile only for owner or admin.
                        GroupUserInfo userInfo1 = new GroupUserInfo();
                        userInfo1.setUid("0");
                        userInfo1.setMember_type("101");
                        displayedMembers.add(userInfo1);

                        tvNotice.setVisibility(View.VISIBLE);

                    } else {
                        tvNotice.setVisibility(View.GONE);
                    }
                    // These setChecked calls reach onCheckedChanged but are not pressed, so they
                    // send no request.
                    if (info.getBanned_post().equals("1")) {
                        switch_mute.setChecked(true);
                    } else {
                        switch_mute.setChecked(false);
                    }
                    switch_nodisturb.setChecked(info.getDont_disturb().equals("1"));

                    System.out.println("ggggggggggggggg"+displayedMembers.size());

                    // The adapter is given the same list instance on each load, so item positions
                    // and displayedMembers stay aligned.
                    adapter.setNewData(displayedMembers);





                    // The tip that only owner and admin can enable mute is shown to everyone else.
                    if (memberType.equals("0") || memberType.equals("1")) {
                        tvMuteTip.setVisibility(View.GONE);
                    }else {
                        tvMuteTip.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(Object result) {

            }
        }, "post", initBaseLayout(), "api/multichat.Message/roomMemberList");
    }
    /**
     *清空聊天记录确认框
     */
    private void receiveMonthlyReward() {
        // The confirm button starts clearChat, and clearChat's success handler dismisses this
        // dialog.
        confirmDialog.showCommonDialog("清空聊天记录", "一旦清空所有消息和图片都不见了喔", "确定", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearChat();
                    }
                });
    }
    /**
     *解散或退出群聊确认框
     */
    private void requestSignInList() {
        // Member type "0" disbands the group; every other member type leaves it.
        if ("0".equals(memberType)) {
            confirmDialog.showCommonDialog("解散该群", "确定解散该群吗？", "确定", "取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            claimIntegral();
                        }
                    });
        } else {
            confirmDialog.showCommonDialog("退出该群", "确定要离开吗？", "确定", "取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestLoginGift();
                        }
                    });
        }
    }

    /**
     *解散群聊
     */
    private void claimIntegral() {
        // On success it dismisses the dialog, shows the server message, then returns to
        // HomeActivity with CLEAR_TOP and finishes this screen.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                confirmDialog.dismissDialog();
                JsonParser parser = new JsonParser();
                BaseBean signInBean = parser.fromJson((String) result, BaseBean.class);
                ToastUtils.showToast(getApplicationContext(), signInBean.getMsg());
                Intent intent = new Intent();
                intent.setClass(GroupInfoActivity.this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFail(Object result) {
            }
        }, "post", initBaseLayout(), "api/multichat.Message/disbandGroup");
    }
    /**
     *退出群聊
     */
    private void requestLoginGift() {
        // Same flow as disbanding, but it posts to exitGroup.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                confirmDialog.dismissDialog();
                JsonParser parser = new JsonParser();
                BaseBean signInBean = parser.fromJson((String) result, BaseBean.class);
                ToastUtils.showToast(getApplicationContext(), signInBean.getMsg());
                Intent intent = new Intent();
                intent.setClass(GroupInfoActivity.this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFail(Object result) {
            }
        }, "post", initBaseLayout(), "api/multichat.Message/exitGroup");
    }
    /**
     *清除聊天记录
     */
    private void clearChat() {
        // Dismisses the confirm dialog and shows the server message; the screen stays open.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                confirmDialog.dismissDialog();
                JsonParser parser = new JsonParser();
                BaseBean signInBean = parser.fromJson((String) result, BaseBean.class);
                ToastUtils.showToast(getApplicationContext(), signInBean.getMsg());
            }

            @Override
            public void onFail(Object result) {
            }
        }, "post", initBaseLayout(), "api/multichat.Message/clearChat");
    }

    private void showAvatarPicker() {
        if (imagePickerDialog == null) {
            imagePickerDialog = new PhotoPickDialog(this);
            imagePickerDialog.setAnchor(screenWidth, screenHeight);
            imagePickerDialog.setCallback(new PhotoPickDialog.PhotoCallback() {

                @Override
                public void callBack(String s) {
                    // A file URI is turned into an absolute path and any other string is used as
                    // it is. If the URI will not parse, avatarPath keeps its earlier value and
                    // that value is still uploaded.
                    if (s.startsWith("file")) {
                        URI uri = null;
                        try {
                            uri = new URI(s.toString());
                            File file = new File(uri);
                            avatarPath = file.getAbsolutePath();
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }

                    } else {
                        avatarPath = s;
                    }
                    agreeCall2(avatarPath);
                }
            });
        }
        imagePickerDialog.show();
    }

    private void agreeCall2(String path){
        // On success the object key becomes a file URL, which is sent to the server as the new
        // room avatar; a failed upload is ignored.
        ossUploader.uploadFile(path, new UploadCallback() {
            @Override
            public void onSuccess(Object request, Object result, String objectKey) {
                String sign_url = ossUploader.getFileUrl(objectKey);
                homeAgreeCall(sign_url);
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {

            }
        });
    }

    /**
     *修改群信息
     */
    private void homeAgreeCall(String objectKey) {
        // The parameter named objectKey receives the URL built by getFileUrl and is sent as
        // room_avatar.
        HashMap<String, String> map = new HashMap();
        map.put("room_id", groupId);
        map.put("room_avatar", objectKey);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                BaseBean baseBean = parser.fromJson(result.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    // On code "0" the header shows the local file just picked; any other code
                    // shows the server message instead.
                    ImageLoader.with(GroupInfoActivity.this)
                            .load(avatarPath)
                            .into(headImg);
                } else {
                    ToastUtils.showToast(GroupInfoActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
            }
        }, "post", map, "api/multichat.Message/multiInfo");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base handling, results are also passed to the ImageCapture singleton.
        ImageCapture.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private void setNoDisturb(boolean isChecked) {
        HashMap<String, String> map = new HashMap();
        map.put("room_id", groupId);
        // Maps the switch state to "1" when on and "0" when off.
        map.put("dont_disturb", isChecked?"1":"0");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> resultBean = new JsonParser().fromJson((String) result, type);
                // Both branches show the server message.
                if (!"0".equals(resultBean.getCode())) {
                    ToastUtils.showToast(GroupInfoActivity.this, resultBean.getMsg());

                } else {
                    ToastUtils.showToast(GroupInfoActivity.this, resultBean.getMsg());
                }

            }

            @Override
            public void onFail(Object result) {
            }
        }, "post", map, "api/multichat.Message/editMemberUser");
    }
    private void setBannedPost(boolean isChecked) {
        HashMap<String, String> map = new HashMap();
        map.put("room_id", groupId);
        // Sends the mute state as "1" or "0"; the response message is shown as it is.
        map.put("banned_post", isChecked?"1":"0");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> resultBean = new JsonParser().fromJson((String) result, type);
                ToastUtils.showToast(GroupInfoActivity.this, resultBean.getMsg());
            }

            @Override
            public void onFail(Object result) {
            }
        }, "post", map, "api/multichat.Message/estoppelGroup");
    }

    private void loadInvitationList() {
        HashMap<String, String> map = new HashMap();
        map.put("room_id", groupId);
        // Asks for one page of up to 500 rows, starting from request id "0".
        map.put("_request_id", "0");
        map.put("_rows", "500");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<FansBean>>() {
                }.getType();
                BaseListBean<FansBean> signInBean = parser.fromJson((String) result, type);
                String status = signInBean.getCode();
                if ("0".equals(status)) {
                    // Cleared before rebuilding, so each tap on the plus tile shows only the
                    // latest response.
                    if (invitedUsers != null) {
                        invitedUsers.clear();
                    }
                    ListBean<FansBean> bean = signInBean.getData();
                    // With no data or an empty list, the list screen still opens, with an empty
                    // candidate list.
                    if (bean != null && bean.getList().size() > 0) {
                        for (FansBean item : bean.getList()) {
                            GroupUserInfo invitedUser=new GroupUserInfo();
                            invitedUser.setRoom_id(groupId);
                            invitedUser.setUid(item.getUid());
                            invitedUser.setAvatar(item.getAvatar());
                            invitedUser.setMember_nickname(item.getNickname());
                            invitedUser.setText_signature(item.getText_signature());
                            invitedUser.setAge(item.getAge());
                            invitedUser.setLevel(item.getLevel());
                            // The in-room field is filled from the FansBean's member id.
                            invitedUser.setIs_inroom(item.getMember_id());
                            invitedUsers.add(invitedUser);
                        }
                    }
                    Intent intent = new Intent(GroupInfoActivity.this, GroupUserListActivity.class);
                    intent.putExtra("userList", (Serializable) invitedUsers);
                    intent.putExtra("type", "1");
                    intent.putExtra("groupId", groupId);
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(Object result) {
            }
        }, "post", map, "api/multichat.room/invitation_list");
    }


    private void loadMuteList() {
        HashMap<String, String> map = new HashMap();
        map.put("room_id", groupId);
        // Requests at most 100 muted entries.
        map.put("_rows", "100");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseListBean<GroupUserInfo>>() {
                }.getType();
                BaseListBean<GroupUserInfo> resultBean = new JsonParser().fromJson((String) result, type);
                if (!"0".equals(resultBean.getCode())) {
                    ToastUtils.showToast(GroupInfoActivity.this, resultBean.getMsg());

                } else {
                    Intent intent = new Intent(GroupInfoActivity.this, GroupUserListActivity.class);
                    intent.putExtra("userList", (Serializable) resultBean.getData().getList());
                    // Member type "2" opens the list as type "5"; owner and admin types open it as
                    // type "3".
                    if (memberType.equals("2")) {
                        intent.putExtra("type", "5");
                    }else {
                        intent.putExtra("type", "3");
                    }

                    intent.putExtra("groupId", groupId);
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(Object result) {
            }
        }, "post", map, "api/multichat.Message/estoppelList");
    }



}

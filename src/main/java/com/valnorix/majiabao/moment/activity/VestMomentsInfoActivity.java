/*
 * Shows one moment passed in through the "momentData" intent extra: the author's avatar, name,
 * sex, time, text, a three-column picture grid and the comment list. The user can like or unlike
 * it, post a comment, follow or unfollow the author, and delete the moment if it is their own or
 * report it if it is not. Each action posts a request through ApiDispatcher. Only when the reply's
 * code is "0" does the callback change the shared moment object and refresh the affected views. A
 * global layout listener resizes a bottom spacer so the comment box stays above the soft keyboard.
 */
package com.valnorix.majiabao.moment.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;

import com.valnorix.majiabao.common.activity.VestComplainActivity;
import com.valnorix.majiabao.common.activity.VestPhotoSquareActivity;
import com.valnorix.majiabao.common.base.BaseActivity;
import com.common.sns.bean.BaseBean;
import com.valnorix.majiabao.common.bean.CountBean;
import com.valnorix.ijo.bean.MomentsListBean;
import com.valnorix.majiabao.common.utils.DpPxConversion;
import com.valnorix.majiabao.common.utils.GridSpacingItemDecoration;
import com.valnorix.majiabao.common.utils.StatusBarUtil;
import com.valnorix.majiabao.common.utils.SystemUtils;
import com.valnorix.majiabao.common.view.NoAutoSlideScrollView;
import com.valnorix.majiabao.common.view.VestBaseDialog;
import com.valnorix.majiabao.moment.R;
import com.valnorix.majiabao.moment.adapter.ImageAdapter;
import com.valnorix.majiabao.moment.adapter.MomentInfoCommonAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Views are looked up in initView and filled in initData, which reads those fields, so initView
 * must run before initData; click handling and the request callbacks then work on the same moment
 * object.
 */
public class VestMomentsInfoActivity extends BaseActivity implements View.OnClickListener{
    private ImageView img_back;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_content;
    private TextView tv_love;
    private ImageView img_report;
    private RecyclerView image_rv;
    private RecyclerView comments_rv;
    private TextView tv_comments;
    private TextView tv_moment_count;
    private EditText edt_common_content;
    private TextView tv_send_common;
    private View view_bottom;
    private ImageView img_no_data;
    private ImageAdapter mImageAdapter;
    private MomentInfoCommonAdapter infoCommonAdapter;
    private TextView tv_title;
    /**
     * The moment being shown, read once from the intent; the like, comment and count callbacks
     * change it in place so later clicks see the updated state.
     */
    private MomentsListBean.ListBean moment;
    private NoAutoSlideScrollView nsvContain;
    /**
     * Reused for both the delete and the report bottom sheet; each click installs a new action
     * that dismisses the dialog after running.
     */
    private VestBaseDialog dialog;//弹框
    private TextView tvFollow;
    private View vSex;
    private ImageView ivSex;
    private LinearLayout ll_sex_age;
    /**
     * Follow state used by the follow button; it is set from is_attention in initData and changed
     * only when an add or cancel request succeeds, so a failed request leaves the label and the
     * flag as they were.
     */
    private boolean isFollow;

    @Override
    public int initContentView() {
        return R.layout.activity_moment_info_vest;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        tv_title = (TextView) findViewById(R.id.tv_title);

        dialog = new VestBaseDialog(this);
        image_rv = (RecyclerView) findViewById(R.id.image_rv);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_moment_count = (TextView) findViewById(R.id.tv_moment_count);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_love = (TextView) findViewById(R.id.tv_love);
        img_report = (ImageView) findViewById(R.id.img_report);
        comments_rv = (RecyclerView) findViewById(R.id.comments_rv);
        tv_comments = (TextView) findViewById(R.id.tv_comments);
        edt_common_content = (EditText) findViewById(R.id.edt_common_content);
        tv_send_common = (TextView) findViewById(R.id.tv_send_common);
        view_bottom = (View) findViewById(R.id.view_bottom);
        img_no_data = (ImageView) findViewById(R.id.img_no_data);
        nsvContain = (NoAutoSlideScrollView) findViewById(R.id.nsv_contain);
        //内容下移状态栏高度
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(nsvContain.getLayoutParams());
        // Builds new params from the scroll view's current ones and sets the top margin to the
        // status bar height while zeroing left, right and bottom, so the content starts below the
        // status bar.
        lp.setMargins(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        nsvContain.setLayoutParams(lp);
        tvFollow = findViewById(R.id.tv_follow);
        vSex = findViewById(R.id.vSex);
        ivSex = findViewById(R.id.ivSex);
    }

    @Override
    public void initData() {
        super.initData();
        // If the extra is missing, moment is null and all the binding below is skipped, but the
        // click listeners, text watcher and keyboard listener are still installed.
        moment = (MomentsListBean.ListBean) getIntent().getSerializableExtra("momentData");
        img_back.setOnClickListener(this);
        tv_love.setOnClickListener(this);
        img_report.setOnClickListener(this);
        tv_send_common.setOnClickListener(this);
        tvFollow.setOnClickListener(this);

        if (moment != null) {
            //头像
            ImageLoader.with(this).load(moment.getAvatar()).into(iv_head);
            tv_name.setText(moment.getNickname());

            // Only "1" picks the male background and icon; any other value, including null, falls
            // through to the female ones.
            if (TextUtils.equals(moment.getSex(), "1")) {
                vSex.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_circular_sex_man));
                ivSex.setImageResource(R.mipmap.icon_moment_person_man);
            } else {
                vSex.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_circular_sex_woman));
                ivSex.setImageResource(R.mipmap.icon_moment_person_woman);
            }
            tv_time.setText(moment.getCreate_at());
            tv_content.setText(moment.getContent());

            // Only "0" shows the hollow heart; any other value shows the filled one. Both branches
            // show love_count as given.
            if (TextUtils.equals(moment.getIs_love(), "0")) {
                Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_moment_un_love_vest);
                tv_love.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tv_love.setText(moment.getLove_count());
            } else {
                Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_moment_love_vest);
                tv_love.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tv_love.setText(moment.getLove_count());
            }
            // Comparing the stored uid with the author's uid decides the icon here, and onClick
            // repeats the same check to choose between delete and report.
            if (TextUtils.equals(UserPrefs.getInstance().getString("user_uid", ""), moment.getUid())){
                img_report.setImageResource(R.mipmap.icon_delete);
            }else {
                img_report.setImageResource(R.mipmap.icon_moment_report);
            }
            tv_moment_count.setVisibility(View.VISIBLE);
            // The same comment_num string feeds both count labels, and setAddComment later
            // rewrites both together.
            tv_moment_count.setText(moment.getComment_num());
            tv_comments.setText(moment.getComment_num());
            //加载九宫格
            mImageAdapter = new ImageAdapter();
            GridLayoutManager gridView = new GridLayoutManager(this, 3);
            image_rv.setLayoutManager(gridView);
            // Three columns with 6dp spacing; the false flag is passed straight to
            // GridSpacingItemDecoration.
            image_rv.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(this, 6), false));
            mImageAdapter.bindToRecyclerView(image_rv);
            image_rv.setAdapter(mImageAdapter);
            // Cell width is the screen width minus 117dp, split three ways with integer division;
            // for example, 1080px at density 3 gives (1080 - 351) / 3 = 243px.
            mImageAdapter.setImageViewWidth((SystemUtils.getDeviceWh(this)[0] - DpPxConversion.getInstance().dp2px(this, 117)) / 3);
            mImageAdapter.setNewData(moment.getImgs());
            // The tap hands the adapter's whole URL list and the tapped index to the photo viewer,
            // so it opens on that picture.
            mImageAdapter.setOnItemClickListener((adapter, view, position) -> {
                browserPhoto(position, adapter.getData());
            });

            infoCommonAdapter = new MomentInfoCommonAdapter();
            comments_rv.setLayoutManager(new LinearLayoutManager(this));
            infoCommonAdapter.bindToRecyclerView(comments_rv);
            comments_rv.setAdapter(infoCommonAdapter);
            infoCommonAdapter.setNewData(moment.getComment());
            // An empty count or any value of 0 or less shows the placeholder and hides the list.
            // For example, "0" shows the placeholder and "2" shows the list.
            if (TextUtils.isEmpty(moment.getComment_num()) || Integer.parseInt(moment.getComment_num()) <= 0) {
                img_no_data.setVisibility(View.VISIBLE);
                comments_rv.setVisibility(View.GONE);
            } else {
                img_no_data.setVisibility(View.GONE);
                comments_rv.setVisibility(View.VISIBLE);
            }

            // The follow button is hidden on the user's own moment; isFollow then keeps its
            // default false and is never read.
            if (moment.getUid().equals(UserPrefs.getInstance().getString("user_uid", ""))) {
                tvFollow.setVisibility(View.GONE);
            } else {
                if (TextUtils.equals(moment.getIs_attention(), "1")) {
                    isFollow = true;
                    tvFollow.setText("取关");
                } else {
                    isFollow = false;
                    tvFollow.setText("关注");
                }
            }
        }
        edt_common_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled on each text change only while the field holds at
                // least one character, with the matching active or inactive background.
                if (!TextUtils.isEmpty(s)) {
                    tv_send_common.setEnabled(true);
                    tv_send_common.setBackgroundResource(R.mipmap.icon_momentinfo_send_vest);
                } else {
                    tv_send_common.setEnabled(false);
                    tv_send_common.setBackgroundResource(R.mipmap.icon_momentinfo_un_send_vest);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // Fields of the listener itself, kept across layout passes; -1 means no pass has been
            // measured yet.
            int previousKeyboardHeight = -1;
            int hideHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                decorView.getWindowVisibleDisplayFrame(r);

                final int visibleHeight = r.bottom - r.top;
                final int totalHeight = decorView.getHeight();
                // The keyboard height is whatever part of the decor view lies outside the visible
                // frame; this also includes other bars when no keyboard is up.
                final int keyboardHeight = totalHeight - visibleHeight;
                // Work is done only when that gap changes, so ordinary relayouts do not reset the
                // spacer.
                if (previousKeyboardHeight != keyboardHeight) {
                    // A visible share above 80% counts as keyboard hidden. For example, 1900 of
                    // 2000px is 0.95, hidden, while 1100 of 2000px is 0.55, shown.
                    boolean hidden = (double) visibleHeight / totalHeight > 0.8;
                    if (hidden) {
                        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) view_bottom.getLayoutParams();
                        ll.height = 0;
                        view_bottom.setLayoutParams(ll);
                        // The gap measured while hidden is remembered as the baseline, so later
                        // keyboard heights are measured from it.
                        hideHeight = keyboardHeight;
                    } else {
                        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) view_bottom.getLayoutParams();
                        // The spacer takes the keyboard height minus the hidden-state gap. For
                        // example, a gap of 900px against a baseline of 100px gives an 800px
                        // spacer.
                        ll.height = keyboardHeight - hideHeight;
                        view_bottom.setLayoutParams(ll);
                    }
                }
                previousKeyboardHeight = keyboardHeight;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Actions are chosen by the clicked view's id. All but the back button read moment, so
        // they assume initData found the extra.
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.tv_add_moment) {
            startActivity(new Intent(VestMomentsInfoActivity.this, VestEditActivity.class));
        } else if (v.getId() == R.id.tv_love) {
            // Only "1" counts as liked here, so the click sends an unlike request; any other value
            // sends a like request.
            if (TextUtils.equals(moment.getIs_love(), "1")) {
                setUnLoveChange(moment.getId());
            } else {
                setLoveChange(moment.getId());
            }
        } else if (v.getId() == R.id.img_report) {
            // Same owner test as in initData: the author gets a delete sheet and anyone else a
            // report sheet that opens the complaint screen with the author's uid.
            if (TextUtils.equals(UserPrefs.getInstance().getString("user_uid", ""), moment.getUid())) {
                dialog.showBottomDialog("删除", v1 -> {
                    delMoments(moment.getId());
                    dialog.dismissDialog();
                });
            } else {
                dialog.showBottomDialog("举报", v1 -> {
                    Intent intent = new Intent(VestMomentsInfoActivity.this, VestComplainActivity.class);
                    intent.putExtra("toUid", moment.getUid());
                    startActivity(intent);
                    dialog.dismissDialog();
                });
            }
        } else if (v.getId() == R.id.tv_send_common) {
            // The text is sent as typed. The send button is enabled only while the field is
            // non-empty, which keeps empty comments from reaching here by tap.
            setAddComment(edt_common_content.getText().toString());
        } else if (v.getId() == R.id.tv_follow) {
            // isFollow decides which request goes out, and only that request's success callback
            // flips it.
            String uid = moment.getUid();
            if (isFollow) {
                cancelAttention(uid);
            } else {
                addAttention(uid);
            }
        }
    }

    private void browserPhoto(int position, List<String> urlList) {
        Intent intent = new Intent(this, VestPhotoSquareActivity.class);
        ArrayList<String> dataList = new ArrayList<>();
        // Copies the adapter's list into a new ArrayList, because the extra must be passed as an
        // ArrayList.
        for (int i = 0; i < urlList.size(); i++) {
            dataList.add(urlList.get(i));
        }
        // The raw cast lets a String list go through putParcelableArrayListExtra; the viewer reads
        // it back under "photo_urls" together with "position".
        intent.putParcelableArrayListExtra("photo_urls", (ArrayList) dataList);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * 发表评论
     */
    private void setAddComment(String content) {
        HashMap<String, Object> params = new HashMap<>();
        // The request carries only the moment id and the text; the server's reply is parsed just
        // for its code and message.
        params.put("moments_id", moment.getId());
        params.put("content", content);
        //请求网络
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object object) {
                Toast.makeText(VestMomentsInfoActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object object) {
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson(object.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    // On success no comment comes back, so a local entry is built from the
                    // nickname, avatar, gender and age stored in UserPrefs, with the "just now"
                    // label as its time.
                    MomentsListBean.ListBean.CommentBean commentBean = new MomentsListBean.ListBean.CommentBean();
                    commentBean.setContent(content);
                    String nickName = UserPrefs.getInstance().getString("nickName", "");
                    String icon = UserPrefs.getInstance().getString("user_avator", "");
                    commentBean.setNickname(nickName);
                    commentBean.setAvatar(icon);
                    commentBean.setSex(UserPrefs.getInstance().getString("gender", ""));
                    commentBean.setAge(UserPrefs.getInstance().getString("user_age", ""));
                    commentBean.setCreate_at("刚刚");
                    infoCommonAdapter.addData(commentBean);
                    // Clearing the field makes the text watcher disable the send button again
                    // before the keyboard is hidden.
                    edt_common_content.getText().clear();
                    //隐藏输入框
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(edt_common_content.getWindowToken(), 0);
                    // The new count is the adapter's list size, not the old count plus one. For
                    // example, a list of 3 entries becomes 4, and "4" goes to both labels.
                    moment.setComment_num(String.valueOf(infoCommonAdapter.getData().size()));
                    tv_moment_count.setText(moment.getComment_num());
                    tv_comments.setText(moment.getComment_num());
                    // Repeats the placeholder check from initData. After an add the list holds at
                    // least one item, so this shows the list.
                    if (TextUtils.isEmpty(moment.getComment_num()) || Integer.parseInt(moment.getComment_num()) <= 0) {
                        img_no_data.setVisibility(View.VISIBLE);
                        comments_rv.setVisibility(View.GONE);
                    } else {
                        img_no_data.setVisibility(View.GONE);
                        comments_rv.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(VestMomentsInfoActivity.this, baseBean.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }, "post", params, "api/Third.Moments/addComment");
    }

    /**
     * 删除
     */
    private void delMoments(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("moments_id", id);
        //请求网络
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object object) {
                Toast.makeText(VestMomentsInfoActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object object) {
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson(object.toString(), BaseBean.class);
                // On a "0" code the screen closes after the toast; any other code shows the server
                // message and stays open.
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(VestMomentsInfoActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(VestMomentsInfoActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, "post", params, "api/Third.Moments/delMoments");
    }

    /**
     * 取消点赞
     */
    private void setUnLoveChange(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("moments_id", id);
        //请求网络
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object object) {

            }

            @Override
            public void onSuccess(Object object) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                // The reply is cast to String before parsing, so a non-String reply would fail at
                // this cast rather than in the parser.
                BaseBean<CountBean> baseBean = jsonParser.fromJson((String) object, type);
                // The icon and count change only on a "0" code; a failure or any other code leaves
                // them unchanged with no message.
                if (baseBean.getCode().equals("0")) {
                    moment.setIs_love("0");
                    // The count is parsed, reduced by one and stored back as text. For example,
                    // "5" becomes "4".
                    moment.setLove_count(String.valueOf(Integer.parseInt(moment.getLove_count()) - 1));
                    Drawable drawable = ContextCompat.getDrawable(VestMomentsInfoActivity.this, R.mipmap.icon_moment_un_love_vest);
                    tv_love.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tv_love.setText(moment.getLove_count());
                }
            }
        }, "post", params, "api/Third.Moments/cancellove");
    }

    /**
     * 点赞
     */
    private void setLoveChange(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("moments_id", id);
        //请求网络
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object object) {

            }

            @Override
            public void onSuccess(Object object) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = jsonParser.fromJson((String) object, type);
                if (baseBean.getCode().equals("0")) {
                    moment.setIs_love("1");
                    // Same flow as unliking but in the other direction. For example, "5" becomes
                    // "6", and is_love becomes "1" so the next tap unlikes.
                    moment.setLove_count(String.valueOf(Integer.parseInt(moment.getLove_count()) + 1));
                    Drawable drawable = ContextCompat.getDrawable(VestMomentsInfoActivity.this, R.mipmap.icon_moment_love_vest);
                    tv_love.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tv_love.setText(moment.getLove_count());
                }
            }
        }, "post", params, "api/Third.Moments/love");
    }

    /**
     * 关注请求
     */
    private void addAttention(String touid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("to_uid", touid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object object) {
                Toast.makeText(VestMomentsInfoActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object object) {
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson((String) object, BaseBean.class);
                // Success sets isFollow and the button label together, so the next tap sends the
                // cancel request.
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(VestMomentsInfoActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                    isFollow = true;
                    tvFollow.setText("取关");
                } else {
                    Toast.makeText(VestMomentsInfoActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, "post", params, "api/User.Attention/add");
    }

    /**
     * 取关请求
     */
    private void cancelAttention(String touid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("to_uid", touid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object object) {
                Toast.makeText(VestMomentsInfoActivity.this, "取消关注失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object object) {
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson((String) object, BaseBean.class);
                // Success clears isFollow and restores the follow label, so the next tap sends the
                // add request again.
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(VestMomentsInfoActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
                    isFollow = false;
                    tvFollow.setText("关注");
                } else {
                    Toast.makeText(VestMomentsInfoActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, "post", params, "api/User.Attention/del");
    }
}

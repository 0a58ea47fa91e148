/*
 * Shows another user's profile, identified by the "user_uid" intent extra, and lets the viewer
 * follow or unfollow them, chat with them, report them, and browse three tabs. The profile is
 * fetched again from the server on every resume, and the response fills the header views and sets
 * isFollow. The follow button reads isFollow to pick the add or del endpoint, and each success
 * callback updates that flag, the button icon and the fan count shown on screen. Tabs swap
 * fragments inside fl_anchor through switchFragment, which relies on currentFragment. initView
 * must run before initData, because initData uses fragmentManager and scrollView.
 */
package com.valnorix.majiabao.nearby.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnorix.api.DensityUtil2;
import cn.valnorix.api.DiskCacheStrategy;
import cn.valnorix.api.HttpClient;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ImageTarget;
import cn.valnorix.api.ImageTransition;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.majiabao.common.activity.VestComplainActivity;
import com.valnorix.majiabao.common.base.BaseActivity;
import com.valnorix.ijo.bean.MomentsListBean;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.majiabao.common.view.NoAutoSlideScrollView;
import com.valnorix.majiabao.common.view.VestBaseDialog;
import com.valnorix.majiabao.nearby.R;
import com.valnorix.majiabao.nearby.fragment.PersonDataFragment;
import com.valnorix.majiabao.nearby.fragment.PersonMomentFragment;
import com.valnorix.majiabao.nearby.fragment.PersonPhotoFragment;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Owns the click handling for the header buttons and tab headers itself, so one onClick dispatches
 * on the view id.
 */
public class VestPersonDataActivity  extends BaseActivity implements View.OnClickListener {
    /**
     * Set in initData from the intent extra; sent as to_uid in every request and handed to each
     * tab fragment and to the chat and complaint screens.
     */
    String uid;
    private FragmentManager fragmentManager;
    /**
     * Reused field; initData and each real tab switch begin a fresh transaction and store it here.
     */
    private FragmentTransaction transaction;
    /**
     * The fragment now visible in fl_anchor; switchFragment hides it before showing the next one.
     * It starts as the photo fragment.
     */
    private Fragment currentFragment;
    private PersonPhotoFragment personPhotoFragment;
    private PersonMomentFragment personMomentFragment;
    /**
     * The moment and data fragments stay null until their tab is first clicked; the photo fragment
     * is created in initData.
     */
    private PersonDataFragment personDataFragment;
    private ImageView img_back;
    private ImageView img_report;
    private TextView tv_nickname;
    private TextView tv_person_chat;
    private TextView tv_person_follow;
    private View tab_bottom_album;
    private View tab_bottom_info;
    private View tab_bottom_moments;
    private TextView tv_tab_album;
    private TextView tv_tab_info;
    private TextView tv_tab_moments;
    private TextView tv_hobby;
    private TextView tv_profession;
    /**
     * Mirrors the server's relation_attention value and decides whether a follow click calls the
     * add or the del endpoint.
     */
    private boolean isFollow;
    private VestBaseDialog dialog;
    private ImageView img_head;
    private TextView tv_fans_count;
    private TextView tv_follow_count;
    private TextView tv_person_age;
    private ImageView img_person_sex;
    private ImageView img_bg;
    private RelativeLayout rlly_avator;
    private RelativeLayout rlly_title;
    private LinearLayout ll_sex_age;
    /**
     * Latest profile from a successful getInfo response; it is replaced on each resume.
     */
    private UserInfoBean userInfo;
    private NoAutoSlideScrollView scrollView;
    @Override
    public int initContentView() {
        return R.layout.activity_person_data_vest;
    }

    @Override
    public void initView() {
        super.initView();
        // Assigned here because initData begins the first fragment transaction with it.
        fragmentManager = getSupportFragmentManager();
        scrollView = (NoAutoSlideScrollView) findViewById(R.id.scrollView);
        ll_sex_age = (LinearLayout) findViewById(R.id.ll_sex_age);
        rlly_title = (RelativeLayout) findViewById(R.id.rlly_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_report = (ImageView) findViewById(R.id.img_report);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_person_chat = (TextView) findViewById(R.id.tv_person_chat);
        tv_person_follow = (TextView) findViewById(R.id.tv_person_follow);
        tv_hobby = (TextView) findViewById(R.id.tv_hobby);
        tv_profession = (TextView) findViewById(R.id.tv_profession);
        tv_person_follow = (TextView) findViewById(R.id.tv_person_follow);
        img_head = (ImageView) findViewById(R.id.img_head);
        tv_fans_count = (TextView) findViewById(R.id.tv_fans_count);
        tv_follow_count = (TextView) findViewById(R.id.tv_follow_count);
        // The view ids differ from the field names here (tv_age, img_sex), so search by id when
        // editing the layout.
        tv_person_age = (TextView) findViewById(R.id.tv_age);
        img_person_sex = (ImageView) findViewById(R.id.img_sex);
        rlly_avator = (RelativeLayout) findViewById(R.id.rlly_avator);
        tv_tab_album = (TextView) findViewById(R.id.tv_tab_album);
        tv_tab_moments = (TextView) findViewById(R.id.tv_tab_moments);
        tv_tab_info = (TextView) findViewById(R.id.tv_tab_info);
        tab_bottom_album = findViewById(R.id.tab_bottom_album);
        tab_bottom_moments = findViewById(R.id.tab_bottom_moments);
        tab_bottom_info = findViewById(R.id.tab_bottom_info);
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    /**
     * 页面执行到onResume()的时候刷新数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, coming back from the chat or complaint screen
        // overwrites the follow state, counts and header views with fresh server data.
        getUserInfo();
    }

    @Override
    public void initData() {
        super.initData();
        // Read before any fragment is created, because each fragment receives this uid through
        // setUid.
        uid = getIntent().getStringExtra("user_uid");
        // Created once and reused each time the report icon is tapped.
        dialog = new VestBaseDialog(this);
        img_back.setOnClickListener(this);
        img_report.setOnClickListener(this);
        tv_person_chat.setOnClickListener(this);
        tv_person_follow.setOnClickListener(this);
        findViewById(R.id.lnly_tab_album).setOnClickListener(this);
        findViewById(R.id.lnly_tab_moments).setOnClickListener(this);
        findViewById(R.id.lnly_tab_info).setOnClickListener(this);
        personPhotoFragment = new PersonPhotoFragment();
        personPhotoFragment.setUid(uid);
        // The photo tab is shown first. Setting currentFragment right after gives switchFragment a
        // fragment to hide on the first tab change. commitAllowingStateLoss lets the commit go
        // through even after state has been saved.
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_anchor, personPhotoFragment)
                .show(personPhotoFragment);
        transaction.commitAllowingStateLoss();
        currentFragment = personPhotoFragment;

        scrollView.setOnObservableScrollViewListener(new NoAutoSlideScrollView.OnObservableScrollViewListener() {
            @Override
            public void onObservableScrollViewListener(int l, int scrollY, int oldl, int oldScrollY) {
                // The threshold is whatever DensityUtil2.dp2px returns for 70. If it returns 210,
                // a scrollY of 211 gives a white bar with black icons. At 210 or less the bar is
                // transparent with white icons, so they stay visible over the header background.
                if (scrollY>DensityUtil2.dp2px(70.0F)){
                    rlly_title.setBackgroundColor(getResources().getColor(R.color.white));
                    img_back.setColorFilter(getResources().getColor(R.color.black));
                    img_report.setColorFilter(getResources().getColor(R.color.black));
                }else{
                    rlly_title.setBackgroundColor(Color.TRANSPARENT);
                    img_back.setColorFilter(getResources().getColor(R.color.white));
                    img_report.setColorFilter(getResources().getColor(R.color.white));
                }
            }
        });
    }

    // 获取数据的逻辑部分
    private void getUserInfo() {
        // Posts to the getInfo endpoint with initParams, so only to_uid is sent.
        HttpClient.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser jsonParser = new JsonParser();
                // The anonymous TypeToken subclass keeps the full generic type, so the parser
                // builds a BaseBean whose data is a UserInfoBean.
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = jsonParser.fromJson((String) data, type);
                // Code "0" means success. Any other code, including null, shows the server's msg
                // and leaves every view unchanged.
                if ("0".equals(baseBean.getCode())) {
                    userInfo = baseBean.getData();
                    // The avatar is loaded as a center-cropped bitmap and set as the background of
                    // rlly_avator; img_head is not set here.
                    ImageLoader.with(VestPersonDataActivity.this).load(userInfo.getAvatar())
                            .asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(new ImageTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, ImageTransition<? super Bitmap> glideAnimation) {
                                    BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                                    rlly_avator.setBackground(bitmapDrawable);
                                }
                            });
                    // Only the exact string "1" counts as already following; any other value, null
                    // included, shows the follow icon and clears isFollow.
                    if (TextUtils.equals(userInfo.getRelation_attention(),"1")){
                        tv_person_follow.setBackgroundResource(R.mipmap.icon_person_followed);
                        isFollow = true;
                    }else{
                        tv_person_follow.setBackgroundResource(R.mipmap.icon_person_follow);
                        isFollow = false;
                    }
                    tv_person_age.setText(userInfo.getAge());
                    // Only "1" gets the male styling (blue age text); any other value, including
                    // null or empty, gets the female styling.
                    if (TextUtils.equals(userInfo.getSex(),"1")){
                        ll_sex_age.setBackgroundResource(R.drawable.bg_sex_man_nearby);
                        img_person_sex.setImageResource(R.mipmap.icon_sex_man_nearby);
                        tv_person_age.setTextColor(getResources().getColor(R.color.color_63d2ff));
                    }else{
                        ll_sex_age.setBackgroundResource(R.drawable.bg_sex_woman_nearby);
                        img_person_sex.setImageResource(R.mipmap.icon_sex_woman_nearby);
                        tv_person_age.setTextColor(getResources().getColor(R.color.color_ff61b4));
                    }
                    tv_profession.setText(userInfo.getProfession());
                    tv_hobby.setText(userInfo.getHobby());
                    tv_nickname.setText(userInfo.getNickname());
                    // The counts are shown exactly as the server sends them. The follow callbacks
                    // later parse this text back into an integer.
                    tv_fans_count.setText(userInfo.getFans_count());
                    tv_follow_count.setText(userInfo.getAttention_count());
                }else{
                    Toast.makeText(VestPersonDataActivity.this,baseBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object error) {
                // On a failed request the views keep what they showed before, and isFollow is not
                // changed.
                Toast.makeText(VestPersonDataActivity.this,"获取资料失败",Toast.LENGTH_SHORT).show();
            }
        }, "post", initParams(),"api/User.Info/getInfo");
    }
    /**
     * Builds a new map on each call, holding only to_uid.
     */
    private HashMap<String,String> initParams(){
        HashMap<String,String> params = new HashMap<>();
        params.put("to_uid",uid);
        return params;
    }

    /**
     * Runs on the main thread for each CommentBean event and hands it to the moments fragment so
     * it can update the matching item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUpdateItem(MomentsListBean.ListBean.CommentBean commentBean) {
        personMomentFragment.setUpdateItem(commentBean);
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back){
            finish();
        }else if(v.getId() == R.id.img_report){
            // The report action goes through the bottom dialog. Its listener opens the complaint
            // screen with the same uid as toUid, then dismisses the dialog.
            dialog.showBottomDialog( 1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VestPersonDataActivity.this, VestComplainActivity.class);
                    intent.putExtra("toUid", uid);
                    startActivity(intent);
                    dialog.dismissDialog();
                }
            });
        }else if(v.getId() == R.id.tv_person_chat){
            // The chat screen is started by explicit class name, with no compile-time reference.
            // The nickname is taken from the text view, so it is empty if the profile has not
            // loaded yet.
            ComponentName componentName = new ComponentName(this, "swb.ijp.ab.GY");
            Intent intent = new Intent();
            intent.setComponent(componentName);
            intent.putExtra("toUid",uid);
            intent.putExtra("to_nickname",tv_nickname.getText().toString());
            startActivity(intent);
        }else if(v.getId() == R.id.tv_person_follow){
            // Uses the last known state; the matching success callback flips isFollow, so the next
            // click calls the other endpoint.
            if (isFollow){
                cancelAttention(uid);
            }else{
                addAttention(uid);
            }
        }else if(v.getId() == R.id.lnly_tab_album){
            // Each tab branch follows the same pattern: the chosen label becomes dark at size 18,
            // the other two become grey at size 14, and only the chosen tab's underline is
            // visible. Then its fragment is created if needed and switched in.
            tv_tab_moments.setTextColor(getResources().getColor(R.color.color_999999));
            tv_tab_info.setTextColor(getResources().getColor(R.color.color_999999));
            tv_tab_album.setTextColor(getResources().getColor(R.color.color_333333));
            tv_tab_moments.setTextSize(14);
            tv_tab_album.setTextSize(18);
            tv_tab_info.setTextSize(14);
            tab_bottom_moments.setVisibility(View.INVISIBLE);
            tab_bottom_info.setVisibility(View.INVISIBLE);
            tab_bottom_album.setVisibility(View.VISIBLE);
           // Normally already set by initData; the check only builds it again if it is null.
           if (personPhotoFragment ==null){
               personPhotoFragment = new PersonPhotoFragment();
               personPhotoFragment.setUid(uid);
           }
            switchFragment(personPhotoFragment);
        }else if(v.getId() == R.id.lnly_tab_moments){
            tv_tab_moments.setTextColor(getResources().getColor(R.color.color_333333));
            tv_tab_album.setTextColor(getResources().getColor(R.color.color_999999));
            tv_tab_info.setTextColor(getResources().getColor(R.color.color_999999));
            tv_tab_album.setTextSize(14);
            tv_tab_moments.setTextSize(18);
            tv_tab_info.setTextSize(14);
            tab_bottom_moments.setVisibility(View.VISIBLE);
            tab_bottom_album.setVisibility(View.INVISIBLE);
            tab_bottom_info.setVisibility(View.INVISIBLE);
            // Created on the first visit to the moments tab and kept afterwards, so later visits
            // reuse the same instance.
            if (personMomentFragment ==null){
                personMomentFragment = new PersonMomentFragment();
                personMomentFragment.setUid(uid);
            }
            switchFragment(personMomentFragment);
        }else if(v.getId() == R.id.lnly_tab_info){
            tv_tab_info.setTextColor(getResources().getColor(R.color.color_333333));
            tv_tab_album.setTextColor(getResources().getColor(R.color.color_999999));
            tv_tab_moments.setTextColor(getResources().getColor(R.color.color_999999));
            tv_tab_album.setTextSize(14);
            tv_tab_info.setTextSize(18);
            tv_tab_moments.setTextSize(14);
            tab_bottom_info.setVisibility(View.VISIBLE);
            tab_bottom_album.setVisibility(View.INVISIBLE);
            tab_bottom_moments.setVisibility(View.INVISIBLE);
            // The data fragment is created lazily like the moments fragment, with uid set before
            // it is shown.
            if (personDataFragment == null){
                personDataFragment = new PersonDataFragment();
                personDataFragment.setUid(uid);
            }
            switchFragment(personDataFragment);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Posts to the add endpoint. On code "0" it updates local state instead of refetching the
     * profile: isFollow, the button icon and the fan count.
     */
    private void addAttention(String uid) {
        HashMap<String,String> params = new HashMap<>();
        params.put("to_uid",uid);
        HttpClient.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser parser = new JsonParser();
                // Parsed as a raw BaseBean, since only the code and msg fields are read.
                BaseBean baseBean = parser.fromJson((String) data,BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(VestPersonDataActivity.this,"关注成功",Toast.LENGTH_SHORT).show();
                    isFollow = true;
                    tv_person_follow.setBackgroundResource(R.mipmap.icon_person_followed);
                    // The new count is computed from the text on screen: "12" becomes "13".
                    tv_fans_count.setText(String.valueOf(Integer.valueOf(tv_fans_count.getText().toString())+1));
                    // the moments tab may not have been opened yet
                    if (personMomentFragment != null) {
                        // Reloads the moments list, since what it shows may depend on the follow
                        // relation.
                        personMomentFragment.getOtherListMoments();
                    }
                }else{
                    Toast.makeText(VestPersonDataActivity.this,baseBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object error) {
                Toast.makeText(VestPersonDataActivity.this,"关注失败",Toast.LENGTH_SHORT).show();
            }
        }, "post",params,"api/User.Attention/add");
    }


    /**
     * Mirrors addAttention, but uses the del endpoint and reverses the local changes.
     */
    private void cancelAttention(String uid) {
        HashMap<String,String> params = new HashMap<>();
        params.put("to_uid",uid);
        HttpClient.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser parser = new JsonParser();
                BaseBean baseBean = parser.fromJson((String) data,BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(VestPersonDataActivity.this,"取消关注成功",Toast.LENGTH_SHORT).show();
                    isFollow = false;
                    tv_person_follow.setBackgroundResource(R.mipmap.icon_person_follow);
                    // Decrements the count shown on screen: "12" becomes "11".
                    tv_fans_count.setText(String.valueOf(Integer.valueOf(tv_fans_count.getText().toString())-1));
                    // the moments tab may not have been opened yet
                    if (personMomentFragment != null) {
                        personMomentFragment.getOtherListMoments();
                    }
                }else{
                    Toast.makeText(VestPersonDataActivity.this,baseBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object error) {
                Toast.makeText(VestPersonDataActivity.this,"取消关注失败",Toast.LENGTH_SHORT).show();
            }
        }, "post",params,"api/User.Attention/del");
    }


    /**
     * Does nothing if either fragment is null or the target is already current. Hiding rather than
     * replacing keeps each fragment's views and loaded data alive between tab visits.
     */
    private void switchFragment(Fragment nextFragment) {
        if (currentFragment != null && nextFragment != null) {
            if (currentFragment != nextFragment) {
                transaction = fragmentManager.beginTransaction();
                if (transaction != null) {
                    // A fragment not yet added is added to fl_anchor on its first display. Later
                    // it is only shown again, so it never gets added twice.
                    if (!nextFragment.isAdded()) {
                        transaction.hide(currentFragment)
                                .add(R.id.fl_anchor, nextFragment).show(nextFragment)
                                .commitAllowingStateLoss();
                    } else {
                        transaction.hide(currentFragment).show(nextFragment)
                                .commitAllowingStateLoss();
                    }
                    // Updated only after a switch is committed, so the next switch hides the
                    // fragment that is really visible.
                    currentFragment = nextFragment;
                }
            }
        }
    }
}

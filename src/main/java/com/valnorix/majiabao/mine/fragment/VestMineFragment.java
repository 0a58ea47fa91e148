/*
 * Shows the signed-in user's profile card and a strip of up to four album photos, and opens
 * settings, profile editing, fans or follows lists, moments and the album from taps. initView
 * inflates the layout and fills the view fields, and initData depends on those fields to attach
 * click listeners, set up the horizontal photo list and start both requests. The profile and photo
 * requests run again on every onResume, and the profile request also runs whenever the fragment
 * becomes visible after being hidden. Each response is a JSON string parsed into a typed bean, and
 * views change only when its code is "0".
 */
package com.valnorix.majiabao.mine.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeHolder;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyPhotoItemBean;
import com.valnorix.majiabao.common.activity.VestFeedbackActivity;
import com.valnorix.majiabao.common.activity.VestWebViewActivity;
import com.valnorix.majiabao.common.base.BaseActivity;
import com.valnorix.majiabao.common.base.BaseFragment;
import com.valnorix.majiabao.common.base.BaseListBean;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.majiabao.common.utils.DpPxConversion;
import com.valnorix.majiabao.common.utils.HorizontalSpaceItemDecoration;
import com.valnorix.majiabao.common.utils.UserInfoUtils;
import com.valnorix.majiabao.common.view.VestBaseDialog;
import com.valnorix.majiabao.mine.R;
import com.valnorix.majiabao.mine.activity.VestFansFollowsActivity;
import com.valnorix.majiabao.mine.activity.VestMyPhotosActivity;
import com.valnorix.majiabao.mine.activity.VestSettingActivity;
import com.valnorix.majiabao.mine.activity.VestUpdateActivity;
import com.valnorix.majiabao.mine.adapter.MyPhotosAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VestMineFragment extends BaseFragment implements View.OnClickListener {
    private ImageView img_bg;
    private BaseActivity activity;
    private View view;
    private VestBaseDialog dialog;
    private TextView tv_nickname, tv_age, tv_sign, tv_fans, tv_follow,tv_add_album;
    private ImageView img_head, img_sex, img_mine_update;
    private RelativeLayout rl_mine_setting, rl_mine_feedback, rl_privacy, rl_user_agreement, rl_mine_moment, rl_mine_album;
    private LinearLayout ll_sex_age, ll_fans, ll_follow, ll_photo_no_data;
    private MyPhotosAdapter photosAdapter;
    private RecyclerView rcy_photo;

    @Override
    protected View initView() {
        // Inflated with no parent, so the root view gets no layout params from a container;
        // initData later reads every field assigned below.
        view = View.inflate(getActivity(), R.layout.fragment_mine_vest, null);
        img_bg = view.findViewById(R.id.img_bg);
        img_head = view.findViewById(R.id.img_head);
        tv_nickname = view.findViewById(R.id.tv_nickname);
        img_sex = view.findViewById(R.id.img_sex);
        img_mine_update = view.findViewById(R.id.img_mine_update);
        tv_sign = view.findViewById(R.id.tv_sign);
        rl_mine_setting = view.findViewById(R.id.rl_mine_setting);
        tv_age = view.findViewById(R.id.tv_age);
        ll_sex_age = view.findViewById(R.id.ll_sex_age);
        tv_follow = view.findViewById(R.id.tv_follow);
        tv_fans = view.findViewById(R.id.tv_fans);
        ll_fans = view.findViewById(R.id.ll_fans);
        ll_follow = view.findViewById(R.id.ll_follow);
        rl_mine_feedback = view.findViewById(R.id.rl_mine_feedback);
        ll_photo_no_data = view.findViewById(R.id.ll_photo_no_data);
        rl_mine_moment = view.findViewById(R.id.rl_mine_moment);
        rcy_photo = view.findViewById(R.id.rcy_photo);
        rl_mine_album = view.findViewById(R.id.rl_mine_album);
        rl_user_agreement = view.findViewById(R.id.rl_user_agreement);
        rl_privacy = view.findViewById(R.id.rl_privacy);
        tv_add_album = view.findViewById(R.id.tv_add_album);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initData() {
        rl_privacy.setOnClickListener(this);
        rl_user_agreement.setOnClickListener(this);
        img_mine_update.setOnClickListener(this);
        rl_mine_feedback.setOnClickListener(this);
        rl_mine_setting.setOnClickListener(this);
        ll_follow.setOnClickListener(this);
        ll_fans.setOnClickListener(this);
        tv_add_album.setOnClickListener(this);
        rl_mine_moment.setOnClickListener(this);
        rl_mine_album.setOnClickListener(this);

        // The cast requires the host activity to extend BaseActivity, otherwise it throws
        // ClassCastException.
        activity = ((BaseActivity) getActivity());
        dialog = new VestBaseDialog(getContext());

        //请求当前用户信息
        getUserInfo();

        // 设置布局管理器
        photosAdapter = new MyPhotosAdapter();
        photosAdapter.bindToRecyclerView(rcy_photo);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // Horizontal orientation makes the photos a single scrolling row instead of a vertical
        // list.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcy_photo.setLayoutManager(mLayoutManager);
        rcy_photo.setAdapter(photosAdapter);
        // The 10 dp gap is converted to pixels for the current screen before it is handed to the
        // decoration.
        rcy_photo.addItemDecoration(new HorizontalSpaceItemDecoration(DpPxConversion.getInstance().dp2px(getActivity(), 10), false));

        photosAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's current data, so position indexes the list most recently
                // passed to setNewData in getPhotoList.
                List<MyPhotoItemBean> photoList = adapter.getData();
                browserPhoto(position, photoList);
            }
        });
        //请求相册列表(第一页)
        getPhotoList();
    }

    /**
     * Copies only each photo's image URL into new beans and starts the component named by the
     * class string as it stands, passing the URL list and the tapped position; tapping the third
     * photo sends position 2.
     */
    private void browserPhoto(int position, List<MyPhotoItemBean> photoList) {
        ComponentName cn = new ComponentName(getActivity(), "swb.ijp.ab.JO");
        Intent intent = new Intent();
        intent.setComponent(cn);
        ArrayList<MyPhotoItemBean> list = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            MyPhotoItemBean bean = new MyPhotoItemBean();
            bean.setImage_url(photoList.get(i).getImage_url());
            list.add(bean);
        }
        // The extra carries a fresh ArrayList built from the URLs, not the adapter's own list.
        intent.putExtra("urls", list);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        //请求当前用户信息
        getUserInfo();
        //请求相册列表(第一页)
        getPhotoList();

    }

    /**
     * 请求相册列表(第一页)
     */
    private void getPhotoList() {
        // The request asks for four rows, matching the four-photo preview strip.
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("_request_id", "0");
        mMap.put("_rows", "4");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                String result = (String) o;
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeHolder<BaseListBean<MyPhotoItemBean>>() {
                }.getType();
                BaseListBean<MyPhotoItemBean> listBean = jsonParser.fromJson(result, type);
                // A non-"0" code shows the server message in a toast and leaves the strip
                // unchanged.
                if ("0".equals(listBean.getCode())) {
                    if (listBean.getData() != null) {
                        // A null data object or null list skips the update entirely, so the
                        // previous photos and visibility stay on screen.
                        if (listBean.getData().getList() != null) {
                            List<MyPhotoItemBean> photoList = listBean.getData().getList();
                            photosAdapter.setNewData(photoList);

                            // photoList is known to be non-null here, so only its size matters: an
                            // empty list hides the strip and shows the no-data layout.
                            if (photoList != null && photoList.size() > 0) {
                                rcy_photo.setVisibility(View.VISIBLE);
                                ll_photo_no_data.setVisibility(View.GONE);
                            } else {
                                rcy_photo.setVisibility(View.GONE);
                                ll_photo_no_data.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), listBean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", mMap, "api/User.Album/lists");

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getUserInfo();
        }
    }

    /**
     * 获取当前的用户信息
     */
    private void getUserInfo() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                String result = (String) o;
                JsonParser jsonParser = new JsonParser();
                // The anonymous TypeHolder subclass captures the full generic type
                // BaseBean<UserInfoBean> so the parser can build the nested data object.
                Type type = new TypeHolder<BaseBean<UserInfoBean>>() {
                }.getType();

                final BaseBean<UserInfoBean> baseBean = jsonParser.fromJson(result, type);
                if ("0".equals(baseBean.getCode())) {
                    UserInfoBean userInfoBean = baseBean.getData();
                    //保存用户信息
                    UserInfoUtils.getInstance().saveUserInfo(userInfoBean);
                    ImageLoader.with(getContext()).load(userInfoBean.getAvatar()).into(img_head); //图像加载库
                    tv_nickname.setText(userInfoBean.getNickname());
                    tv_age.setText(userInfoBean.getAge());
                    // A sex value of "1" selects the man styling; any other value, including null,
                    // selects the woman styling. Both branches use white age text.
                    if (TextUtils.equals(userInfoBean.getSex(), "1")) {
                        ll_sex_age.setBackgroundResource(R.drawable.bg_person_man);
                        img_sex.setImageResource(R.mipmap.icon_person_man);
                        tv_age.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        ll_sex_age.setBackgroundResource(R.drawable.bg_person_woman);
                        img_sex.setImageResource(R.mipmap.icon_person_woman);
                        tv_age.setTextColor(getResources().getColor(R.color.white));
                    }
                    // A null or empty signature is replaced with a fixed placeholder sentence.
                    if (TextUtils.isEmpty(userInfoBean.getText_signature())){
                        tv_sign.setText("这个人很懒，什么都没留下");
                    }else {
                        tv_sign.setText(userInfoBean.getText_signature());
                    }

                    tv_follow.setText(userInfoBean.getAttention_count());
                    tv_fans.setText(userInfoBean.getFans_count());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", initParams(), "api/User.Info/getInfo");

    }

    /**
     * Builds the profile request body with to_uid taken from the stored "user_uid" preference,
     * which defaults to an empty string when nothing is stored.
     */
    private HashMap<String, String> initParams() {
        String userId = UserPrefs.getInstance().getString("user_uid", "");
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("to_uid", userId);
        return mMap;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; every branch opens another screen, and ids without a matching
        // branch do nothing.
        if (v.getId() == R.id.rl_mine_setting) {
            Intent intent = new Intent(getActivity(), VestSettingActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.img_mine_update) {
            Intent intent = new Intent(getActivity(), VestUpdateActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.ll_follow) {
            Intent intent = new Intent(getActivity(), VestFansFollowsActivity.class);
            // data_type 0 is sent for the follow row and 1 for the fans row, and both open the
            // same activity.
            intent.putExtra("data_type", 0);
            startActivity(intent);
        } else if (v.getId() == R.id.ll_fans) {
            Intent intent = new Intent(getActivity(), VestFansFollowsActivity.class);
            intent.putExtra("data_type", 1);
            startActivity(intent);
        } else if (v.getId() == R.id.rl_mine_moment) {
            String userId = UserPrefs.getInstance().getString("user_uid", "");
            // The moments screen is started by its full class name instead of a class literal, and
            // the stored user id is passed along.
            ComponentName cn = new ComponentName(getActivity(), "com.valnorix.majiabao.moment.activity.VestMineMomentActivity");
            Intent intent = new Intent();
            intent.setComponent(cn);
            intent.putExtra("user_uid", userId);
            startActivity(intent);
        } else if ((v.getId() == R.id.rl_mine_album)||(v.getId()==R.id.tv_add_album)) {
            String userId = UserPrefs.getInstance().getString("user_uid", "");
            Intent intent = new Intent(getActivity(), VestMyPhotosActivity.class);
            intent.putExtra("user_uid", userId);
            startActivity(intent);
        } else if (v.getId() == R.id.rl_mine_feedback) {
            startActivity(new Intent(getActivity(), VestFeedbackActivity.class));
        } else if (v.getId() == R.id.rl_user_agreement) {
            String backUpH5 = PrefsCache.getInstance().getString("webImBackUpDomain","http://web.app-host.example");
            Intent intent = new Intent(getActivity(), VestWebViewActivity.class);
            intent.putExtra("title","用户协议");
            intent.putExtra("url", backUpH5 + "/protocol/android_register.php?appName=" + getString(R.string.app_name));
            startActivity(intent);
        } else if (v.getId() == R.id.rl_privacy) {
            Intent intent = new Intent(getActivity(), VestWebViewActivity.class);
            intent.putExtra("title",getResources().getString(R.string.login_privacy_policy_text));
            intent.putExtra("url", "http://web.app-host.example/protocol/android_privacy.php?appName=" + getString(R.string.app_name)+"&package_name=" +ScreenUtils.getPackageName(getActivity()));
            startActivity(intent);
        }
    }
}

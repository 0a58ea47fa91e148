/*
 * Lists another user's moments and handles taps on them. initView builds the list and an
 * empty-state image, and initData wires MomentsNearbyAdapter and its click handlers. onResume
 * reloads the list every time the fragment resumes. Like, unlike and comment actions post to the
 * server and, on a "0" reply, call the adapter's setters to update and redraw one row. The row
 * whose comment popup was opened is remembered in mCommentPosition, so a comment event that
 * arrives later updates that row.
 */
package com.valnorix.majiabao.nearby.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.lxj.xpopup.XPopup;
import com.valnorix.majiabao.common.activity.VestComplainActivity;
import com.valnorix.majiabao.common.base.BaseFragment;
import com.valnorix.majiabao.common.bean.CountBean;
import com.valnorix.ijo.bean.MomentsListBean;
import com.valnorix.ijo.popup.CustomEditTextBottomPopup;
import com.valnorix.majiabao.common.view.VestBaseDialog;
import com.valnorix.majiabao.nearby.R;
import com.valnorix.majiabao.nearby.adapter.MomentsNearbyAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonMomentFragment  extends BaseFragment{

    private View view;
    /**
     * Set through setUid. It is sent as to_uid on every list request, so it must be set before the
     * first resume.
     */
    String mUid;
    private RecyclerView rcy_list;
    private MomentsNearbyAdapter commentAdapter;
    private ImageView imgV_empty;
    /**
     * Written when a comment popup opens and read by setUpdateItem. It holds only the most
     * recently opened row.
     */
    private int mCommentPosition;
    private VestBaseDialog dialog;

    @Override
    protected View initView() {
        // Created once per view and reused for every report tap.
        dialog = new VestBaseDialog(getActivity());
        view = View.inflate(getActivity(), R.layout.fragment_list, null );

        rcy_list = (RecyclerView)view.findViewById(R.id.rcy_list);
        imgV_empty = view.findViewById(R.id.imgV_empty);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the rows, for example after returning from the
        // moment detail screen started by an item tap.
        getOtherListMoments();
    }

    @Override
    protected void initData() {

        imgV_empty.setImageResource(R.mipmap.icon_nearby_moment_empty);
        commentAdapter = new MomentsNearbyAdapter();
        commentAdapter.setNewData(null);
        commentAdapter.bindToRecyclerView(rcy_list);
        rcy_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcy_list.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View v, int position) {
                MomentsListBean.ListBean listBean = (MomentsListBean.ListBean) baseAdapter.getData().get(position);
                Intent intent = new Intent();
                // The detail activity is named by a string, and the whole ListBean goes with it as
                // the "momentData" extra.
                ComponentName componentName = new ComponentName(getActivity(), "com.valnorix.majiabao.moment.activity.VestMomentsInfoActivity");
                intent.setComponent(componentName);
                intent.putExtra("momentData", listBean);
                startActivity(intent);
            }
        });
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View v, int position) {
                final MomentsListBean.ListBean listBean = (MomentsListBean.ListBean) baseAdapter.getData().get(position);
                int viewId = v.getId();
                if (viewId == R.id.tv_love) {
                    // Only "0" counts as not liked, so the tap sends a like; any other value sends
                    // an unlike. The row changes only after the server replies with code "0".
                    if (listBean.getIs_love().equals("0")) {
                        setLoveChange(listBean.getId(), position);
                    } else {
                        setUnLoveChange(listBean.getId(), position);
                    }
                } else if (viewId == R.id.img_report) {
                    // The report dialog is offered only for other users' moments. The stored uid
                    // defaults to "" when absent, and TextUtils.equals compares it with the
                    // author's uid.
                    String uid = UserPrefs.getInstance().getString("user_uid", "");
                    if(!TextUtils.equals(uid,listBean.getUid())) {
                        dialog.showBottomDialog(1, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), VestComplainActivity.class);
                                // The complaint screen receives the moment author's uid as toUid,
                                // and the dialog is dismissed after the screen is started.
                                intent.putExtra("toUid", listBean.getUid());
                                startActivity(intent);
                                dialog.dismissDialog();
                            }
                        });
                    }
                } else if (viewId == R.id.tv_comments) {
                    // The popup closes on back but not on outside touches. setUpdateItem applies a
                    // later CommentBean event to the row stored on the next line.
                    new XPopup.Builder(getActivity()).dismissOnBackPressed(true).dismissOnTouchOutside(false).asCustom(new CustomEditTextBottomPopup(getActivity(), listBean)).show();
                    mCommentPosition = position;
                }
            }
        });
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    /**
     * 获取他人的朋友圈
     */
    public void getOtherListMoments() {
        HashMap<String,String> params = new HashMap<>();
        params.put("to_uid", mUid);
        // Requests 20 rows. Only this one page is loaded; no further pages are requested.
        params.put("_rows","20");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                Log.e("devlog", "moments_result:"+response);
                JsonParser jsonParser = new JsonParser();
                cn.valnorix.api.TypeToken typeToken = new cn.valnorix.api.TypeToken<BaseBean<MomentsListBean>>() {};
                BaseBean<MomentsListBean> bean = (BaseBean<MomentsListBean>) jsonParser.fromJson((String) response, typeToken.getType());

                // On code "0" the whole list is replaced, and the empty-state image shows when the
                // list is null or has no items. Any other code leaves the list as it was.
                if (bean.getCode().equals("0")) {
                    MomentsListBean momentsListBean = bean.getData();
                    List<MomentsListBean.ListBean> list = momentsListBean.getList();
                    commentAdapter.setNewData(list);
                    if (list != null && list.size()>0) {
                        imgV_empty.setVisibility(View.GONE);
                    } else {
                        imgV_empty.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(Object error) {}
        }, "post", params, "api/Third.Moments/listMoments");
    }

    /**
     * 收到评论事件后更新对应条目的评论和评论数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUpdateItem(MomentsListBean.ListBean.CommentBean commentBean) {
        Log.e("devlog", "111111" );
        // Null events are ignored. Otherwise the comment is appended to the comment adapter mapped
        // to mCommentPosition, and that row's comment count goes up by one and the row is redrawn.
        if (commentBean != null) {
            Log.e("devlog", "222222");
            commentAdapter.setUpdateItemComment(mCommentPosition,commentBean);
            commentAdapter.setUpdateItemCommentNum(commentAdapter,mCommentPosition);
        }
    }

    /**
     * 取消点赞
     */
    private void setUnLoveChange(String assetId, final int pos) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moments_id", assetId);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                cn.valnorix.api.TypeToken typeToken = new cn.valnorix.api.TypeToken<com.common.sns.bean.BaseBean<CountBean>>() {};
                com.common.sns.bean.BaseBean<CountBean> bean = (com.common.sns.bean.BaseBean<CountBean>) jsonParser.fromJson((String) response, typeToken.getType());
                // The server returns the new love count, which replaces the local one, and is_love
                // goes back to "0".
                if (bean.getCode().equals("0")) {
                    commentAdapter.setIsLoveChange(commentAdapter,pos,"0",bean.getData().getLove_count());
                }
            }

            @Override
            public void onFail(Object error) {}
        }, "post", params, "api/Third.Moments/cancellove");
    }

    /**
     * 点赞
     */
    private void setLoveChange(String assetId, final int pos) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moments_id", assetId);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                cn.valnorix.api.TypeToken typeToken = new cn.valnorix.api.TypeToken<com.common.sns.bean.BaseBean<CountBean>>() {};
                com.common.sns.bean.BaseBean<CountBean> bean = (com.common.sns.bean.BaseBean<CountBean>) jsonParser.fromJson((String) response, typeToken.getType());
                // Marks the row liked with is_love "1" and the server's count, then redraws it.
                if (bean.getCode().equals("0")) {
                    commentAdapter.setIsLoveChange(commentAdapter,pos,"1",bean.getData().getLove_count());
                }
            }

            @Override
            public void onFail(Object error) {}
        }, "post", params, "api/Third.Moments/love");
    }

}

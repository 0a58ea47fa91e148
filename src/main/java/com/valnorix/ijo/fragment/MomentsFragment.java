/*
 * Shows a paged feed of moments in a pull-to-refresh list and handles the actions on each item:
 * like or unlike, comment, delete your own moment, blacklist another user, and open profiles or
 * details. loadMoments is the single fetch path, and its behaviour depends on shared state.
 * isRefresh decides whether the list is replaced or appended to, requestId is the cursor for the
 * next page, and loadMode tells finishRefresh which indicator to stop. onResume reloads from the
 * first page and also fetches the guide banner, whose bracketed text is shown in red. EventBus
 * events from the comment popup either reload the list or patch a single item.
 */
package com.valnorix.ijo.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.lxj.xpopup.XPopup;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.MomentsAdapter3;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.CountBean;
import com.valnorix.ijo.bean.MomentGuideBean;
import com.valnorix.ijo.bean.MomentsListBean;
import com.valnorix.ijo.popup.CustomEditTextBottomPopup;
import com.valnorix.app.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ijp.chat.AddMomentActivity;
import swb.ijp.chat.MomentDetailActivity;
import swb.ijp.chat.PersonalCenterActivity;
import app.ui.DialogHelper;

public class MomentsFragment extends BaseFragment2 {
    /**
     * Holds the list from the most recent page response only, not the whole feed shown in the
     * adapter.
     */
    private List<MomentsListBean.ListBean> moments;//总数据
    private boolean isRefresh;
    /**
     * Paging cursor sent as _request_id. "0" asks for the first page, and after each non-empty
     * page it becomes the _request_id of that page's last item.
     */
    private String requestId = "0";
    /**
     * Position of the item whose comment popup was last opened. It is only written in this class.
     */
    private int commentPosition;
    private DialogHelper dialogHelper;
    private View rootView;
    RecyclerView momentsRv;
    SmartRefreshLayout refreshLayout;
    private MomentsAdapter3 adapter;
    /**
     * Page size sent as _rows. It is a string because all request params here are String-to-String
     * maps.
     */
    private String pageSize = "20";
    int loadMode = 0;//0初始刷新；1顶部刷新；2底部刷新
    ImageView guideCloseView;
    RelativeLayout guideLayout;
    TextView goMomentView,guideTitleView,guideHintView;//新手引导，去发布页
    /**
     * Bound to the thread that creates the fragment. On a message with what 1 it asks for
     * confirmation and then deletes the moment whose id is carried in msg.obj as a String.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1) {
                dialogHelper.showCommonDialog("温馨提示", "要删除这个动态吗？", "删除", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteMoment((String) msg.obj);
                        dialogHelper.dismissDialog();
                    }
                });
            }
        }
    };

    @Override
    protected View createView() {
        // The views below are looked up by id from the inflated layout, so initData, which uses
        // them, must run after this method.
        rootView = View.inflate(getActivity(), R.layout.fragment_moment, null);
        refreshLayout=rootView.findViewById(R.id.refreshLayout);
        momentsRv=rootView.findViewById(R.id.moments_rv);
        guideLayout=rootView.findViewById(R.id.mg_rl);
        goMomentView=rootView.findViewById(R.id.mg_iv_go_moment);
        guideCloseView=rootView.findViewById(R.id.mg_iv_close);
        guideHintView=rootView.findViewById(R.id.mg_title_hint);
        guideTitleView =rootView.findViewById(R.id.mg_title);
        ((SimpleItemAnimator) momentsRv.getItemAnimator()).setSupportsChangeAnimations(false);
        return rootView;
    }


    @Override
    protected void initData() {
        dialogHelper=new DialogHelper(getActivity());
        // Both gestures only set the paging flags and call loadMoments. The indicator is stopped
        // later in finishRefresh once the request returns.
        refreshLayout.setOnRefreshListener(tt->onRefresh(tt));
        refreshLayout.setOnLoadMoreListener(tt->onLoadMore(tt));
        adapter = new MomentsAdapter3();
        // Starts the adapter empty. Data arrives only when the first loadMoments response comes
        // back.
        adapter.setNewData(null);
        adapter.bindToRecyclerView(momentsRv);
        momentsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        momentsRv.setAdapter(adapter);
        goMomentView.setOnClickListener(view->onGuideClick(view));
        guideCloseView.setOnClickListener(view->onGuideClose(view));
        // Opens the detail screen with the tapped item passed as an extra, so ListBean must be
        // serialisable into an Intent.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                MomentsListBean.ListBean listBean= (MomentsListBean.ListBean) baseQuickAdapter.getData().get(i);
                Intent intent=new Intent(getActivity(),MomentDetailActivity.class);
                intent.putExtra("moment",listBean);
                intent.putExtra("mType","0");
               startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> onItemChildClick(baseQuickAdapter, view, i));
        // Makes the first load, done in onResume, replace the adapter contents rather than append
        // to them.
        isRefresh=true;
    }

    private void onRefresh(RefreshLayout tt) {
        switchToRefresh();
    }
    private void onLoadMore(RefreshLayout tt) {
        switchToLoadMore();
    }

    /**
     * 新手指引
     * @param view
     */
    private void onGuideClick(View view) {
        // Records that the guide was used in the same way as closing it does, before opening the
        // compose screen.
        PrefsCache.getInstance().putString("is_show_moment_guide","1");
        startActivity(new Intent(getActivity(), AddMomentActivity.class));
    }
    /**
     * 关闭指引
     * @param view
     */
    private void onGuideClose(View view) {
        PrefsCache.getInstance().putString("is_show_moment_guide","1");
        guideLayout.setVisibility(View.GONE);
    }
    /**
     * 列表子控件点击事件
     * @param baseQuickAdapter
     * @param view
     * @param i
     */
    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Looks up the item at the tapped position in the adapter's current data, then acts
        // according to which child view was tapped.
        MomentsListBean.ListBean listBean = (MomentsListBean.ListBean) baseQuickAdapter.getData().get(i);
        switch (view.getId()) {
            case R.id.lnly_report:
                String uid = UserPrefs.getInstance().getString("user_uid", "");
                // Compares the stored user id with the moment's author. The author gets the delete
                // dialog, anyone else gets the report dialog.
                if (TextUtils.equals(uid, listBean.getUid())) {
                    dialogHelper.showDeleteDialog(listBean.getId(), s2 -> confirmDelete(listBean, s2));//删除
                } else {
                    dialogHelper.showReportDialog(listBean.getUid(), false, new DialogHelper.MessageListener() {
                        @Override
                        public void getMessage(String s2) {//拉黑用户
                            dialogHelper.showCommonDialog("温馨提示", "确定要将Ta加入黑名单吗？", "是", "否", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Runs only after the second confirmation. The request posts
                                    // to_uid and is handled by blackCallback.
                                    ApiDispatcher.getInstance().request(blackCallback, "post", buildToUidMap(listBean.getUid()), "api/User.Black/add");//添加黑名单
                                    dialogHelper.dismissDialog();
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.tv_comments:
                // The popup is not dismissed by a touch outside it, only by back. The item and its
                // position are passed so the popup can send the comment for that row.
                new XPopup.Builder(getActivity())
                        .dismissOnBackPressed(true)
                        .dismissOnTouchOutside(false)
                        .asCustom(new CustomEditTextBottomPopup(getActivity(), listBean,i))
                        .show();
                commentPosition=i;
                break;
            case R.id.tv_love:
                // An is_love of "0" means the moment is not yet liked, so it calls addLove. Any
                // other value calls cancelLove.
                if (listBean.getIs_love().equals("0")) {
                    addLove(listBean.getId(), i);
                } else {
                    cancelLove(listBean.getId(), i);
                }
                break;
            case R.id.iv_head:
                String uid1 = UserPrefs.getInstance().getString("user_uid", "");
                String sex_me = UserPrefs.getInstance().getString("gender", "");
                // Taps on your own avatar do nothing. For other users the profile opens only when
                // their sex differs from yours. For example, if both values are "2" the method
                // returns, but "1" against "2" opens the profile.
                if (!TextUtils.equals(uid1,listBean.getUid())) {
                    if (TextUtils.equals(listBean.getSex(), "1")) {
                        if (listBean.getSex().equals(sex_me)) {
                            return;
                        }
                    }
                    if (TextUtils.equals(listBean.getSex(), "2")) {
                        if (listBean.getSex().equals(sex_me)) {
                            return;
                        }
                    }
                    Intent intent7 = new Intent(getActivity(), PersonalCenterActivity.class);
                    intent7.putExtra("toUid", listBean.getUid());
                    startActivity(intent7);
                    getActivity().overridePendingTransition(0, 0);
                }
                break;
        }
    }

    /**
     * Closes the first dialog and then asks again in a fresh DialogHelper. The delete request is
     * sent only when the user confirms in this second dialog.
     */
    private void confirmDelete(MomentsListBean.ListBean listBean, String string) {
        dialogHelper.dismissDialog();
        DialogHelper finalDialogHelper = new DialogHelper(getActivity());
        finalDialogHelper.showCommonDialog("温馨提示", "要删除这个动态吗？", "删除", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteMoment(listBean.getId());
                finalDialogHelper.dismissDialog();
            }
        });
    }

    private HashMap<String, String> buildToUidMap(String uid) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("to_uid", uid);
        return paramsMap;
    }

    /**
     * 初次加载
     */
    @Override
    public void onResume() {
        // Runs on every resume, not only the first. It resets to a first-page replace, so
        // returning from compose or detail screens shows fresh data.
        super.onResume();
        isRefresh = true;
        loadMoments();
        loadMomentGuide();
    }

    /**
     * 底部刷新
     */
    private void switchToLoadMore() {
        // Keeps requestId, so the request continues after the last loaded item and the results are
        // appended.
        isRefresh = false;
        loadMode=2;
        loadMoments();
    }
    /**
     * 顶部刷新
     */
    private void switchToRefresh() {
        // Resets the cursor and marks the load as a replace. loadMode 1 makes finishRefresh stop
        // the top indicator.
        loadMode=1;
        requestId="0";
        isRefresh=true;
        loadMoments();
    }
    /**
     * 结束刷新
     */
    private void finishRefresh() {
        // Acts on whichever mode was last set. With loadMode 0, from the initial load, neither
        // indicator is touched. The top indicator is stopped after a 1000 ms delay.
        if (1==loadMode){
            refreshLayout.finishRefresh(1000);
        }else if (2==loadMode){
            refreshLayout.finishLoadMore();
        }
    }
    /**
     * 删除动态
     *
     * @param id 动态id
     */
    private void deleteMoment(String id) {
        // The moment id is sent as moments_id. This path is shared by the delete dialog and by
        // messageHandler.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("moments_id", id);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object resultFromServer) {
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.parseResponse(resultFromServer.toString(), BaseBean.class);
                // A code of "0" means success, and the list then reloads from the first page.
                // Otherwise the server's message is shown.
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                    isRefresh = true;
                    loadMoments();
                } else {
                    Toast.makeText(getContext(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object resultFromServer) {

            }
        }, "post", paramsMap, "api/Third.Moments/delMoments");
    }
    /**
     * 获取新手引导
     */
    private void loadMomentGuide() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // type 1 is sent as an Integer, which is why this map, unlike the others, holds Object
        // values.
        paramsMap.put("type", 1);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object resultFromServer) {
                JsonParser jsonParser = new JsonParser();
                Type responseType = new TypeToken<BaseBean<MomentGuideBean>>() {
                }.getType();
                BaseBean<MomentGuideBean> baseBean = jsonParser.parseResponse((String) resultFromServer, responseType);
                if ("0".equals(baseBean.getCode())) {
                    MomentGuideBean data= (MomentGuideBean) baseBean.getData();
                    // The guide is shown only when status is exactly "0". Any other or empty
                    // status hides it.
                    if (!TextUtils.isEmpty(data.getStatus()) && TextUtils.equals("0",data.getStatus())){
                        guideLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(data.getContent())) {
                            String oldContent = data.getContent();
                            // Matches the shortest text inside each pair of round brackets, so two
                            // bracketed parts are matched separately rather than as one long
                            // match.
                            String regEx = "\\((.*?)\\)";
                            Pattern pattern = Pattern.compile(regEx);
                            Matcher matcher = pattern.matcher(oldContent);
                            SpannableStringBuilder s = new SpannableStringBuilder(oldContent);
                            // 已删除的括号数，用于修正后续匹配在 s 中的位置
                            int removedCount = 0;
                            // Deleting brackets shifts later matches left by 2 each time. For
                            // example, "ab(cd)ef(g)h" becomes "abcdefgh" with "cd" at 2–4 and "g"
                            // at 6–7 in red, and the second match moves from 8–11 to 6–9.
                            while (matcher.find()) {
                                int startIndex = matcher.start() - removedCount;
                                int endIndex = matcher.end() - removedCount;
                                // 先删除掉最后一个字符
                                s.delete(endIndex - 1, endIndex);
                                // 再删除第一个字符
                                s.delete(startIndex, startIndex + 1);
                                // After both brackets are removed, the inner text runs from
                                // startIndex to endIndex − 2.
                                s.setSpan(new ForegroundColorSpan(Color.RED), startIndex, endIndex - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                removedCount += 2;
                            }
                            guideHintView.setText(s);
                        }
                    }else {
                        guideLayout.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object resultFromServer) {

            }
        }, "get", paramsMap, "api/User.Info/taskV4ShowGuide");
    }
    /**
     * 设置评论事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRequestList(String event) {
        // Only the "event_list_comments" string triggers a reload. Other String events posted on
        // the bus are ignored here.
        if (!TextUtils.isEmpty(event) && event.equals("event_list_comments")) {
            isRefresh=true;
            loadMoments();
        }
    }

    /**
     * 评论提交后更新列表项
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUpdateItem(MomentsListBean.ListBean.CommentBean event) {
        if (event != null) {
            // The comment's id is parsed as an int and used as the adapter position to update.
            // Both the comment list and the comment count change for that row.
            adapter.addComment(Integer.valueOf(event.getId()), event);
            adapter.incrementCommentCount(adapter, Integer.valueOf(event.getId()));
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard prevents EventBus from throwing on a second registration if onCreate runs
        // again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so the bus no longer holds this fragment after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        if (adapter!=null){
            adapter.release();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void loadMoments() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // A refresh always asks from "0" whatever requestId holds. Otherwise the stored cursor
        // continues the feed.
        if (isRefresh) {
            paramsMap.put("_request_id", "0");
        } else {
            paramsMap.put("_request_id", requestId);
        }
        paramsMap.put("_rows", pageSize);
        // Captures the mode at send time, so the response is applied as a replace or an append
        // according to the request that caused it.
        final boolean refreshing = isRefresh;
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object resultFromServer) {
                // Stops the indicator before parsing, so it also stops when the response code is
                // not "0".
                finishRefresh();
                JsonParser jsonParser = new JsonParser();
                Type responseType = new TypeToken<BaseBean<MomentsListBean>>() {
                }.getType();
                BaseBean<MomentsListBean> baseBean = jsonParser.parseResponse((String) resultFromServer, responseType);
                if (baseBean.getCode().equals("0")) {
                    moments = baseBean.getData().getList();
                    List<MomentsListBean.ListBean> bannerData = moments;
                    // A replace swaps the adapter data for this page. An append adds it after the
                    // items already shown.
                    if (refreshing) {
                        adapter.setNewData(moments);
                    } else {
                        adapter.addData(moments);
                    }
                    // Only the last item's _request_id is kept. With 20 items, the cursor becomes
                    // that of item 19, and an empty page leaves the cursor unchanged.
                    if (moments != null && moments.size() > 0) {
                        for (int i = 0; i < moments.size(); i++) {
                            if (i == moments.size() - 1) {
                                requestId = moments.get(i).get_request_id();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(Object resultFromServer) {
                finishRefresh();
            }
        }, "post", paramsMap, "api/Third.Moments/listMoments");
    }
    /**
     * Unlikes the moment. On success the row at position is set to state "0" with the love count
     * returned by the server.
     */
    private void cancelLove(String moments_id, int position) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("moments_id", moments_id);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object resultFromServer) {
                finishRefresh();
                JsonParser jsonParser = new JsonParser();
                Type responseType = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = jsonParser.parseResponse((String) resultFromServer, responseType);
                if (baseBean.getCode().equals("0")) {
                    // The count comes from the server response and is not computed locally, so it
                    // reflects likes from other users too.
                    adapter.updateLoveState(adapter,position, "0", baseBean.getData().getLove_count());
                }
            }

            @Override
            public void onFail(Object resultFromServer) {
                finishRefresh();
            }
        }, "post", paramsMap, "api/Third.Moments/cancellove");
    }


    /**
     * Mirror of cancelLove. On success it marks the row as liked ("1") with the server's count.
     */
    private void addLove(String moments_id, int position) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("moments_id", moments_id);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object resultFromServer) {
                finishRefresh();
                JsonParser jsonParser = new JsonParser();
                Type responseType = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = jsonParser.parseResponse((String) resultFromServer, responseType);
                if (baseBean.getCode().equals("0")) {
                    adapter.updateLoveState(adapter,position, "1", baseBean.getData().getLove_count());
                }
            }

            @Override
            public void onFail(Object resultFromServer) {
                finishRefresh();
            }
        }, "post", paramsMap, "api/Third.Moments/love");
    }
    /**
     * Shared by every blacklist request. On success it reloads with the current isRefresh value,
     * so that flag decides whether the page replaces the list or is appended to it.
     */
    private ResultCallback blackCallback = new ResultCallback() {
        @Override
        public void onSuccess(Object resultFromServer) {
            JsonParser jsonParser = new JsonParser();
            BaseBean baseBean = jsonParser.parseResponse((String) resultFromServer, BaseBean.class);
            if ("0".equals(baseBean.getCode())) {
                ToastUtils.showToast(getActivity(), "已拉黑");
                loadMoments();
            } else {
                ToastUtils.showToast(getActivity(), "操作失败");
            }
        }

        @Override
        public void onFail(Object resultFromServer) {

        }
    };

}

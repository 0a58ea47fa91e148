package com.valnorix.ijo.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.JsonConverter;
import cn.valnorix.api.JsonTypeToken;
import cn.valnorix.api.ResultCallback;

import com.valnorix.app.utils.ToastUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.OftenPicAdapter;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.CyyEvent;
import com.valnorix.ijo.bean.socket_bean.OftenPicBean;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发招呼界面(图片)的fragment：列出已保存的招呼图片，选中的一张交给聊天页发送
 */
public class AddSayHiPicFragment extends BaseFragment2 {

    private List<OftenPicBean> picList = new ArrayList<>();
    private OftenPicAdapter adapter;

    @Override
    public View createView() {
        return View.inflate(getActivity(), R.layout.fragment_add_say_hi, null);
    }

    @Override
    public void loadData() {
        RecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new OftenPicAdapter(picList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                select(position);
            }
        });
        loadPictures();
    }

    private void loadPictures() {
        Map<String, Object> map = new HashMap<>();
        map.put("_request_id", 0);
        map.put("_rows", 20);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object tag) {
                Type type = new JsonTypeToken<BaseListBean<OftenPicBean>>() {}.getType();
                BaseListBean<OftenPicBean> baseBean = new JsonConverter().fromJson(tag.toString(), type);
                if ("0".equals(baseBean.getCode())) {
                    picList.clear();
                    if (baseBean.getData().getList() != null) {
                        picList.addAll(baseBean.getData().getList());
                    }
                    if (!picList.isEmpty()) {
                        select(0);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object tag) {
            }
        }, "get", map, "api/room.greet/listsImage");
    }

    private void select(int position) {
        for (int i = 0; i < picList.size(); i++) {
            picList.get(i).setLongSelected(i == position);
        }
        adapter.notifyDataSetChanged();
        OftenPicBean bean = picList.get(position);
        CyyEvent cyyEvent = new CyyEvent();
        cyyEvent.setMessage("refreshCyyPic");
        cyyEvent.setPicUrl(bean.getUrl());
        cyyEvent.setWidth(bean.getWidth());
        cyyEvent.setHeight(bean.getHeight());
        EventBus.getDefault().post(cyyEvent);
    }
}

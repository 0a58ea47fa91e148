package com.valnorix.ijo.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.JsonConverter;
import cn.valnorix.api.JsonTypeToken;
import cn.valnorix.api.ResultCallback;

import com.valnorix.app.utils.ToastUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.OftenLanguageAdapter;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.CyyEvent;
import com.valnorix.ijo.bean.OftenLanguageBean;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发招呼界面(文字常用语)的fragment：列出已保存的文字招呼，选中的一条交给聊天页发送
 */
public class AddSayHiFragment extends BaseFragment2 {

    private List<OftenLanguageBean> languageList = new ArrayList<>();
    private OftenLanguageAdapter adapter;
    /**
     * 1: 选中第一条；其他值: 不选中任何一条
     */
    private int defaultMode = 1;

    @Override
    public View createView() {
        return View.inflate(getActivity(), R.layout.fragment_add_say_hi, null);
    }

    @Override
    public void loadData() {
        RecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OftenLanguageAdapter(languageList, getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                select(position);
            }
        });
        loadLanguages();
    }

    private void loadLanguages() {
        Map<String, Object> map = new HashMap<>();
        map.put("_request_id", 0);
        map.put("_rows", 20);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object tag) {
                Type type = new JsonTypeToken<BaseListBean<OftenLanguageBean>>() {}.getType();
                BaseListBean<OftenLanguageBean> baseBean = new JsonConverter().fromJson(tag.toString(), type);
                if ("0".equals(baseBean.getCode())) {
                    languageList.clear();
                    if (baseBean.getData().getList() != null) {
                        languageList.addAll(baseBean.getData().getList());
                    }
                    selectDefault(defaultMode);
                } else {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object tag) {
            }
        }, "get", map, "api/Room.Greet/listsText");
    }

    /**
     * 切到文字页时调用：1 选中第一条常用语，其他值清除选中
     */
    public void selectDefault(int first) {
        defaultMode = first;
        if (first == 1 && !languageList.isEmpty()) {
            select(0);
            return;
        }
        for (OftenLanguageBean bean : languageList) {
            bean.setSelected(false);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void select(int position) {
        for (int i = 0; i < languageList.size(); i++) {
            languageList.get(i).setSelected(i == position);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        CyyEvent cyyEvent = new CyyEvent();
        cyyEvent.setMessage("refreshCyyText");
        cyyEvent.setText(languageList.get(position).getContent());
        EventBus.getDefault().post(cyyEvent);
    }
}

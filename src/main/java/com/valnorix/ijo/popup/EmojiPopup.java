/*
 * Bottom sheet that shows emojis in an eight-column grid and passes the content of the tapped
 * emoji to a listener. onCreate binds the views, attaches the adapter and click handler, and then
 * sends a GET request to the emoji endpoint. The parsed list is kept in emojiList and handed to
 * the adapter, so clicks index into the same list that is shown. A response code other than "0",
 * or a failed request, only shows a toast and leaves the grid empty.
 */
package com.valnorix.ijo.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.lxj.xpopup.core.BottomPopupView;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.EmojiBean;
import com.valnorix.ijo.bean.ListBean;

import cn.valnorix.api.BaseQuickAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class EmojiPopup extends BottomPopupView {
    private Context hostContext;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Set only by a successful load; onEmojiClicked reads from it by adapter position.
     */
    private List<EmojiBean> emojiList;
    private EmojiAdapter emojiAdapter;
    private EmojiSelectListener selectListener;

    public EmojiPopup(@NonNull Context context) {
        super(context);
        this.hostContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new GridLayoutManager(hostContext, 8));
        emojiAdapter = new EmojiAdapter();
        recyclerView.setAdapter(emojiAdapter);
        emojiAdapter.setOnItemClickListener((adapter, v, pos) -> onEmojiClicked(adapter, v, pos));
        // Runs last because its callback writes into emojiAdapter, which must already exist by
        // then.
        loadEmojis();
    }

    private void onEmojiClicked(BaseQuickAdapter adapter, View v, int pos) {
        // Taps are ignored unless a listener was set through setOnClick.
        if (selectListener != null) {
            selectListener.onEmojiSelected(emojiList.get(pos).getContent());
        }
    }

    private void loadEmojis() {
        Type type = new TypeToken<BaseListBean<EmojiBean>>() {
        }.getType();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                BaseListBean bean = (BaseListBean) new JsonParser().fromJson(object.toString(), type);
                // Only code "0" counts as success; any other code shows the server's msg as a
                // toast.
                if ("0".equals(bean.getCode())) {
                    ListBean data = bean.getData();
                    emojiList = data.getList();
                    emojiAdapter.setNewData(emojiList);
                } else {
                    ToastUtils.showToast(hostContext, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object object) {
                ToastUtils.showToast(hostContext, "请检查网络并重试！");
            }

        }, "get", buildRequestParams(), "api/room.message/emoji");
    }

    private HashMap<String, String> buildRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        // Fixed paging values are sent as strings: a request id of "0" and a row count of "20".
        params.put("_request_id", "0");
        params.put("_rows", "20");

        return params;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.emj_popup;
    }

    public void setOnClick(EmojiSelectListener listener) {
        this.selectListener = listener;
    }

    public interface EmojiSelectListener {
        void onEmojiSelected(String content);
    }

}

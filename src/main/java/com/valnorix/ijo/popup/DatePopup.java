/*
 * Bottom popup that shows an eight-column grid of emoji loaded from the server and reports the
 * tapped emoji's content to a listener. onCreate binds the recycler view, installs the adapter and
 * click handler, then starts loadEmojis. A response with code "0" sets both emojiList and the
 * adapter data from the same list. setOnClick may be called before or after showing, since the
 * listener is read only when an item is tapped.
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
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.lxj.xpopup.core.BottomPopupView;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.EmojiBean;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class DatePopup extends BottomPopupView {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private EmojiAdapter adapter;
    private List<EmojiBean> emojiList;
    private Context context;
    /**
     * Null until setOnClick is called; taps are ignored while it is null.
     */
    private DatePopup.EmojiSelectListener listener;

    public DatePopup(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 8));
        adapter = new EmojiAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        loadEmojis();

    }


    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (listener != null) {

            // emojiList is the same list given to the adapter, so the tapped position indexes the
            // item shown.
            listener.onEmojiSelected(emojiList.get(position).getContent());

        }
    }


    private void loadEmojis() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                Type type = new TypeToken<BaseListBean<EmojiBean>>() {
                }.getType();
                BaseListBean<EmojiBean> bean = new JsonParser().fromJson(object.toString(), type);
                if ("0".equals(bean.getCode())) {
                    ListBean<EmojiBean> listBean = bean.getData();
                    emojiList = listBean.getList();
                    adapter.setNewData(emojiList);


                } else {
                    // A non-zero code shows the server's message, and the adapter keeps whatever
                    // data it had.
                    ToastUtils.showToast(context, bean.getMsg());

                }
            }

            @Override
            public void onFail(Object error) {
                ToastUtils.showToast(context, "请检查网络并重试！");
            }
        }, "get", buildParams(), "api/room.message/emoji");
    }

    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        // Asks for the first page, cursor 0, with 20 rows; no further pages are requested, so only
        // that page is shown.
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.emj_popup;
    }

    public void setOnClick(DatePopup.EmojiSelectListener listener) {
        this.listener = listener;
    }

    public interface EmojiSelectListener {
        void onEmojiSelected(String content);
    }
}

/*
 * Shows a centered profile card for the user in toUid. On creation it posts to_uid to the openCard
 * endpoint and fills the nickname, fan count, avatar and follow label from the reply. The reply's
 * to_uid is kept in targetUid, and the follow button then switches between the attention add and
 * del endpoints using that value. The following flag flips on each click before the request
 * answers, and the request's onFail puts it back. The match-video and gift buttons dismiss the
 * card and then call the listener the host has set.
 */
package com.valnorix.ijo.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.HttpClient;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.lxj.xpopup.core.CenterPopupView;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.AttentionBean;
import com.valnorix.ijo.bean.OpenCardBean;
import com.valnorix.app.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import app.ui.AvatarView;

public class OpenCardPopup extends CenterPopupView {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_head)
    AvatarView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.btn_match_video)
    TextView btnMatchVideo;
    @BindView(R.id.btn_send_gift)
    TextView btnSendGift;
    @BindView(R.id.btn_follow)
    TextView btnFollow;
    private OnSendGiftListener sendGiftListener;
    /**
     * Read only in initView to show or hide the match-video button, so it must hold its value
     * before onCreate runs.
     */
    private boolean showMatchVideo;
    private Context context;
    /**
     * Sent as to_uid to the openCard request; with the one-argument constructor it stays 0.
     */
    private int toUid;

    /**
     * Set from the openCard reply and sent by buildParams for follow and unfollow; null until that
     * reply succeeds with code "0".
     */
    private String targetUid;
    /**
     * Tells the click handler whether to unfollow or follow; it is flipped at once on click, and
     * each request's onFail restores it.
     */
    private boolean following;

    public OpenCardPopup(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public OpenCardPopup(@NonNull Context context, int toUid) {
        this(context);
        this.toUid = toUid;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.open_card_popup;
    }

    @Override
    protected void onCreate() {
        // super.onCreate inflates the layout that ButterKnife.bind looks up, and initView needs
        // the bound fields, so this order must hold.
        super.onCreate();
        ButterKnife.bind(this);

        initView();
    }

    @OnClick(R.id.iv_close)
    public void setClose(View view) {
        dismiss();
    }

    /**
     * Card fields are filled only when the reply code is "0"; any other code leaves the layout
     * defaults, and a failed request dismisses the card.
     */
    private void initView() {
        LogUtils.d("initView()","mIsShowVideo="+showMatchVideo);
        if (showMatchVideo){
            btnMatchVideo.setVisibility(VISIBLE);
        }else {
            btnMatchVideo.setVisibility(GONE);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", String.valueOf(toUid));
        HttpClient.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser jsonParser = new JsonParser();
                // The anonymous TypeToken subclass keeps the generic type so the parser can build
                // BaseBean<OpenCardBean>; data is cast to String, so the reply must arrive as
                // text.
                BaseBean<OpenCardBean> bean = jsonParser.fromJson((String) data, new TypeToken<BaseBean<OpenCardBean>>() {
                }.getType());
                if ("0".equals(bean.getCode())) {
                    OpenCardBean cardBean = bean.getData();
                    tvNickname.setText(cardBean.getNickname());
                    tvFans.setText(context.getString(R.string.fans_num_text, cardBean.getFans_count()));
                    ImageLoader.with(context).load(cardBean.getAvatar()).into(ivHead);
                    targetUid = cardBean.getTo_uid();
                    // An is_attention of "1" means already followed, so the button offers cancel
                    // and following becomes true; any other value offers follow.
                    if (cardBean.getIs_attention().equals("1")) {
                        btnFollow.setText(context.getString(R.string.cancel_follow_text));
                        following = true;
                    } else {
                        btnFollow.setText(context.getString(R.string.follow_text));
                        following = false;
                    }
                }
            }

            @Override
            public void onFail(Object error) {
                dismiss();
            }
        }, "post", params, "groupchat/Room/openCard");
    }

    @OnClick({R.id.btn_follow, R.id.btn_match_video, R.id.btn_send_gift})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_follow:
                // Example: following is false, so a click calls follow() and sets it true at once;
                // a second click before the reply then sends the del request. If the add request
                // fails, its onFail sets following back to false.
                if (following) {
                    cancelFollow();
                    following = false;
                } else {
                    follow();
                    following = true;
                }
                break;
            case R.id.btn_match_video:
                dismiss();
                if (matchVideoListener != null) {
                    matchVideoListener.onMatchVideo();
                }
                break;
            case R.id.btn_send_gift:
                dismiss();
                if (sendGiftListener != null) {
                    sendGiftListener.onSendGift();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts targetUid to the attention del endpoint. On code "0" the fan count is refreshed from
     * the reply. The last setText runs after the check, so whatever the code, the button ends on
     * follow_text.
     */
    private void cancelFollow() {
        HttpClient.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser jsonParser = new JsonParser();
                BaseBean<AttentionBean> bean = jsonParser.fromJson((String) data, new TypeToken<BaseBean<AttentionBean>>() {
                }.getType());
                if (bean.getCode().equals("0")) {
                    btnFollow.setText(context.getString(R.string.cancel_follow_text));
                    tvFans.setText(context.getString(R.string.fans_num_text, bean.getData().getFans_count()));
                }
                btnFollow.setText(context.getString(R.string.follow_text));
            }

            @Override
            public void onFail(Object error) {
                // Restores the flag that the click handler cleared.
                following = true;
            }
        }, "post", buildParams(), "api/User.Attention/del");
    }


    /**
     * 关注
     */
    private void follow() {
        // Posts targetUid to the attention add endpoint; on code "0" the button offers cancel and
        // the fan count comes from the reply.
        HttpClient.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser jsonParser = new JsonParser();

                Type type = new TypeToken<BaseBean<AttentionBean>>() {
                }.getType();
                BaseBean<AttentionBean> bean = jsonParser.fromJson((String) data, type);
                if (bean.getCode().equals("0")) {
                    btnFollow.setText(context.getString(R.string.cancel_follow_text));
                    tvFans.setText(context.getString(R.string.fans_num_text, bean.getData().getFans_count()));

                }
            }

            @Override
            public void onFail(Object error) {
                // Restores the flag that the click handler set, so the next click tries to follow
                // again.
                following = false;
            }
        }, "post", buildParams(), "api/User.Attention/add");
    }

    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", targetUid);
        return params;
    }

    public void setOnSendGiftListener(OnSendGiftListener listener) {
        this.sendGiftListener = listener;
    }

    public interface OnSendGiftListener {
        void onSendGift();
    }

    private OnMatchVideoListener matchVideoListener;

    public interface OnMatchVideoListener {
        void onMatchVideo();
    }

    public void setonMatchVideoListener(OnMatchVideoListener listener) {
        this.matchVideoListener = listener;
    }
}

/*
 * Shows another user's profile with a close icon, two action buttons that dismiss the dialog and
 * hand off to optional listeners, and a follow button that toggles between follow and unfollow
 * requests. The local following flag flips as soon as the button is tapped, before the server
 * answers. The matching onFail resets it, while a "0" reply updates the button label and fan count
 * from the returned data. Both requests send only to_uid, so setToUid() must be called before the
 * follow button is used.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.AttentionBean;

import java.lang.reflect.Type;
import java.util.HashMap;

public class UserProfileDialog extends Dialog {
    private String toUid;
    /**
     * Starts false, so the first tap on the follow button sends the add request.
     */
    private boolean following;
    private OnMatchVideoListener matchVideoListener;
    private OnSendGiftListener sendGiftListener;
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
    private Context context;

    @OnClick(R.id.iv_close)
    public void setClose(View view){
        dismiss();

    }


    @OnClick({R.id.btn_match_video, R.id.btn_send_gift, R.id.btn_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_match_video:
                // The dialog is dismissed before the listener runs; with no listener set, the tap
                // only closes it.
                dismiss();
                if (matchVideoListener != null){
                    matchVideoListener.onTriggered();
                }

                break;
            case R.id.btn_send_gift:
                dismiss();
                if (sendGiftListener != null){
                    sendGiftListener.onTriggered();
                }

                break;
            case R.id.btn_follow:
                // Saved here because the success callbacks below read strings through it.
                context = getContext();
                if (following) {
                    unfollow();
                    following = false;
                }else {
                    follow();
                    following = true;
                }
                break;
        }
    }

    private void unfollow(){
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<AttentionBean>>() {
                }.getType();

                String json = (String) result;
                BaseBean<AttentionBean> bean = parser.parseJson(json,type);
                // Only code "0" changes the views: the label goes back to the follow text and the
                // fan count is formatted from fans_count.
                if (bean.getCode().equals("0")){
                    btnFollow.setText(context.getString(R.string.follow_text));
                    tvFans.setText(context.getString(R.string.fans_num_text,bean.getData().getFans_count()));

                }
            }

            @Override
            public void onFail(Object result) {
                // Restores the flag that was flipped when the tap was handled.
                following = true;
            }
        }, "post", buildParams(), "api/User.Attention/del");

    }

    private void follow() {
//follow
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<AttentionBean>>() {
                }.getType();

                String json = (String) result;
                BaseBean<AttentionBean> bean = parser.parseJson(json,type);
                if (bean.getCode().equals("0")){
                    btnFollow.setText(context.getString(R.string.cancel_follow_text));
                    tvFans.setText(context.getString(R.string.fans_num_text,bean.getData().getFans_count()));

                }
            }

            @Override
            public void onFail(Object result) {
                following = false;
            }
        }, "post", buildParams(), "api/User.Attention/add");

    }

    /**
     * A new map is built for each request, so a toUid set after the dialog opened is still used.
     */
    private HashMap<String, String> buildParams() {
        HashMap<String,String> map = new HashMap<>();
        map.put("to_uid",toUid);
        return map;

    }

    protected UserProfileDialog(Context context) {
        super(context);
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }


    public interface OnMatchVideoListener {
        void onTriggered();
    }





    public interface OnSendGiftListener{
        void onTriggered();
    }
}

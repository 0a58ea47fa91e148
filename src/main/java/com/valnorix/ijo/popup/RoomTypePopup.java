/*
 * Shows a centered popup where the user picks one of four room types, stores the choice in user
 * preferences, and asks the server to create a group chat room of that type. onCreate binds the
 * views and restores the stored choice as a visible checkmark. Each row click saves a new code at
 * once, and the OK button re-reads the saved code and posts it to "groupchat/Room/create". A reply
 * code of "0" opens EmptyHolder with the returned push URL and room id; codes 1021 to 1024 show a
 * shared TipsDialog, and any other code shows the server message as a toast.
 */
package com.valnorix.ijo.popup;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.HttpCallback;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.lxj.xpopup.core.CenterPopupView;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.CreateBean;

import app.ui.TipsDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import swb.ijp.chat.EmptyHolder;
import swb.ijp.chat.HomeActivity;
import swb.ijp.chat.IdCardUploadActivity;
import swb.ijp.chat.OpenVipActivity;

/**
 * The hosting Context must be a HomeActivity, because the constructor casts it and the request
 * flow uses that activity's loading dialog.
 */
public class RoomTypePopup extends CenterPopupView{

    private Context                     context;
    /**
     * The same object as context, cast to HomeActivity so setCreateRoom can show the loading
     * dialog and dismiss it in both callbacks.
     */
    private HomeActivity loadingView;
    /**
     * Built lazily by the first showTipDialog call and then reused for every later reply code.
     */
    private TipsDialog confirmDialog;
    /**
     * The selected room type as a string code from "0" to "3", read from and written to UserPrefs
     * under the key "roomType".
     */
    private String roomType;

    @BindView(R.id.iv_sing_song_select)
    ImageView ivSingSongSelect;
    @BindView(R.id.rl_sing_song_contain)
    RelativeLayout rlSingSongContain;
    @BindView(R.id.iv_love_select)
    ImageView ivLoveSelect;
    @BindView(R.id.rl_love_contain)
    RelativeLayout rlLoveContain;
    @BindView(R.id.iv_chat_select)
    ImageView ivChatSelect;
    @BindView(R.id.rl_chat_contain)
    RelativeLayout rlChatContain;
    @BindView(R.id.iv_tv_select)
    ImageView ivTvSelect;
    @BindView(R.id.rl_tv_contain)
    RelativeLayout rlTvContain;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    public RoomTypePopup(@NonNull Context context) {
        super(context);
        this.context = context;
        // Throws ClassCastException when the popup is built from any context that is not a
        // HomeActivity.
        loadingView = (HomeActivity) this.context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_window_room_type;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding has to come before loadRoomType, since the ImageView fields stay null until
        // ButterKnife assigns them.
        ButterKnife.bind(this);
        loadRoomType();
    }

    /**
     * Shows exactly one selection checkmark to match the stored code: "0" sing song, "1" love, "2"
     * chat, "3" tv. Any other stored value matches no branch, so every checkmark keeps the
     * visibility set in the layout.
     */
    private void loadRoomType() {
        // When nothing is stored the default is "2", so a first-time user sees the chat row
        // checked.
        roomType = UserPrefs.getInstance().getString("roomType","2");
        if ("2".equals(roomType)){
            ivChatSelect.setVisibility(View.VISIBLE);
            ivLoveSelect.setVisibility(View.GONE);
            ivSingSongSelect.setVisibility(View.GONE);
            ivTvSelect.setVisibility(View.GONE);
        }else if("0".equals(roomType)) {
            ivChatSelect.setVisibility(View.GONE);
            ivLoveSelect.setVisibility(View.GONE);
            ivSingSongSelect.setVisibility(View.VISIBLE);
            ivTvSelect.setVisibility(View.GONE);
        }else if ("1".equals(roomType)){
            ivChatSelect.setVisibility(View.GONE);
            ivLoveSelect.setVisibility(View.VISIBLE);
            ivSingSongSelect.setVisibility(View.GONE);
            ivTvSelect.setVisibility(View.GONE);
        }else if ("3".equals(roomType)){
            ivChatSelect.setVisibility(View.GONE);
            ivLoveSelect.setVisibility(View.GONE);
            ivSingSongSelect.setVisibility(View.GONE);
            ivTvSelect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Row clicks change only the checkmarks and the stored code; the server call happens only from
     * tv_ok.
     */
    @OnClick({R.id.rl_sing_song_contain, R.id.rl_love_contain, R.id.rl_chat_contain, R.id.rl_tv_contain, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_sing_song_contain:
                // The choice is persisted right away, so it survives even if the popup is closed
                // without pressing OK.
                UserPrefs.getInstance().putString("roomType","0");
                ivChatSelect.setVisibility(View.GONE);
                ivLoveSelect.setVisibility(View.GONE);
                ivSingSongSelect.setVisibility(View.VISIBLE);
                ivTvSelect.setVisibility(View.GONE);
                break;
            case R.id.rl_love_contain:
                ivChatSelect.setVisibility(View.GONE);
                ivLoveSelect.setVisibility(View.VISIBLE);
                ivSingSongSelect.setVisibility(View.GONE);
                ivTvSelect.setVisibility(View.GONE);
                UserPrefs.getInstance().putString("roomType","1");
                break;
            case R.id.rl_chat_contain:
                ivChatSelect.setVisibility(View.VISIBLE);
                ivLoveSelect.setVisibility(View.GONE);
                ivSingSongSelect.setVisibility(View.GONE);
                ivTvSelect.setVisibility(View.GONE);
                UserPrefs.getInstance().putString("roomType","2");
                break;
            case R.id.rl_tv_contain:
                ivChatSelect.setVisibility(View.GONE);
                ivLoveSelect.setVisibility(View.GONE);
                ivSingSongSelect.setVisibility(View.GONE);
                ivTvSelect.setVisibility(View.VISIBLE);
                UserPrefs.getInstance().putString("roomType","3");
                break;
            case R.id.tv_ok:
                dismiss();
                // Re-reads the stored code rather than trusting the field, because row clicks
                // update only UserPrefs and leave roomType unchanged.
                roomType = UserPrefs.getInstance().getString("roomType","2");
                LogUtils.d("status:==============",roomType);
                setCreateRoom(roomType);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the room type and routes the parsed reply by its code. The loading dialog opens before
     * the request and is dismissed in both onFail and onSuccess.
     */
    private void setCreateRoom(String status) {
        loadingView.showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // The only request parameter; for example, choosing the tv row sends room_type = "3".
        params.put("room_type", status);
        ApiDispatcher.getInstance().request(new HttpCallback() {
            @Override
            public void onFail(Object data) {
                loadingView.dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                loadingView.dismissLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<CreateBean>>(){}.getType();
                // The raw response is cast to String and parsed into a BaseBean whose data is a
                // CreateBean holding push_url and room_id.
                BaseBean<CreateBean> baseBean = jsonParser.fromJson((String) data, type);
                // Only code "0" goes on to open the room, using the push URL and room id from the
                // reply.
                if (baseBean.getCode().equals("0")) {
                    String pushUrl = baseBean.getData().getPush_url();
                    String roomId = baseBean.getData().getRoom_id();
                    startChatRoom(pushUrl, roomId);
                }else if (baseBean.getCode().equals("1021")){
                    showTipDialog(context,context.getString(R.string.house_owner_tips_text),true,"1021");
                }else if (baseBean.getCode().equals("1022")){
                    showTipDialog(context,context.getString(R.string.gtoup_auth_ing_text),false,"1022");
                }else if (baseBean.getCode().equals("1023")){
                    showTipDialog(context,context.getString(R.string.auth_fail_tips_text),true,"1023");
                }else if (baseBean.getCode().equals("1024")){
                    showTipDialog(context,context.getString(R.string.group_auth_not_vip_text),false,"1024");
                }else {
                    // Any code that is not listed falls back to a toast showing the server's msg
                    // field.
                    ToastUtils.showToast(context,baseBean.getMsg());
                }
            }
        }, "post", params, "groupchat/Room/create");
    }

    /**
     * Starts EmptyHolder with the push URL under "chat_room", the room id under "chat_room_id",
     * and the fixed int 1 under "chat_room_crole".
     */
    private void startChatRoom(String url, String roomId) {
        Intent intent = new Intent(getContext(), EmptyHolder.class);
        intent.putExtra("chat_room", url);
        LogUtils.d("floatWindow()", "pushUrl="+url);
        intent.putExtra("chat_room_id", roomId);
        intent.putExtra("chat_room_crole", 1);
        context.startActivity(intent);
    }

    /**
     * Sets up and shows the shared TipsDialog for one reply code. Because the dialog is created
     * only once, the message and isSingle values from later calls take effect only through the
     * setters below.
     */
    private void showTipDialog(Context context, String message, boolean isSingle,String code){
        if (confirmDialog == null) {
            confirmDialog = new TipsDialog(context, message, isSingle);
        }
        // The cancel text is reset on every call, since a reused dialog may still hold changes
        // from an earlier code.
        confirmDialog.setCancelText(context.getString(R.string.cancel));
        // Codes 1021 and 1023 update the body text; 1022 sets the title and OK text; 1024 sets
        // title-and-content text, OK text and a different OK colour.
        if (code.equals("1021") || code.equals("1023")) {
            confirmDialog.setMessage(message);
        }else if (code.equals("1022")){
            confirmDialog.setOkText(context.getString(R.string.i_got_it_text));
            confirmDialog.setTitle(context.getString(R.string.gtoup_auth_ing_text));
            confirmDialog.setOkTextColor(getResources().getColor(R.color.color_c333333));
        }else if (code.equals("1024")){
            confirmDialog.setOkText(context.getString(R.string.become_vip));
            confirmDialog.showTitleAndContent(context.getString(R.string.group_pass_the_audit_text));
            confirmDialog.setOkTextColor(getResources().getColor(R.color.color_cff218e));
        }
        // The OK listener is replaced on each call, so it always acts on the code from the most
        // recent reply.
        confirmDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (code.equals("1021") || code.equals("1023")) {
                    confirmDialog.dismiss();
                    context.startActivity(new Intent(getContext(), IdCardUploadActivity.class));
                }else if (code.equals("1022")){
                    confirmDialog.dismiss();
                }else if (code.equals("1023")){

                }else if (code.equals("1024")){
                    confirmDialog.dismiss();
                    context.startActivity(new Intent(getContext(), OpenVipActivity.class));
                }

            }
        });
        // Shows the dialog after the popup has already been dismissed, using the activity context
        // that was passed in.
        confirmDialog.show();
    }
}

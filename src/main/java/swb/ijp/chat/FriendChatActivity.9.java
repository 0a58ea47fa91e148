package swb.ijp.chat;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.RecordPopup;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.VipRechargeDialog;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyPhotoItemBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.PersonalPhotoAdapter;
import com.valnorix.ijo.adapter.FriendChatAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.CyyEvent;
import com.valnorix.ijo.bean.EventBusBean;
import com.valnorix.ijo.bean.FreeExperienceCouponBean;
import com.valnorix.ijo.bean.MyCustomeChatBean;
import com.valnorix.ijo.bean.ReadMsgUpdateEvent;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.app.utils.LoadingDialog2;
import com.valnorix.app.utils.UserInfoCache;
import com.valnorix.app.utils.WeakHandler;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import swb.ijp.common.view.input.ChatInputEditText;

public class FriendChatActivity extends BaseActivity  implements View.OnClickListener, View.OnTouchListener, WeakHandler.MessageListener {
    
    JsonParser gson = new JsonParser();
    @BindView(R.id.friend_chat_rv)
    RecyclerView friendChatRv;//消息
    String toUid = ""; //聊天对象Uid
    @BindView(R.id.et_input_content)
    ChatInputEditText etInputContent; // 编辑
    @BindView(R.id.iv_send)
    TextView ivSend; // 发送
    @BindView(R.id.tv_free_call)
    TextView tvFreeCall;
    FriendChatAdapter mAdapter; //消息适配器
    List<MyCustomeChatBean> mData = new ArrayList<>(); //消息数据
    boolean isRequest = false;
    RecyclerView albumRv;
    RecordPopup recordPopup;
    private int sendType; //发送类型 0文字 1图片 2语音
    private LoadingDialog2 emojiHelper;

    VipRechargeDialog mPopup = new VipRechargeDialog(this);
    private UserInfoBean userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_chat;
    }

    private String chatSessionId;

    /**
     * 请求优惠券
     */
    private void loadCouponCount() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                chatSessionId = "0";
                emojiHelper.dismiss();
            }
            @Override
            public void onSuccess(Object response) {
                Log.e("TAG",response.toString());
                JsonParser gson = new JsonParser();
                Type type = new TypeToken<BaseBean<FreeExperienceCouponBean>>() {}.getType();
                BaseBean<FreeExperienceCouponBean> bean = gson.fromJson((String) response, type);
                if (bean.getCode().equals("0")) {
                    chatSessionId = bean.getData().getTotal();
                    if(bean.getData().getTotal().equals("0")){
                        tvFreeCall.setVisibility(View.GONE);
                    }else{
                        if(!UserInfoCache.getInstance().isAnchorUser()){
                            tvFreeCall.setVisibility(View.GONE);
                            tvFreeCall.setText("剩余"+bean.getData().getTotal()+"张");
                        }
                    }
                }
                emojiHelper.dismiss();
            }
        }, "post", params, "api/User.Info/getCouponList");
    }

    /**
     * 更新优惠券数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCouponCount(EventBusBean event) {
        if (event.getMessage().equals("refreshCouponCount")) {
            loadCouponCount();
        }
    }


    /**
     * 消息变为已读
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMessageRead(ReadMsgUpdateEvent event) {
        if (event.getUid().equals(toUid)) {
            if (mData != null && mData.size() > 0) {
                for (int i = 0; i < mData.size(); i++) {
                    if(!"2".equals(mData.get(i).getData().getStatus())){
                        mData.get(i).getData().setStatus(!TextUtils.isEmpty(mData.get(i).getStatus()) && mData.get(i).getData().getStatus().equals("2") ? "2" : "1");
                    }
                  
                }
                friendChatRv.smoothScrollToPosition(mData.size() - 1);
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    String commonPicUrl;
    String picWidth;
    String picHeight;
    private String voiceUrl;
    long recordSeconds;

    /**
     * 接收Cyy 信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCyy(CyyEvent event) {
        if(TextUtils.isEmpty(event.getMessage())){
            return;
        }
        if (event.getMessage().equals("refreshCyyText")) {
            String eventString = event.getText();
            etInputContent.setText(eventString);
            etInputContent.setFocusable(true);
            etInputContent.setClickable(true);
            etInputContent.setFocusableInTouchMode(true);
            ivSend.setBackgroundResource(R.drawable.bg_btn);
            ivSend.setClickable(true);
            sendType=0;
        }
        if (event.getMessage().equals("refreshCyyPic")) {
             commonPicUrl = event.getPicUrl();
             picWidth = event.getWidth();
             picHeight = event.getHeight();
            ivSend.setBackgroundResource(R.drawable.bg_btn);
            ivSend.setClickable(true);
            sendType=1;
        }
        if (event.getMessage().equals("refreshCyyVOICE")) {
             voiceUrl = event.getVoiceUrl();
             recordSeconds = Integer.parseInt(event.getVoiceTime());
            ivSend.setBackgroundResource(R.drawable.bg_btn);
            ivSend.setClickable(true);
            sendType=2;
        }
        System.out.println("发送类型来了---->"+sendType);


    }

    /**
     * 打开视频页面
     */
    @OnClick(R.id.tv_free_call)
    public void doCallVideo() {
        EventBus.getDefault().post("to_home_match_start");
        handleBack(1);
    }


    private ArrayList<MyPhotoItemBean> photoList = new ArrayList<>();
    private PersonalPhotoAdapter photoAdapter;

    private void loadAlbumList() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonParser gson = new JsonParser();
                Type type = new TypeToken<BaseListBean<MyPhotoItemBean>>() {
                }.getType();
                BaseListBean<MyPhotoItemBean> res = gson.fromJson((String) response, type);
                if ("0".equals(res.getCode())) {
                    List<MyPhotoItemBean> list = res.getData().getList();
                    photoList.clear();
                    photoList.addAll(list);
                    photoAdapter.setNewData(list);
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", buildUserParams(), "api/User.Album/lists_message");
    }

    private void initAlbumRecycler() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        albumRv.setLayoutManager(llm);

        photoAdapter = new PersonalPhotoAdapter();
        albumRv.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyPhotoItemBean item = (MyPhotoItemBean) adapter.getItem(position);
                if ("1".equals(item.getAlbum_status())) {
                    openPhotoViewer(position);
                } else {
                    mPopup.show();
                }
            }
        });
    }

    private void openPhotoViewer(int position) {
        Intent intent = new Intent(this, PersonalPhotoActivity.class);
        ArrayList<MyPhotoItemBean> data = new ArrayList<>();
        for (MyPhotoItemBean bean : photoList) {
            if ("1".equals(bean.getAlbum_status())) {
                data.add(bean);
            }
        }
        intent.putExtra("data", data);
        intent.putExtra("userInfo", userInfo);
        intent.putExtra("position", position);
        intent.putExtra("toUid", toUid);
        startActivity(intent);
    }



    class PopupOftenUseLanguage {
        @BindView(R.id.often_language_rv)
        RecyclerView oftenLanguageRv;
        @BindView(R.id.iv_add)
        ImageView ivAdd;
        @BindView(R.id.tv_send)
        TextView tvSend;

        public PopupOftenUseLanguage(View v) {
            ButterKnife.bind(this, v);
        }
    }


}

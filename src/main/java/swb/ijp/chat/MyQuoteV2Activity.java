/*
 * Price-editing screen in which the pickers are QuoteLevelDialogs built from lists of
 * SystemConfigurationBean.AnchorQuote levels read from PrefsCache. An extra icon on the screen
 * opens QuoteLevelActivity. Taps pass the same userType and anchorType checks as before.
 * Confirming a level runs requestPriceInfo, then the agreeCall2 confirmation, then the POST to
 * setPrice in requestLoginGift. quoteType and selectedCoin are the shared state carried through
 * those asynchronous calls, and updatePrice writes the accepted price back to the text views and
 * UserPrefs.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.common.sns.bean.SystemConfigurationBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.QuoteConfirmBean;
import com.valnorix.ijo.bean.VideoCoinBean;
import com.valnorix.ijo.bean.VoiceCoinBean;
import com.valnorix.app.utils.ToastUtil;

import app.ui.DialogHelper;
import app.ui.PriceTextView;
import app.ui.QuoteLevelDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class MyQuoteV2Activity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView imgBack;

    @BindView(R.id.iv_quote_level)
    ImageView iv_quote_level;

    @BindView(R.id.title_tv)
    TextView tvTitle;

    @BindView(R.id.video_price_tv)
    PriceTextView tvViedoPrice;

    @BindView(R.id.voice_price_tv)
    PriceTextView tvVoicePrice;

    @BindView(R.id.ll_video_quote)
    LinearLayout llVideoQuote;

    private DialogHelper confirmDialog;

    /**
     * Built on the first tap and then reused; the level lists are taken as they stand at that
     * moment.
     */
    private QuoteLevelDialog videoQuoteDialog, voiceQuoteDialog;
    private String videoQuote,textQuote;
    private String isShowVideoQuote;

    /**
     * Sent as "type" to both endpoints, and it also picks the bean class used to parse the
     * setPrice reply.
     */
    private int quoteType;//0 视频报价 2语音报价

    private String userType;
    private String anchorType;
    /**
     * Loaded by initBaseLayout from the cached configuration and handed unchanged to the pickers.
     */
    private List<SystemConfigurationBean.AnchorQuote> videoQuoteRanges, textQuoteRanges;


    @Override
    public int getLayoutId() {
        return R.layout.my_quote_activity;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Read once with default "2"; "0" blocks both pickers and "1" redirects the video tap to
        // the upload prompt.
        userType = UserPrefs.getInstance().getString("userType","2");
        anchorType = UserPrefs.getInstance().getString("anchorType","2");
    }

    @Override
    public void initData() {
        super.initData();

        tvTitle.setText("我的报价");
        initBaseLayout();

        confirmDialog = new DialogHelper(this);

        tvViedoPrice.setText(videoQuote);
        tvVoicePrice.setText(textQuote);
    }

    private void initBaseLayout() {

        videoQuote = UserPrefs.getInstance().getString("videoQuote","");
        textQuote = UserPrefs.getInstance().getString("textQuote","");
        isShowVideoQuote = UserPrefs.getInstance().getString("isShowVideoQuote","");
        // Read as typed lists rather than "min-max" strings, so no number parsing happens on this
        // screen.
        videoQuoteRanges = PrefsCache.getInstance().getList("callVideoRangeV2",SystemConfigurationBean.AnchorQuote.class);
        textQuoteRanges = PrefsCache.getInstance().getList("callTextRangeV2",SystemConfigurationBean.AnchorQuote.class);

        // Only the exact value "0" hides the video row.
        if (isShowVideoQuote.equals("0")) { //隐藏视频报价
            llVideoQuote.setVisibility(View.GONE);
        } else {
            llVideoQuote.setVisibility(View.VISIBLE);
        }

    }


    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @OnClick(R.id.video_price_tv)
    public void onVideoQuoteClick() {
        if ("0".equals(userType)) {   //未验证
            ToastUtil.showToastById(MyQuoteV2Activity.this, R.string.unauth_user_authority_limit_tips);
            return;
        }

        // Every anchorType other than "1", including the default "2", opens the video level
        // picker.
        if ("1".equals(anchorType)) {
            requestRegisterCoupon();
        } else {
            requestSignInList();
        }
    }

    @OnClick(R.id.iv_quote_level)
    public void onQuoteLevelClick() {
        startActivity(new Intent(this, QuoteLevelActivity.class));
    }

    /**
     * The listener opens MyVideoActivity and then dismisses the shared dialog.
     */
    private void requestRegisterCoupon() {     //提示上传视频
        confirmDialog.showCommonDialog("温馨提示", getString(R.string.auth_limit_please_upload_video), "上传", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                receiveMonthlyReward();
                confirmDialog.dismissDialog();
            }
        });
    }

    /**
     * 上传视频
     */
    private void receiveMonthlyReward() {
        Intent intent = new Intent(MyQuoteV2Activity.this, MyVideoActivity.class);
        startActivity(intent);
    }



    /**
     * Builds the video level picker on the first tap. selectedCoin gets no default here, and the
     * catch only prints the stack trace, so a failure is not shown to the user.
     */
    private void requestSignInList() {
        try {

            if (videoQuoteDialog == null) {
                videoQuoteDialog = new QuoteLevelDialog(MyQuoteV2Activity.this, R.style.MyDialogStyle,  videoQuoteRanges);
                videoQuoteDialog.setListener(new QuoteLevelDialog.OnLevelSelectListener() {
                    @Override
                    public void onValueSelected(String monthNum) {
                        // Only a selection sets selectedCoin. Confirming without choosing keeps
                        // the last pick from either picker, or null if nothing has been picked
                        // yet.
                        selectedCoin = monthNum;
                    }

                    @Override
                    public void onConfirm() {
                        // Set at confirm time, so the calls that follow read this picker's kind.
                        quoteType = 0;
                        requestPriceInfo();
                    }
                });
            }

            videoQuoteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.voice_price_tv)
    public void onVoiceQuoteClick() {
        if ("0".equals(userType)) {   //未验证
            ToastUtil.showToastById(MyQuoteV2Activity.this, R.string.unauth_user_authority_limit_tips);
            return;
        }
        claimIntegral();
    }

    private String selectedCoin;

    /**
     * 语音报价选择框
     */
    private void claimIntegral() {
        try {
            // Voice counterpart of the video picker: it is built from textQuoteRanges and confirms
            // with quoteType 2, sharing the same selectedCoin.
            if (voiceQuoteDialog == null) {
                voiceQuoteDialog = new QuoteLevelDialog(MyQuoteV2Activity.this, R.style.MyDialogStyle,  textQuoteRanges);
                voiceQuoteDialog.setListener(new QuoteLevelDialog.OnLevelSelectListener() {
                    @Override
                    public void onValueSelected(String monthNum) {
                        selectedCoin = monthNum;
                    }

                    @Override
                    public void onConfirm() {
                        quoteType = 2;
                        requestPriceInfo();
                    }
                });
            }

            voiceQuoteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only after agreeCall2 is accepted. A null selectedCoin is still put into the HashMap,
     * which accepts null values.
     */
    private void requestLoginGift() {       //提交报价
        showLoadingDialog();

        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(quoteType));
        params.put("coin", selectedCoin);    //报价值

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                dismissLoadingDialog();
                // A null response only dismisses the loader.
                if (response != null) {
                    BaseBean baseBean;
                    JsonParser jsonParser = new JsonParser();
                    Type type;
                    // The bean class follows quoteType at reply time: 0 gives VideoCoinBean, and
                    // any other value gives VoiceCoinBean.
                    if (quoteType == 0) {
                        type = new TypeToken<BaseBean<VideoCoinBean>>() {
                        }.getType();
                    } else {//语音
                        type = new TypeToken<BaseBean<VoiceCoinBean>>() {
                        }.getType();
                    }
                    baseBean = jsonParser.fromJson((String) response, type);
                    // Any code other than "0" shows the server message and leaves the displayed
                    // price unchanged.
                    if ("0".equals(baseBean.getCode())) {
                        ToastUtil.showToast(getApplicationContext(), "设置报价成功");
                        updatePrice(baseBean);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object response) {
                dismissLoadingDialog();
            }
        }, "post", params, "api/User.Anchor/setPrice");

    }

    /**
     * Fetches the confirmation note for the chosen type. On a failed request or an error code, the
     * flow stops before any price is submitted.
     */
    private void requestPriceInfo() {       //设置报价前获取确认提示语
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(quoteType));

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                BaseBean<QuoteConfirmBean> baseBean;
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<QuoteConfirmBean>>() {
                }.getType();
                baseBean = jsonParser.fromJson((String) response, type);
                if ("0".equals(baseBean.getCode())) {
                    QuoteConfirmBean data = baseBean.getData();
                    agreeCall2(data.getNote());
                } else {
                    ToastUtil.showToast(MyQuoteV2Activity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object response) {
            }
        }, "get", params, "api/User.Anchor/getSetPriceInfo");

    }

    /**
     * Accepting closes the dialog, then submits the price with the current quoteType and
     * selectedCoin.
     */
    private void agreeCall2(String content) {    //确认修改报价提示框
        confirmDialog.showCommonDialog("温馨提示", content, "确认修改", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismissDialog();
                requestLoginGift();
            }
        });
    }


    /**
     * Shows the returned price and stores it under the key that initBaseLayout reads, so reopening
     * the screen shows the saved value.
     */
    private void updatePrice(BaseBean baseBean) {
        if (quoteType == 0) {//视频
            VideoCoinBean data = (VideoCoinBean) baseBean.getData();
            String videoCoin = data.getVideo_coin();
            tvViedoPrice.setText(videoCoin);
            UserPrefs.getInstance().putString("videoQuote", videoCoin);
        } else {//语音
            VoiceCoinBean voiceCoinBean = (VoiceCoinBean) baseBean.getData();
            String messageCoin = voiceCoinBean.getMessage_coin();
            tvVoicePrice.setText(messageCoin);
            UserPrefs.getInstance().putString("textQuote", messageCoin);
        }
    }

}

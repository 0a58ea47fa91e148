/*
 * Lets the user view and change their video and voice call prices. Stored prices and the allowed
 * price ranges are read from UserPrefs and PrefsCache when data is initialised. Tapping a price
 * opens a BurnPriceDialog built from a "min-max" range and an interval. Confirming a value runs
 * three steps in order: requestPriceInfo fetches a note from getSetPriceInfo, agreeCall2 shows it
 * for confirmation, and requestLoginGift posts the value to setPrice. The shared fields quoteType
 * and selectedCoin carry the chosen kind and value across these asynchronous steps, and a
 * successful reply writes the new price to the screen and to UserPrefs.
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
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.QuoteConfirmBean;
import com.valnorix.ijo.bean.VideoCoinBean;
import com.valnorix.ijo.bean.VoiceCoinBean;
import com.valnorix.app.utils.ToastUtil;

import app.ui.BurnPriceDialog;
import app.ui.DialogHelper;
import app.ui.PriceTextView;

import java.lang.reflect.Type;
import java.util.HashMap;

public class MyQuoteActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;

    @BindView(R.id.video_price_tv)
    PriceTextView tvViedoPrice;

    @BindView(R.id.voice_price_tv)
    PriceTextView tvVoicePrice;

    @BindView(R.id.ll_video_quote)
    LinearLayout llVideoQuote;

    /**
     * Used both for the upload prompt and for the price-change confirmation; it is created in
     * initData, so every click handler depends on initData having run first.
     */
    private DialogHelper confirmDialog;

    /**
     * Each picker is built on its first tap and then reused, so values read after that point never
     * reach an existing dialog.
     */
    private BurnPriceDialog videoQuoteDialog, voiceQuoteDialog;
    private String videoQuote,textQuote;
    private String isShowVideoQuote;

    /**
     * Sent as the "type" parameter to both price endpoints, and it also decides which bean the
     * setPrice reply is parsed into.
     */
    private int quoteType;//0 视频报价 2语音报价

    /**
     * Read once with default "2"; the value "0" blocks both price pickers.
     */
    private String userType;
    /**
     * Only "1" sends the video-price tap to the upload prompt instead of the picker.
     */
    private String anchorType;


    @Override
    public int getLayoutId() {
        return R.layout.my_quote_activity;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // These values are held for the life of the activity, so a change to the prefs while the
        // screen is open is not seen by the click handlers.
        userType = UserPrefs.getInstance().getString("userType","2");
        anchorType = UserPrefs.getInstance().getString("anchorType","2");
    }

    @Override
    public void initData() {
        super.initData();

        tvTitle.setText("我的报价");
        initBaseLayout();

        confirmDialog = new DialogHelper(this);

        // Shows the stored prices loaded by initBaseLayout; with nothing stored, the empty-string
        // default leaves the price blank.
        tvViedoPrice.setText(videoQuote);
        tvVoicePrice.setText(textQuote);
    }

    private void initBaseLayout() {

        // With the "" defaults, a missing range or interval string cannot be parsed, and the
        // picker then fails inside its try block.
        videoQuote = UserPrefs.getInstance().getString("videoQuote","");
        textQuote = UserPrefs.getInstance().getString("textQuote","");
        isShowVideoQuote = UserPrefs.getInstance().getString("isShowVideoQuote","");
        // Range strings are expected in the form "min-max", and the interval strings as a single
        // integer.
        callVideoRange = PrefsCache.getInstance().getString("callVideoRange", "");
        callTextRange = PrefsCache.getInstance().getString("callTextRange", "");
        coinRatio = PrefsCache.getInstance().getString("coinRatio", "");
        callVideoInterval = PrefsCache.getInstance().getString("call_video_interval", "");
        callTextInterval = PrefsCache.getInstance().getString("call_text_interval", "");

        // Only the exact value "0" hides the video row; an empty string or any other value shows
        // it.
        if(isShowVideoQuote.equals("0")){ //隐藏视频报价
            llVideoQuote.setVisibility(View.GONE);
        }else{
            llVideoQuote.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    /**
     * Filled in by initBaseLayout and read by each picker when it is first built.
     */
    private String callVideoRange, callTextRange, coinRatio, callVideoInterval, callTextInterval;

    @OnClick(R.id.video_price_tv)
    public void onVideoQuoteClick() {
        if("0".equals(userType)){   //未验证
            ToastUtil.showToastById(MyQuoteActivity.this, R.string.unauth_user_authority_limit_tips);
            return;
        }

        // anchorType "1" gets the upload prompt; every other value, including the default "2",
        // opens the video picker.
        if("1".equals(anchorType)){
            requestRegisterCoupon();
        }else{
            requestSignInList();
        }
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
        Intent intent = new Intent(MyQuoteActivity.this, MyVideoActivity.class);
        startActivity(intent);
    }



    /**
     * Builds the video picker on first use. Example: callVideoRange "20-100" splits into min 20
     * and max 100, and call_video_interval "10" gives the interval passed with them; selectedCoin
     * starts at "20". If the range has no '-' or a part is not a number, an exception is thrown
     * inside the try. The catch then shows a toast and videoQuoteDialog stays null, so the next
     * tap tries again.
     */
    private void requestSignInList() {
        try {

            if (videoQuoteDialog == null) {
                String rangeStr[] = callVideoRange.split("-");
                int min_price = Integer.parseInt(rangeStr[0]);
                int max_price = Integer.parseInt(rangeStr[1]);
                selectedCoin = String.valueOf(min_price);     //默认选择值
                int range_interval = Integer.parseInt(callVideoInterval);
                videoQuoteDialog = new BurnPriceDialog(MyQuoteActivity.this, R.style.MyDialogStyle, min_price, max_price, range_interval);
                videoQuoteDialog.setListener(new BurnPriceDialog.OnRangeSelectListener() {
                    // Captured when the listener is created, so it starts at this dialog's minimum
                    // and then follows only this dialog's own selections.
                    private String coin = selectedCoin;

                    @Override
                    public void onValueSelected(String monthNum) {
                        coin = monthNum;
                        // Also written to the shared field, so the value is current even before
                        // confirm.
                        selectedCoin = monthNum;
                    }

                    @Override
                    public void onConfirm() {
                        // Restores this dialog's own last value, because the voice picker may have
                        // overwritten the shared selectedCoin. Example: video picks "30", then the
                        // voice dialog is created with min 5 and sets selectedCoin to "5";
                        // confirming video sets it back to "30".
                        selectedCoin = coin;
                        // Set before the request, because requestPriceInfo and the later setPrice
                        // call both read it.
                        quoteType = 0;
                        requestPriceInfo();

                    }
                });
            }

            videoQuoteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(MyQuoteActivity.this, "报价信息获取失败，请稍后重试");
        }
    }

    @OnClick(R.id.voice_price_tv)
    public void onVoiceQuoteClick() {
        if("0".equals(userType)){   //未验证
            ToastUtil.showToastById(MyQuoteActivity.this, R.string.unauth_user_authority_limit_tips);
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
            // Same steps as the video picker, but built from callTextRange and call_text_interval
            // and confirming with quoteType 2. Creating this dialog resets selectedCoin to the
            // voice minimum; the video listener restores its own value when it confirms.
            if (voiceQuoteDialog == null) {
                String rangeStr[] = callTextRange.split("-");
                int min_price = Integer.parseInt(rangeStr[0]);
                int max_price = Integer.parseInt(rangeStr[1]);
                int interval = Integer.parseInt(callTextInterval);
                selectedCoin = String.valueOf(min_price);     //默认选择值
                voiceQuoteDialog = new BurnPriceDialog(MyQuoteActivity.this, R.style.MyDialogStyle, min_price, max_price, interval);
                voiceQuoteDialog.setListener(new BurnPriceDialog.OnRangeSelectListener() {
                    private String coin = selectedCoin;

                    @Override
                    public void onValueSelected(String monthNum) {
                        coin = monthNum;
                        selectedCoin = monthNum;
                    }

                    @Override
                    public void onConfirm() {
                        selectedCoin = coin;
                        quoteType = 2;
                        requestPriceInfo();
                    }
                });
            }

            voiceQuoteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(MyQuoteActivity.this, "报价信息获取失败，请稍后重试");
        }
    }

    /**
     * Called only after the user accepts the agreeCall2 confirmation. The loading dialog stays up
     * until either callback runs.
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
                // A null response only dismisses the loader; no message is shown.
                if (response != null) {
                    BaseBean baseBean;
                    JsonParser jsonParser = new JsonParser();
                    Type type;
                    // The bean class follows quoteType as it stands when the reply arrives: 0
                    // gives VideoCoinBean, and any other value gives VoiceCoinBean.
                    if (quoteType == 0) {
                        type = new TypeToken<BaseBean<VideoCoinBean>>() {
                        }.getType();
                    } else {//语音
                        type = new TypeToken<BaseBean<VoiceCoinBean>>() {
                        }.getType();
                    }
                    baseBean = jsonParser.fromJson((String) response, type);
                    // Code "0" means success; any other code shows the server message and leaves
                    // the displayed price unchanged.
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
     * First network step after a picker confirm: it fetches the note for the chosen type and
     * passes it on to agreeCall2. A code other than "0" shows the server message, and onFail does
     * nothing, so the flow stops there.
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
                    ToastUtil.showToast(MyQuoteActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object response) {
            }
        }, "get", params, "api/User.Anchor/getSetPriceInfo");

    }

    /**
     * Shows the server note; accepting it closes the dialog and submits the price.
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
     * Casts the reply data to the bean that matches quoteType and shows the returned price. It
     * saves the price under the same key that initBaseLayout reads, so the next visit starts from
     * the new value.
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

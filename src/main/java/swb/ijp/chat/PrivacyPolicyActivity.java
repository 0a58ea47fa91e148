/*
 * Shows one of two fixed explanatory texts, chosen by the "type" intent extra: a permission
 * explanation when it equals "1", otherwise a third-party SDK list. initData looks up the title
 * and message views, reads the extra and fills both views. The back image finishes the activity
 * through onClick.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;

/**
 * Implements OnClickListener itself so the back image can register this instance instead of a
 * separate listener object.
 */
public class PrivacyPolicyActivity extends BaseActivity implements View.OnClickListener {

    ImageView backButton;
    TextView titleView;
    TextView messageView;
    String type;

    @Override
    public void initData() {
        super.initData();
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        messageView = (TextView) findViewById(R.id.tv_message);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");

        // A missing extra gives null, which TextUtils.equals treats as unequal to "1", so any
        // value other than "1" shows the SDK list.
        if (TextUtils.equals(type, "1")) {
            titleView.setText("权限说明");
            messageView.setText("【位置权限】：在您使用本产品时，基于地理位置的服务，我们会访问您的位置信息；\n" +
                    "【设备权限】：在您使用本产品时，为了实现安全风控的目的，保障您的账户安全，防止盗用、欺诈等行为，我们需要收集您的设备信息；\n" +
                    "【麦克风权限】：在您使用本产品时，当您发送语音消息时，我们需要访问您的麦克风信息；\n" +
                    "【相机权限】：在您使用本产品时，用于拍摄照片上传头像，我们需要访问您的相机；\n" +
                    "【相册权限】：在您使用本产品时，用于分享您喜爱的图片，我们需要访问您的相册；\n" +
                    "【存储权限】：在您使用本产品时，为了缓存数据信息，我们需要收集您的存储信息；\n" +
                    "【软件安装列表】：在您使用本产品时，我们需要收集您的安装列表，以保障您能够正常使用我们提的QQ、微信登录；\n" +
                    "【MAC地址】：在您使用本产品时，为了保护个人账户安全及隐私，我们需要收集MAC信息作为设备的唯一标识。");
        } else {
            messageView.setText("【友盟SDK】：友盟登录SDK集成了QQ、微信登录，可以给您提供第三方登录方式；友盟厂商推送SDK，可以及时向您发送消息；友盟分享SDK可一键分享到微信、QQ；他们会获取IP、获取安装列表、设备信息、网络信息、MAC以及位置相关信息；\n" +
                    "【极光SDK】：为及时向您发送消息，会收集IP、获取安装列表、网络信息、MAC以及位置相关信息；\n" +
                    "【BuglySDK】：基于统计崩溃日志信息，他们会收集您的IMEI和运营商信息。");
            titleView.setText("第三方SDK清单");
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void onClick(View v) {
        // Any click finishes the activity, because backButton is the only view given this
        // listener.
        PrivacyPolicyActivity.this.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_policy;
    }
}

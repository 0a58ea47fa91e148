/*
 * Collects a real name, an ID number and both sides of an ID card, then submits them for
 * verification. Tapping a card slot sets cardSide and opens a shared PhotoPickDialog. Its
 * callback, homeAgreeCall, stores the chosen path for that side, previews it and passes it to
 * agreeCall2, which uploads it and swaps the stored value for the remote URL. initBaseLayout, run
 * from the start button, checks every input and sends them with the user's uid; on success a
 * dialog closes the screen.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UploadCallback;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.ImageCapture;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.AuthFTBean;

import app.ui.DialogHelper;
import app.ui.PhotoPickDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

public class RealNameAuthActivity extends BaseActivity {
     /**
      * Created in initListeners and used for the success dialog; onDestroy dismisses and releases
      * it.
      */
     DialogHelper  authDialog;
     @BindView(R.id.et_number)
     EditText et_number;
     @BindView(R.id.iv_back)
     ImageView ivBack;
     @BindView(R.id.et_name)
     EditText et_name;
     @BindView(R.id.check_login)
     CheckBox check_login;
     @BindView(R.id.iv_auth_begin)
     ImageView iv_auth_begin;
     @BindView(R.id.rl_man_card)
     RelativeLayout rl_man_card;
     @BindView(R.id.tv_anchor_auth)
     TextView tv_anchor_auth;
     @BindView(R.id.iv_card_left)
     ImageView iv_card_left;
     @BindView(R.id.iv_card_right)
     ImageView iv_card_right;
     @BindView(R.id.rl_card_left)
     RelativeLayout rl_card_left;
     @BindView(R.id.rl_card_right)
     RelativeLayout rl_card_right;

     public String CTAG = "MyAuthNameV2Activity0";
    private float screenWidth;
    private OssUploader ossUploader;
    private float screenHeight;

    @Override
     public void initListeners() {
          super.initListeners();

          ossUploader = new OssUploader();
          screenWidth = ScreenUtils.getScreenWidth(this);
          // Height is set equal to width, so the picker is anchored to a square area.
          screenHeight = screenWidth;
          rl_man_card.setVisibility(View.VISIBLE);
          tv_anchor_auth.setVisibility(View.GONE);
          authDialog = new DialogHelper(this);
          ivBack.setOnClickListener(this::onBackClick);
          iv_auth_begin.setOnClickListener(this::onAuthClick);
          rl_card_left.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    // cardSide must be set before the picker opens, because the picker callback
                    // reads it to decide which side the photo belongs to.
                    cardSide = 1;
                    requestRegisterCoupon();
               }
          });
          rl_card_right.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    cardSide = 2;
                    requestRegisterCoupon();
               }
          });
     }

     private void onBackClick(View v) {
          finish();

     }

     private void onAuthClick(View v) {
          initBaseLayout();
     }

    private void requestRegisterCoupon() {
         // The dialog is built once and reused, so later taps only show it again with the same
         // callback.
         if (pickerDialog == null) {
              pickerDialog = new PhotoPickDialog(this);
              pickerDialog.setAnchor(screenWidth, screenHeight);
              pickerDialog.setCallback(this::homeAgreeCall);
         }
         pickerDialog.show();
    }
     /**
      * 1 is the front (left slot) and 2 the reverse (right slot). Any value other than 1 is
      * treated as the reverse by the branches below.
      */
     private int cardSide;//当前选择的正反面
     /**
      * Each holds the remote URL once that side's upload succeeds. It is "" before any photo is
      * picked, during an upload and after a failed one, and any of these makes the submit check
      * refuse.
      */
     private String frontUrl = "";
     private String reverseUrl = "";
    private void homeAgreeCall(String path) {
         // A file: URI is turned into an absolute filesystem path for the preview and the upload,
         // and any other path is used unchanged. If the URI cannot be parsed, the side keeps its
         // previous value.
         if (path.startsWith("file")) {
              File file = null;
              try {
                   file = new File(new URI(path));
                   if(cardSide == 1){
                        frontUrl =file.getAbsolutePath();
                   }else {
                        reverseUrl =file.getAbsolutePath();
                   }

              } catch (URISyntaxException e) {
                   e.printStackTrace();
              }
         } else {
              if(cardSide == 1){
                   frontUrl =path;
              }else {
                   reverseUrl =path;
              }
         }
         if(cardSide == 1){
              ImageLoader.with(RealNameAuthActivity.this).load(frontUrl).into(iv_card_left);
         }else {
              ImageLoader.with(RealNameAuthActivity.this).load(reverseUrl).into(iv_card_right);
         }
        //处理oss图片上传
         if(cardSide == 1){
              agreeCall2(frontUrl);
         }else {
              agreeCall2(reverseUrl);
         }

    }

     @Override
     public void onActivityResult(int requestCode, int resultCode, Intent data) {
          super.onActivityResult(requestCode, resultCode, data);
          ImageCapture.getInstance().onActivityResult(requestCode, resultCode, data);
     }

     private void agreeCall2(String path) {
          // Copies cardSide so the result lands on the side the upload began for, even if the
          // other slot is tapped before it finishes.
          final int side = cardSide;
          // Clearing the value first makes initBaseLayout reject submission until this upload
          // succeeds. The path argument is already held, so the upload itself is unaffected.
          if(side == 1){
               frontUrl ="";
          }else {
               reverseUrl ="";
          }
          ossUploader.uploadFile(path, new UploadCallback() {
               @Override
               public void onSuccess(Object requestId, Object data, String object) {
                    // Replaces the local path with the URL that ossUploader builds from the
                    // returned object name, and that URL is what gets submitted.
                    String fileUrl = ossUploader.getFileUrl(object);
                    if(side == 1){
                         frontUrl =fileUrl;
                    }else {
                         reverseUrl =fileUrl;
                    }

               }

               // On failure the side stays "", so the photo must be picked again before
               // submitting.
               @Override
               public void onFailure(Object requestId, ClientException clientExceptionArg, ServiceException serviceExceptionArg) {

               }
          });
     }

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
     }

    /**
     * The checks run in a fixed order and stop at the first failure with a single toast: agreement
     * box, ID number, both photos uploaded, then name. Text is trimmed before it is checked and
     * sent, so input made only of spaces counts as empty.
     */
    public void initBaseLayout() {
        //判断复选框是否勾选
         if (!check_login.isChecked()) {
              Toast.makeText(this, "请阅读并勾选认证协议", Toast.LENGTH_SHORT).show();
              return;
         }

        //判断身份证号码是否填写
         if (TextUtils.isEmpty(et_number.getText().toString().trim())) {
              Toast.makeText(this, "请填写身份证号码", Toast.LENGTH_SHORT).show();
              return;
         }

        //判断身份证照片有没上传
          if(TextUtils.isEmpty(frontUrl) || TextUtils.isEmpty(reverseUrl)){
               Toast.makeText(this, "请上传身份证照片", Toast.LENGTH_SHORT).show();
               return;

          }

        //判断真实姓名是否填写
          if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
               Toast.makeText(this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
               return;
          }
          // Both request callbacks dismiss this loading dialog.
          showLoadingDialog();
        //请求接口提交数据

        HashMap map = new HashMap<>();
        map.put("realname", et_name.getText().toString().trim());
        map.put("idcard", et_number.getText().toString().trim());
        map.put("front_url", frontUrl);
        map.put("reverse_url", reverseUrl);
        // A missing uid is sent as an empty string.
        map.put("uid", UserPrefs.getInstance().getString("user_uid", ""));//当前uid
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                Type type = new TypeToken<BaseBean<AuthFTBean>>() {}.getType();
                JsonParser parserz = new JsonParser();
                BaseBean<AuthFTBean> beanz = parserz.fromJson((String) result, type);
                // Writing "0".equals keeps a null code from throwing. Any other code shows the
                // server's message and leaves the form as filled.
                if ("0".equals(beanz.getCode())) {
                    //认证成功
                    authDialog.showAuthDialog("认证成功", "恭喜您认证成功!", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            authDialog.dismissDialog();
                            finish();
                        }
                    });
                } else {
                    ToastUtils.showToast(RealNameAuthActivity.this, beanz.getMsg());
                }
            }
        @Override
            public void onFail(Object result) {
                // Failure only hides the loading dialog, and the form keeps its values for another
                // try.
                dismissLoadingDialog();
            }
        }, "get", map, "api/Activity.publicaccount/authV2");

     }

     @Override
     protected void onDestroy() {
          super.onDestroy();
          if (authDialog != null) {
               authDialog.dismissDialog();
               authDialog = null;
          }
     }

     @Override
     public int getLayoutId() {
          return R.layout.activity_auth_ename;
     }

     private PhotoPickDialog pickerDialog;
}

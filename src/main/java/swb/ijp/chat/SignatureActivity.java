/*
 * Edits the user's text signature, saves it to the server and returns the saved text to the
 * caller. initViews reads the current and upload signatures from the launching intent, and
 * initData fills the editor from them. A text watcher keeps newSignature and the length counter in
 * step with edits. The right title button posts newSignature through agreeCall2, which on success
 * sets RESULT_OK with the text and finishes.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.JsonParser;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.app.utils.ToastUtils;

import java.util.HashMap;

public class SignatureActivity extends BaseActivity  implements View.OnClickListener{
    public  String CTAG = "PersonSignatureActivity0";
    @BindView(R.id.back_img)
    ImageView ivBack;
    @BindView(R.id.right_tv)
    TextView   tvTitleRight;
    @BindView(R.id.et_person_signature)
    EditText  etPersonText ;
    @BindView(R.id.tv_count)
    TextView tv_count;
    /**
     * signature and uploadSignature come from the intent extras "signature" and
     * "upload_pft_signature", and either may be null.
     */
    private String signature;
    private String  uploadSignature;
    /**
     * Holds the text that will be saved. It stays null until the user types or an upload signature
     * is supplied.
     */
    private String  newSignature;
    @Override
    public int getLayoutId() {
        return R.layout.activity_person_signature;
    }
    @Override
    public void initListeners() {
        super.initListeners();
        ivBack.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        etPersonText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit replaces newSignature and updates the counter, so 12 characters show
                // as "12/30".
                newSignature=String.valueOf(s);
                tv_count.setText(s.length()+"/30");
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    @Override
    public void initData() {
        super.initData();
       // When both extras are set, uploadSignature is applied second and wins. For a signature of
       // "hello" the counter shows "5/30" and the cursor sits after the last character.
       if (!TextUtils.isEmpty(signature)){
           etPersonText.setText(signature);
           tv_count.setText(signature.length()+"/30");
           etPersonText.setSelection(signature.length());
       }
        if (!TextUtils.isEmpty(uploadSignature)){
            etPersonText.setText(uploadSignature);
            etPersonText.setSelection(uploadSignature.length());
            // Set explicitly so the upload text can be saved even if the user never edits it.
            newSignature=uploadSignature;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        signature = getIntent().getStringExtra("signature");
        uploadSignature = getIntent().getStringExtra("upload_pft_signature");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.right_tv:
                // An empty or null newSignature shows the please-input toast instead of sending a
                // request.
                if (!TextUtils.isEmpty(newSignature)){
                  agreeCall2(newSignature);
                }else {
                    Toast.makeText(SignatureActivity.this, getResources().getString(R.string.please_input_sign_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.back_img:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Posts text_signature to api/User.Info/update. On code "0" the same text is returned under
     * both the "signature" and "text_signature" extras. Any other code, or a failure, shows a
     * toast and keeps the screen open.
     */
    private void agreeCall2(final String  text) {
        HashMap<String, String> params = new HashMap<>();
        params.put("text_signature", text);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                BaseBean bdBean = new JsonParser().fromJson(result.toString(), BaseBean.class);
                if ("0".equals(bdBean.getCode())) {
                    Intent intent=new Intent();
                    intent.putExtra("signature",text);
                    intent.putExtra("text_signature",text);
                    setResult(RESULT_OK,intent);
                    finish();
                } else {
                    ToastUtils.showToast(SignatureActivity.this, bdBean.getMsg());
                }

            }

            @Override
            public void onFail(Object error) {
                ToastUtils.showToast(SignatureActivity.this, "保存失败");

            }
        }, "post", params, "api/User.Info/update");
    }
}

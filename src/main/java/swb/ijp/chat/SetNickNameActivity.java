/*
 * Edits the user's nickname and sends it to the server. initViews reads the current name from the
 * Intent. initData installs a text watcher and fills the field with the cursor at its end. The
 * publish button posts the text to api/User.Info/update through ApiDispatcher. A response code of
 * "0" closes the screen; any other code shows the server's message.
 */
package swb.ijp.chat;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

public class SetNickNameActivity
        extends BaseActivity
{
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_word_limit)
    TextView tvWordLimitName;
    public String CTAG = "SetNickNameActivity0";

    private String nickName;

    /**
     * Held for onSuccess, which passes it the response string and the generic type built there,
     * then casts the result.
     */
    private JsonParser jsonParser = new JsonParser();

    /**
     * Trimmed text of the field, refreshed on every change. It decides whether tvFabu is enabled.
     */
    private String currentNickName = "";

    private TextWatcher nickNameWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            currentNickName = etNickName.getText().toString().trim();
            // The counter uses the untrimmed s.length(), while enabling uses the trimmed text.
            // Typing two spaces shows "2/6" but keeps the button disabled.
            tvWordLimitName.setText(s.length() + "/6");
            if (TextUtils.isEmpty(currentNickName))
            {
                tvFabu.setEnabled(false);
            } else
            {
                tvFabu.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }
    };

    @Override
    protected void initViews()
    {
        super.initViews();

        nickName = getIntent().getStringExtra("nick_name_extra");
    }

    @Override
    public void initData()
    {
        super.initData();

        etNickName.addTextChangedListener(nickNameWatcher);
        etNickName.setFocusable(true);
        etNickName.setFocusableInTouchMode(true);
        if (!TextUtils.isEmpty(nickName))
        {
            etNickName.setText(nickName);
            // setText above has already run the watcher, so the counter and button match the
            // prefilled name. This line moves the cursor after the name so typing adds to it.
            Selection.setSelection(etNickName.getText(), etNickName.length());
        }
    }

    @OnClick({R.id.tv_fabu, R.id.iv_clear, R.id.back_img})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {

            case R.id.back_img:
                finish();
                break;

            case R.id.tv_fabu:

                // Sends the raw, untrimmed text. This empty check seldom trips, because the
                // watcher already disables the button when the trimmed text is empty.
                String nickName = String.valueOf(etNickName.getText());
                if (!TextUtils.isEmpty(nickName))
                {
                    agreeCall2(nickName);
                }else
                {
                    ToastUtils.showToast(getApplicationContext(), "不能为空");
                }
                break;
            case R.id.iv_clear:
                // Clearing fires the watcher, which resets the counter to "0/6" and disables the
                // publish button.
                etNickName.setText("");
                break;
        }


    }


    private void agreeCall2(String nickName)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("nickname", nickName);


        ApiDispatcher.getInstance().request(new ResultCallback()
        {
            @Override
            public void onSuccess(Object o)
            {
                Type type = new TypeToken<BaseBean<UserInfoBean>>()
                {
                }.getType();
                BaseBean<UserInfoBean> obtainMoneyBean = (BaseBean<UserInfoBean>) jsonParser.fromJson((String) o, type);
                // A code of "0" means success, so the screen shows a toast and closes. Any other
                // code leaves the screen open and shows the server's message.
                if ("0".equals(obtainMoneyBean.getCode()))
                {
                    ToastUtils.showToast(SetNickNameActivity.this, "保存成功");
                    finish();
                } else
                {
                    ToastUtils.showToast(SetNickNameActivity.this, obtainMoneyBean.getMsg());
                }

            }

            // On failure the screen stays open and shows a failure message.
            @Override
            public void onFail(Object o)
            {
                ToastUtils.showToast(SetNickNameActivity.this, "保存失败");
            }
        },"post",params,"api/User.Info/update");
    }



    @Override
    public int getLayoutId()
    {
        return R.layout.activity_set_name;
    }


}

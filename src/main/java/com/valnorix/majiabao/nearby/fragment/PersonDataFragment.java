/*
 * Shows another user's profile details. initView inflates the layout and finds the text views.
 * initData then posts the id stored by setUid to the user-info endpoint, and the reply fills in
 * city, signature, hobby, profession and constellation. setUid has to be called before initData
 * runs, or to_uid is put into the request as null.
 */
package com.valnorix.majiabao.nearby.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;

import com.common.sns.bean.BaseBean;
import com.valnorix.majiabao.common.base.BaseFragment;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.majiabao.nearby.R;

import java.lang.reflect.Type;
import java.util.HashMap;

public class PersonDataFragment extends BaseFragment{

    private View view;
    private TextView tv_city, tv_sign, tv_hobby, tv_profession, tv_constellation;
    String mUid;

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_person_data, null );

        tv_city = view.findViewById(R.id.tv_city);
        tv_sign = view.findViewById(R.id.tv_sign);
        tv_hobby= view.findViewById(R.id.tv_hobby);
        tv_profession = view.findViewById(R.id.tv_profession);
        tv_constellation = view.findViewById(R.id.tv_constellation);
        return view;
    }

    @Override
    protected void initData() {
        // This is the only request the fragment makes. Its callback writes to the views found in
        // initView, so those must already exist.
        getUserInfo();
    }

    private void getUserInfo() {
        // The reply is a JSON string parsed as BaseBean<UserInfoBean>. Code "0" fills the views;
        // any other code shows the server's message in a toast. onFail does nothing, so the views
        // keep their layout defaults.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                Log.e("devlog","success:"+response);
                JsonParser jsonParser = new JsonParser();
                Type type = new cn.valnorix.api.TypeToken<BaseBean<UserInfoBean>>(){}.getType();
                BaseBean<UserInfoBean> bean = (BaseBean<UserInfoBean>) jsonParser.fromJson((String) response, type);
                if("0".equals(bean.getCode())){
                    UserInfoBean userInfo= bean.getData();
                    tv_sign.setText(userInfo.getText_signature());
                    tv_city.setText(userInfo.getCity());

                    // An empty field hides its view. These views are only ever set to GONE here
                    // and never made visible again. The text is still set after hiding.
                    if(TextUtils.isEmpty(userInfo.getHobby())){
                        tv_hobby.setVisibility(View.GONE);
                    }
                    tv_hobby.setText(userInfo.getHobby());

                    if(TextUtils.isEmpty(userInfo.getProfession())){
                        tv_profession.setVisibility(View.GONE);
                    }
                    tv_profession.setText(userInfo.getProfession());

                    if(TextUtils.isEmpty(userInfo.getConstellation())){
                        tv_constellation.setVisibility(View.GONE);
                    }
                    tv_constellation.setText(userInfo.getConstellation());
                }else {
                    Toast.makeText(getActivity(),bean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", initParams(), "api/User.Info/getInfo");
    }

    /**
     * 初始化参数
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        // mUid is whatever setUid last stored, and HashMap accepts a null value.
        params.put("to_uid",  mUid);
        return params;
    }


    public void setUid(String uid) {
        mUid = uid;
    }
}

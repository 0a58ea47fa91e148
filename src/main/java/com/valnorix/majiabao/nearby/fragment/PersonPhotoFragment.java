/*
 * Shows a user's album as a three-column photo grid and opens a photo viewer when a photo is
 * tapped. initView inflates the shared list layout and finds the grid and the empty-state image.
 * initData then sets up the adapter, grid and click handler, and sends one POST to the album
 * endpoint; the parsed list fills the adapter. The user id must arrive through setUid before
 * initData runs, because the request reads mUid at that moment.
 */
package com.valnorix.majiabao.nearby.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.MyPhotoItemBean;
import com.valnorix.majiabao.common.base.BaseFragment;
import com.valnorix.majiabao.common.base.BaseListBean;
import com.valnorix.majiabao.common.utils.DpPxConversion;
import com.valnorix.majiabao.common.utils.GridSpacingItemDecoration;
import com.valnorix.majiabao.nearby.R;
import com.valnorix.majiabao.nearby.adapter.PersonPhotoOneAdapter;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonPhotoFragment extends BaseFragment {

    private View view;
    private RecyclerView rcy_photo;
    private PersonPhotoOneAdapter photoAdapter;
    /**
     * Target user id sent as to_uid; it stays null if setUid is never called.
     */
    String mUid;
    private ImageView imgV_empty;

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_list, null);
        rcy_photo = (RecyclerView) view.findViewById(R.id.rcy_list);
        imgV_empty = (ImageView) view.findViewById(R.id.imgV_empty);
        return view;
    }

    @Override
    protected void initData() {
        imgV_empty.setImageResource(R.mipmap.icon_album_empty);
        photoAdapter = new PersonPhotoOneAdapter();
        // Starts the adapter with no data, so the grid stays empty until the request answers.
        photoAdapter.setNewData(null);
        photoAdapter.bindToRecyclerView(rcy_photo);
        rcy_photo.setLayoutManager(new GridLayoutManager(getActivity(),3));
        rcy_photo.setAdapter(photoAdapter);
        rcy_photo.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(getActivity(),10), false));
        // The listener reads the adapter's current data, so a tap maps its position onto the list
        // last passed to setNewData.
        photoAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<MyPhotoItemBean> list=adapter.getData();
            browserPhoto(position,list);
        });
        getPhotoList();
    }

    public PersonPhotoFragment() {

    }

    public void setUid(String uid) {
        this.mUid = uid;
    }

    private void browserPhoto(int position, List<MyPhotoItemBean> list) {
        // ComponentName resolves the class name against this activity's package, so the viewer is
        // looked up by string at runtime rather than through a compile-time class reference.
        ComponentName componentName = new ComponentName(getActivity(), "swb.ijp.ab.JO");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        // Builds fresh beans that carry only the image URL, so the extra holds nothing else from
        // the album items.
        List<MyPhotoItemBean> myPhotoItemBeanList=new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MyPhotoItemBean myPhotoItemBean=new MyPhotoItemBean();
            myPhotoItemBean.setImage_url(list.get(i).getImage_url());
            myPhotoItemBeanList.add(myPhotoItemBean);
        }
        // The cast compiles because ArrayList implements Serializable; the receiving screen gets
        // the list under "urls" and the tapped index under "position".
        intent.putExtra("urls", (Serializable) myPhotoItemBeanList);
        intent.putExtra("position", position);
        startActivity(intent);
    }


    private void getPhotoList() {
        HashMap<String, String> params = new HashMap<>();
        // mUid is read here, once, when initData calls this method; _request_id and _rows are
        // fixed, and nothing here fetches a further batch.
        params.put("to_uid", mUid);
        params.put("_request_id", "0");
        params.put("_rows", "40");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseListBean<MyPhotoItemBean>>() {
                }.getType();
                BaseListBean<MyPhotoItemBean> beanBase = jsonParser.fromJson((String) o, type);
                // A code of "0" means success; any other code shows the server message as a toast.
                // onFail is empty, so a network failure leaves both the grid and the empty image
                // unchanged.
                if ("0".equals(beanBase.getCode())) {
                    if (beanBase.getData() != null && beanBase.getData().getList() != null) {
                        List<MyPhotoItemBean> list = beanBase.getData().getList();
                        // For example, a list of 5 items fills the grid and hides the empty image,
                        // while an empty list shows it. A null data or list skips both branches
                        // and leaves the image as the layout set it.
                        if (list != null && list.size() > 0) {
                            photoAdapter.setNewData(list);
                            imgV_empty.setVisibility(View.GONE);
                        }else {
                            imgV_empty.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    Toast.makeText(getActivity(), beanBase.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", params, "api/User.Album/lists");
    }
}

/*
 * Lets the user manage a server-side list of images: it fetches one page of 20 rows from
 * listsImage into picList, shows them in a three-column grid, and hides the add button once five
 * or more are listed. Tapping add asks for storage permission and then opens the picker. Each
 * chosen image is uploaded through OssUploader, and its URL, width and height are posted to
 * addImage. A long press marks one image and stores its id in selectedId, which the iv_fabu button
 * sends to delImage. picList and selectedId are shared by all these callbacks, and results come
 * back through the handler, which fetches the list again.
 */
package swb.ijp.chat;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.GalleryResult;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.MediaPicker;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UploadCallback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyPhotoItemBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.OftenPicAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.CyyEvent;
import com.valnorix.ijo.bean.socket_bean.OftenPicBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.GridSpaceItemDecoration;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as the click listener for the add, cancel and iv_fabu views, and onClick routes
 * each of them.
 */
public class ImageUploadActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built over picList in receiveMonthlyReward; the list callback calls notifyDataSetChanged on
     * it after refilling picList.
     */
    OftenPicAdapter photoAdapter;
    @BindView(com.common.sns.R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds the rows from the most recent fetch response; the long-click listener reads and flags
     * entries by their grid position.
     */
    List<OftenPicBean> picList = new ArrayList<>();
    /**
     * Parser used only by the list fetch; the add and delete callbacks each create their own.
     */
    JsonParser gson = new JsonParser();
    @BindView(R.id.rlly_edit)
    RelativeLayout relativeLayout;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.iv_fabu)
    TextView tv_fabu;
    private PermissionRequester permissionHelper;
    private OssUploader ossUploader;
    /**
     * Id of the long-pressed image, or null when none is chosen; it is set back to null after each
     * successful fetch and each successful delete, so a reload also clears the choice.
     */
    String selectedId;
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Routes taps on the three bound views to onClick; runs from initView, so the views must
     * already be bound.
     */
    private void initBaseLayout() {
        iv_add.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_fabu.setOnClickListener(this);

    }


    @SuppressLint("StringFormatMatches")
    @Override
    public void initView() {
        super.initView();
        initBaseLayout();
        // Posts a CyyEvent with refresh set to 2 on the default EventBus each time this screen
        // sets up its views.
        CyyEvent cyyEvent = new CyyEvent();
        cyyEvent.setRefresh(2);
        EventBus.getDefault().post(cyyEvent);
    }

    @Override
    public void initData() {
        super.initData();
        permissionHelper = new PermissionRequester(this);//初始化权限请求器
        ossUploader = new OssUploader();

        // The fetch starts before receiveMonthlyReward creates photoAdapter, and its success
        // callback uses photoAdapter, so that callback must not run until initData has returned.
        requestRegisterCoupon();
        receiveMonthlyReward();
    }

    /**
     * Fetches the image list with a GET to listsImage, always for the first page (_request_id 0)
     * with 20 rows.
     */
    private void requestRegisterCoupon() {//查询图片列表
        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id", 0);
        params.put("_rows", 20);
        ResultCallback callback = new ResultCallback() {

            @Override
            public void onSuccess(Object response) {
                // picList is cleared before the code is checked, so a non-zero code leaves it
                // empty and only shows the server message.
                picList.clear();
                Type type = new TypeToken<BaseListBean<OftenPicBean>>() {

                }.getType();
                BaseListBean<OftenPicBean> bean = gson.parse(response.toString(), type);
                String code = bean.getCode();
                if ("0".equals(code)) {
                    // Every row's long-selected flag is reset below, so the stored selection is
                    // dropped with it.
                    selectedId = null;
                    List<OftenPicBean> list = bean.getData().getList();
                    for (int i = 0; i < list.size(); i++) {
                        OftenPicBean oftenPicBean = list.get(i);
                        oftenPicBean.setLongSelected(false);
                        picList.add(oftenPicBean);
                        // Checked after each added row, so only the final count matters: 4 rows
                        // leave the button visible and 5 or more hide it. An empty list never
                        // enters the loop and leaves the button as it was.
                        if(picList.size()  >= 5){
                            iv_add.setVisibility(View.GONE);
                        }else{
                            iv_add.setVisibility(View.VISIBLE);
                        }

                    }
                    photoAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }

            }

            @Override
            public void onFail(Object obj) {
            }
        };
        ApiDispatcher.getInstance().request(callback, "get", params, "api/room.greet/listsImage");
    }

    /**
     * Sets up the grid with 3 columns and 10dp spacing converted to pixels, then binds the adapter
     * and the long-click listener; each call adds another item decoration, so it runs once from
     * initData.
     */
    private void receiveMonthlyReward() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(3,
                DensityUtils.getInstance().dip2px(ImageUploadActivity.this, 10.0F), false));
        photoAdapter = new OftenPicAdapter(picList);
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnItemLongClickListener(itemLongClickListener);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_say_hi_pic;
    }

    /**
     * A message with what 0 reloads the list. It is sent after every upload or add attempt,
     * whatever the result, and after a delete succeeds or its request fails.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                //重新加载图片列表
                requestRegisterCoupon();
            }

        }
    };
        /**
         * Asks for storage permission and opens the image picker only when it is granted; a denial
         * does nothing.
         */
        private void requestSignInList() {
            permissionHelper.requestStoragePermission(new PermissionRequester.PermissionCallback() {
                @Override
                public void onGranted() {
                    MediaPicker.getInstance().pickImages(ImageUploadActivity.this, 9, galleryCallback);
                }

                @Override
                public void onDenied() {

                }

            });
        }

    /**
     * Shows one loading dialog for the whole batch and starts one upload for each picked image.
     * Each upload ends in either addPicture or a reload. The first upload to finish closes the
     * dialog: with three images, it closes when the first one completes.
     */
    private MediaPicker.ImageResultListener galleryCallback = new MediaPicker.ImageResultListener() {
        @Override
        public void onResult(GalleryResult result) {
            List<MediaBean> mediaList = result.getMediaList();
            showLoadingDialog();
            boolean isOriginal = result.isOriginal();
            for (MediaBean media : mediaList) {
                // Uploads the original file when the user chose originals, otherwise the large
                // thumbnail.
                String path = isOriginal ? media.getOriginalPath() : media.getThumbnailBigPath();
                ossUploader.uploadFile(path, new UploadCallback() {
                    @Override
                    public void onSuccess(Object requestObj, Object resultObj, String objectKey) {
                        // Turns the storage object key into a public URL before it is registered
                        // with the server.
                        String url = ossUploader.getFileUrl(objectKey);
                        addPicture(url, mediaList.size(), media);
                    }

                    @Override
                    public void onFailure(Object requestObj, ClientException clientException, ServiceException serviceException) {
                        dismissLoadingDialog();
                        Message message = new Message();
                        message.what = 0;
                        message.arg1 = mediaList.size();
                        handler.sendMessage(message);
                    }


                });
            }
        }
    };

    /**
     * Registers one uploaded image by posting its url, width and height to addImage; every outcome
     * closes the loading dialog and reloads the list.
     */
    private void addPicture(String url, int total, MediaBean media) {//添加图片
        HashMap<String, Object> params = new HashMap<>();
        params.put("url", url);
        // Appending an empty string turns the numeric sizes into String values for the request
        // map.
        params.put("width", media.getWidth() + "");
        params.put("height", media.getHeight() + "");

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onFail(Object obj) {
                dismissLoadingDialog();
                Message message = new Message();
                message.what = 0;
                message.arg1 = total;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(Object response) {
                dismissLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<MyPhotoItemBean>>() {
                }.getType();
                // Casts the response to String, unlike the list fetch, which calls toString on it.
                BaseBean<MyPhotoItemBean> bean = jsonParser.parse((String) response, type);
                // The reload is sent before the code is checked, so the list refreshes even when
                // the server rejects the image.
                Message message = new Message();
                message.what = 0;
                message.arg1 = total;
                handler.sendMessage(message);
                String code = bean.getCode();
                if ("0".equals(code)) {
                } else {
                    Toast.makeText(ImageUploadActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        ApiDispatcher.getInstance().request(callback, "post", params, "api/room.greet/addImage");
    }

    /**
     * Marks exactly one image as chosen and records its id for deletion; the button style switches
     * on every long press.
     */
    BaseQuickAdapter.OnItemLongClickListener itemLongClickListener = new BaseQuickAdapter.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            try {//长按选中图片
                tv_fabu.setBackground(getResources().getDrawable(R.drawable.bg_say_hi_send));
                tv_fabu.setTextColor(getResources().getColor(R.color.color_FF2E6A));
                // A press on the image that is already chosen changes nothing; otherwise, pressing
                // position 2 after position 0 sets only row 2's flag and clears row 0's.
                if (!picList.get(position).isLongSelected()) {
                    for (int i = 0; i < picList.size(); i++) {
                        OftenPicBean longBean = picList.get(i);
                        if (position == i) {
                            selectedId = longBean.getId();
                            longBean.setLongSelected(true);
                        } else {
                            longBean.setLongSelected(false);

                        }
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
            // Returning true consumes the long press.
            return true;
        }

    };

    /**
     * Deletes the image with this id. A null or empty id shows a toast and sends no request. On
     * success the list reloads and the server message is shown; on failure a toast is shown and the
     * list reloads.
     */
    private void agreeCall2(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            ToastUtils.showToast(ImageUploadActivity.this, "ID不能为空!");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        System.out.println("iiiiiiii---->" + groupId);
        params.put("id", groupId);
        ResultCallback callback = new ResultCallback() {

            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<Object>>() {

                }.getType();
                BaseBean<Object> bean = jsonParser.parse((String) response, type);
                String code = bean.getCode();
                // A non-zero code neither reloads nor shows a message, and selectedId keeps its
                // value.
                if ("0".equals(code)) {
                    selectedId = null;
                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = 0;
                    handler.sendMessage(message);
                    ToastUtils.showToast(ImageUploadActivity.this, bean.getMsg());
                }

            }

            @Override
            public void onFail(Object obj) {
                ToastUtils.showToast(ImageUploadActivity.this, "删除失败!");
                // Has the same effect as the success path's message: what is 0, so the handler
                // fetches the list again.
                handler.sendEmptyMessage(0);
            }

        };
        // The delete is sent as a GET that carries the id as its only parameter.
        ApiDispatcher.getInstance().request(callback, "get", params, "api/room.greet/delImage");//删除图片
    }

    /**
     * iv_fabu deletes the chosen image, cancel closes the screen, and add starts the permission
     * and picker flow.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_fabu) {
            agreeCall2(selectedId);
        } else if (v.getId() == R.id.tv_cancel) {
            finish();
        } else if (v.getId() == R.id.iv_add) {
            requestSignInList();
        }

    }
}

/*
 * Collects a feedback message, up to three uploaded images and an optional contact, then posts
 * them to the feedback endpoint. photoItems drives the 3-column picture grid: uploaded photo
 * entries come first, and the remove and join code recognises them by item type 0; a trailing add
 * tile of type 1 is kept while fewer than three photos exist. Tapping the tile asks for storage
 * permission and then opens the picker. Each picked file is uploaded, and its URL is inserted
 * before the tile. Submitting joins the photo URLs with commas. On a server code of "0" the screen
 * closes.
 */
package swb.ijp.chat;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.valnorix.api.GalleryResult;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UploadCallback;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.MediaPicker;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.PhotoPickerAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.PhotoItemBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.GridSpaceItemDecoration;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 意见反馈
 */

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.feed_back_edt)
    EditText edtFeedBack;
    @BindView(R.id.pic_rv)
    RecyclerView pic_rv;
    @BindView(R.id.contact_edt)
    EditText edtContact;
    @BindView(R.id.submit_btn)
    Button btnSubmit;
    @BindView(R.id.tv_content_count)
    TextView tv_content_count;

    private PermissionRequester permissionHelper;

    /**
     * Passed to the adapter in initData; code below changes this list and then calls
     * notifyDataSetChanged so the grid reflects it. Its last element decides whether more images
     * may be added.
     */
    private List<PhotoItemBean> photoItems=new ArrayList<>();
    private PhotoPickerAdapter adapter;

    public String CTAG="FeedbackActivity0";
    private OssUploader uploader;

    /**
     * Receives the result of the feedback post started in receiveMonthlyReward and closes the
     * loading dialog shown there. The response is parsed as a JSON string into BaseBean. Code "0"
     * shows the success toast and finishes the activity; any other code shows the server's
     * message. onFail shows a fixed retry message.
     */
    private ResultCallback submitCallback=new ResultCallback() {
        @Override
        public void onSuccess(Object response) {
            dismissLoadingDialog();
            BaseBean bean = new JsonParser().fromJson((String) response, BaseBean.class);
            if ("0".equals(bean.getCode())){
                ToastUtils.showToastById(FeedbackActivity.this, R.string.submit_success_toast);
                finish();
            }else {
                String msg=bean.getMsg();
                ToastUtils.showToast(FeedbackActivity.this, msg);
            }
        }

        @Override
        public void onFail(Object response) {
            dismissLoadingDialog();
            ToastUtils.showToast(FeedbackActivity.this, "提交失败，请稍后重试");
        }
    };

    @Override
    public void initData() {
        super.initData();

        setBroadcastEnabled(false);

        uploader=new OssUploader();
        permissionHelper=new PermissionRequester(this);

        edtFeedBack.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter always shows the current length against a fixed 200, e.g. "37/200";
                // this listener does not cap the length.
                tv_content_count.setText(s.length() + "/" + "200");
                // Submit is only enabled, with the active background, while the feedback text is
                // non-empty, so an empty message cannot be sent from the button.
                if (!TextUtils.isEmpty(s)){
                    btnSubmit.setEnabled(true);
                    btnSubmit.setBackgroundResource(R.drawable.bg_btn);
                }else {
                    btnSubmit.setEnabled(false);
                    btnSubmit.setBackgroundResource(R.drawable.bg_btn_un);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        pic_rv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter=new PhotoPickerAdapter(photoItems);
        // The 6dp gap is converted to pixels for the current screen before being given to the
        // 3-column spacing decoration.
        pic_rv.addItemDecoration(new GridSpaceItemDecoration(3, DensityUtils.getInstance().dipToPx(getApplicationContext(),6),false));
        adapter.bindToRecyclerView(pic_rv);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int itemType = ((PhotoItemBean) adapter.getItem(position)).getItemType();
                // Only the add tile (type 1) opens the picker; tapping an uploaded photo does
                // nothing here.
                if (1==itemType){
                    requestRegisterCoupon();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoItemBean item = (PhotoItemBean) adapter.getItem(position);
                int itemType = item.getItemType();
                switch (view.getId()){
                    case R.id.iv_select:
                        // Only photo entries can be removed through the select icon; the add tile
                        // ignores it.
                        if (itemType==0){
                            photoItems.remove(position);
                            adapter.notifyDataSetChanged();
                            // After a removal, if the list now ends with a photo, the tile had
                            // been dropped at the three-photo cap and is appended again. Example:
                            // three photos, remove one, two photos remain, last is a photo, tile
                            // added, size 3.
                            if (photoItems.get(photoItems.size()-1).getItemType()!=1){
                                initBaseLayout();
                            }
                        }
                        break;
                }
            }
        });

        // Seeds the empty grid with the add tile, so the list starts as one type-1 item.
        initBaseLayout();

    }

    /**
     * 添加基础布局
     */
    private void initBaseLayout() {
        // Appends a type-1 add tile at the end of photoItems. The adapter is not notified here.
        PhotoItemBean bean = new PhotoItemBean();
        bean.setItemType(1);
        photoItems.add(photoItems.size(),bean);
    }

    /**
     * 请求权限
     */
    private void requestRegisterCoupon() {
        permissionHelper.requestStoragePermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
               // Rechecks inside the permission callback that the list still ends with the add
               // tile, meaning fewer than three photos are present.
               int itemType= photoItems.get(photoItems.size()-1).getItemType();
               if (itemType==1){
                   //选择图片
                   MediaPicker.getInstance().pickImages(FeedbackActivity.this,4-photoItems.size(),pickCallback);
               }
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * Each picked image is uploaded separately. The loading dialog shown before the loop is
     * dismissed by whichever upload callback runs first.
     */
    private MediaPicker.ImageResultListener pickCallback=new MediaPicker.ImageResultListener() {
        @Override
        public void onResult(GalleryResult result) {
            List<MediaBean> list = result.getMediaList();
            showLoadingDialog();
            for (MediaBean bean :list){
                String path = bean.getOriginalPath();

                uploader.uploadFile(path,new UploadCallback() {
                    @Override
                    public void onSuccess(Object requestKey,Object response,final String originKey) {
                        // Builds the public URL of the uploaded object from the key passed back by
                        // the uploader.
                        final String fileUrl=uploader.getFileUrl(originKey);
                        dismissLoadingDialog();
                        // List and adapter changes are posted to the UI thread from the upload
                        // callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PhotoItemBean item=new PhotoItemBean();
                                item.setImage_url(fileUrl);
                                // Inserts the new photo just before the last element, which is the
                                // add tile, keeping the tile at the end.
                                photoItems.add(photoItems.size()-1,item);
                                // Size 4 means three photos plus the tile, so the tile is removed
                                // to stop further picks. Example: two photos plus tile (3), one
                                // upload adds a photo (4), tile removed (3).
                                if (photoItems.size()==4){
                                    photoItems.remove(photoItems.size()-1);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object requestKey,ClientException clientExcepion,ServiceException serviceException) {
                        dismissLoadingDialog();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(FeedbackActivity.this, "图片上传失败，请重试");
                            }
                        });
                    }
                });
            }
            adapter.notifyDataSetChanged();
        }

    };

    @OnClick(R.id.back_img)
    public void back(){
        finish();
    }

    @OnClick(R.id.submit_btn)
    public void submit(){
        receiveMonthlyReward();
    }

    /**
     * 提交反馈
     */
    private void receiveMonthlyReward() {
       showLoadingDialog();
        // Posts the form as a "post" request to the feedback endpoint; the result arrives in
        // submitCallback.
        ApiDispatcher.getInstance().request(submitCallback, "post", buildFeedbackParams(), "api/User.Info/feedback");
    }

    /**
     * 构建请求参数
     */
    private HashMap<String, String> buildFeedbackParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Content is sent as typed, while contact is trimmed; images is the comma-joined URL
        // string, empty when there are no photos.
        params.put("content",edtFeedBack.getText().toString());
        params.put("images", claimIntegral());
        params.put("contact",edtContact.getText().toString().trim());
        return params;
    }

    /**
     * 拼接已上传图片地址，以逗号分隔
     */
    private String claimIntegral() {
        // Each type-0 entry's URL is appended with a trailing comma, and the final comma is then
        // cut off. Example: URLs a and b give "a,b," and then "a,b". With no photos the result
        // stays empty and is returned unchanged.
        String  string="";
        if (photoItems !=null && !photoItems.isEmpty()){
            for (int i=0; i<photoItems.size(); i++){
                if (photoItems.get(i).getItemType()==0){
                    string+=photoItems.get(i).getImage_url()+",";
                }
            }
        }

        if (!TextUtils.isEmpty(string)){
            string=string.substring(0,string.length()-1);
        }
        return string;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_opinion_feedback;
    }
}

/*
 * Collects a complaint about a room or user. The user checks one reason box, types a description
 * and may attach up to three photos, which are uploaded through the OSS uploader before the
 * complaint is posted. photoItems drives a three-column grid: uploaded photos (type 0) come first,
 * and a picker cell (type 1) sits last while fewer than three photos are attached. Tapping the
 * picker asks for storage permission and opens the gallery, and tapping a photo's remove control
 * drops it. Submission sends the reason text, the description, the comma-joined photo URLs and the
 * ids from the launching intent.
 */
package swb.ijp.chat;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.GalleryResult;
import cn.valnorix.api.HttpClient;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.MediaPicker;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UploadCallback;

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

public class ReportActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.pornographic_cb)
    CheckBox cbPornographic;
    @BindView(R.id.info_error_cb)
    CheckBox cbInfoError;
    @BindView(R.id.kite_cb)
    CheckBox cbKnite;
    @BindView(R.id.bad_attitude_cb)
    CheckBox cbBadAttitude;
    @BindView(R.id.input_edt)
    EditText edtInput;
    @BindView(R.id.picture_rv)
    RecyclerView picture_rv;
    @BindView(R.id.submit_btn)
    Button btnSubmit;
    @BindView(R.id.tv_content_count)
    TextView tv_content_count;
    private OssUploader uploader;
    private int pendingUploads;
    public String CTAG = "ComplainActivity0";

    private PermissionRequester photoPicker;

    /**
     * Invariant kept by the add and remove paths: photo items first, then at most one picker cell,
     * and the picker is present only while the list holds fewer than three photos.
     */
    private List<PhotoItemBean> photoItems = new ArrayList<>();

    private PhotoPickerAdapter photoAdapter;

    /**
     * initViews replaces these with the intent extras, which may be null if the launcher left them
     * out.
     */
    private String roomType = "";
    private String roomId = "";
    private String toUid = "";

    /**
     * Text of the checked reason box; empty means no reason is chosen.
     */
    private String complainTitle = "";
    /**
     * Mirrors the input box on every change and is sent as the complaint body.
     */
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploader = new OssUploader();
        photoPicker = new PermissionRequester(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        roomId = getIntent().getStringExtra("roomId");
        toUid = getIntent().getStringExtra("toUid");
        roomType = getIntent().getStringExtra("roomType");
    }

    @Override
    public void initData() {
        super.initData();
        picture_rv.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoPickerAdapter(photoItems);
        picture_rv.addItemDecoration(new GridSpaceItemDecoration(3, DensityUtils.getInstance().dp2px(getApplicationContext(), 6.0F), false));
        photoAdapter.bindToRecyclerView(picture_rv);
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoItemBean photoItemBean = (PhotoItemBean) adapter.getItem(position);
                // Only the picker cell reacts to a plain tap; photo cells ignore it.
                if (1 == photoItemBean.getItemType()) {
                    //图片选择
                    requestRegisterCoupon();
                }
            }
        });

        photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final PhotoItemBean commonBean = (PhotoItemBean) adapter.getItem(position);
                // Child clicks on the picker cell are ignored, so only a photo's remove control
                // changes the list.
                if (0 != commonBean.getItemType()) {
                    return;
                }

                if (view.getId() == R.id.iv_select) {
                    // With three photos and no picker, removing one leaves two photos, so the
                    // check below appends the picker again. When a picker is already last, nothing
                    // is added.
                    photoItems.remove(position);
                    adapter.notifyDataSetChanged();
                    // add the picker cell back when the last item is no longer the picker
                    if (photoItems.get(photoItems.size() - 1).getItemType() != 1) {
                        initBaseLayout();
                    }
                }
            }
        });
        // Starts the grid with the picker cell alone.
        initBaseLayout();
    }

    @Override
    public int getLayoutId() {
        return R.layout.complain_report_activity;
    }

    private void initBaseLayout() {
        PhotoItemBean pickerItem = new PhotoItemBean();
        pickerItem.setItemType(1);
        photoItems.add(photoItems.size(), pickerItem);
    }

    private void requestRegisterCoupon() {
        photoPicker.requestStoragePermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                // The gallery opens only while the picker cell is present, which means fewer than
                // three photos are attached.
                if (photoItems.get(photoItems.size() - 1).getItemType() == 1) {
                    // The list holds the photos plus the picker, so 4 - size equals 3 minus the
                    // photo count. For example, [picker] gives 3 and [photo, photo, picker] gives
                    // 1.
                    int mSelectCount = 4 - photoItems.size();
                    MediaPicker.getInstance().pickImages(ReportActivity.this, mSelectCount,
                            onPickListener);
                }
            }

            @Override
            public void onDenied() {
            }
        });
    }

    private MediaPicker.ImageResultListener onPickListener = new MediaPicker.ImageResultListener() {
        @Override
        public void onResult(GalleryResult results) {
            List<MediaBean> list = results.getMediaList();
            showLoadingDialog();
            pendingUploads += list.size();
            for (MediaBean item : list) {
                String path = item.getOriginalPath();
                uploader.uploadFile(path, new UploadCallback() {
                    @Override
                    public void onSuccess(Object o, Object objKey, String fileUrl) {
                        // The value passed back goes through getFileUrl, and the result is what
                        // the cell shows and what is later submitted.
                        fileUrl = uploader.getFileUrl(fileUrl);
                        final String currentFileUrl = fileUrl;
                        // The upload callback is not assumed to run on the main thread, so the
                        // list and the adapter are changed only inside runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PhotoItemBean showImageurl = new PhotoItemBean();
                                showImageurl.setImage_url(currentFileUrl);
                                // Inserting at size - 1 puts the photo just before the picker. For
                                // example, [photo, photo, picker] becomes [photo, photo, new,
                                // picker], and its size of 4 then drops the trailing picker.
                                photoItems.add(photoItems.size() - 1, showImageurl);
                                // at most three photos: drop the picker cell once the limit is reached
                                if (photoItems.size() == 4) {
                                    photoItems.remove(photoItems.size() - 1);
                                }
                                photoAdapter.notifyDataSetChanged();
                                pendingUploads--;
                                if (pendingUploads == 0) {
                                    dismissLoadingDialog();
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailure(Object o, ClientException clientExcepion, ServiceException serviceException) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToastById(ReportActivity.this, R.string.upload_fail);
                                pendingUploads--;
                                if (pendingUploads == 0) {
                                    dismissLoadingDialog();
                                }
                            }
                        });
                    }
                });
            }
            // Refreshes right after the uploads start, before any has finished; each later success
            // refreshes again by itself.
            photoAdapter.notifyDataSetChanged();
        }
    };

    @OnTextChanged(value = R.id.input_edt, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter shows the current length over 200, so 37 characters gives "37/200".
        tv_content_count.setText(s.length() + "/200");
        content = s.toString();
        // Submit is enabled only when the text is non-empty and a reason has been chosen;
        // otherwise it is disabled and drawn with bg_btn_un.
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(complainTitle)) {
            btnSubmit.setBackgroundResource(R.drawable.bg_btn_un);
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setBackgroundResource(R.drawable.bg_btn);
            btnSubmit.setEnabled(true);
        }
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @OnCheckedChanged({R.id.pornographic_cb, R.id.info_error_cb, R.id.bad_attitude_cb, R.id.kite_cb})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Clearing every box and then re-checking only the one that fired keeps at most one reason
        // selected, like a radio group, and unchecking the selected box leaves none.
        // CompoundButton does not re-broadcast to a button's listener while that listener is
        // running, so the setChecked calls on buttonView do not re-enter this method.
        complainTitle = "";
        cbPornographic.setChecked(false);
        cbInfoError.setChecked(false);
        cbKnite.setChecked(false);
        cbBadAttitude.setChecked(false);

        if (isChecked) {
            buttonView.setChecked(true);
        }
        // At most one box can still be checked here, so at most one of these assignments takes
        // effect; with none checked the title stays empty.
        if (cbPornographic.isChecked()) {
            complainTitle = cbPornographic.getText().toString();
        }
        if (cbInfoError.isChecked()) {
            complainTitle = cbInfoError.getText().toString();
        }
        if (cbKnite.isChecked()) {
            complainTitle = cbKnite.getText().toString();
        }
        if (cbBadAttitude.isChecked()) {
            complainTitle = cbBadAttitude.getText().toString();
        }
        if (TextUtils.isEmpty(edtInput.getText().toString())) {
            btnSubmit.setBackgroundResource(R.drawable.bg_btn_un);
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setBackgroundResource(R.drawable.bg_btn);
            btnSubmit.setEnabled(true);
        }
    }

    @OnClick(R.id.submit_btn)
    public void submitComplain() {
        receiveMonthlyReward();
    }

    private void receiveMonthlyReward() {
        // The dialog is dismissed on every outcome: first on success, and after the toast on
        // failure.
        showLoadingDialog();
        HttpClient.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson(result.toString(), BaseBean.class);
                // Code "0" means accepted, so a success toast is shown and the screen closes. Any
                // other code shows the server's msg text and leaves the form open.
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToastById(ReportActivity.this, R.string.submit_success_toast);
                    finish();
                } else {
                    ToastUtils.showToast(ReportActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                ToastUtils.showToastById(ReportActivity.this, R.string.submit_fail_toast);
                dismissLoadingDialog();
            }
        }, "post", requestSignInList(), "api/Room.Live/complain");
    }

    private HashMap<String, String> requestSignInList() {
        // Derives the title again from the boxes at send time; if more than one were checked, the
        // last one in this order would win.
        if (cbPornographic.isChecked()) {
            complainTitle = cbPornographic.getText().toString();
        }
        if (cbInfoError.isChecked()) {
            complainTitle = cbInfoError.getText().toString();
        }
        if (cbKnite.isChecked()) {
            complainTitle = cbKnite.getText().toString();
        }
        if (cbBadAttitude.isChecked()) {
            complainTitle = cbBadAttitude.getText().toString();
        }
        HashMap<String, String> params = new HashMap<>();
        // room_id and room_type are sent only when non-empty, while to_uid, title, content and
        // images are always present, possibly empty or null.
        if (!TextUtils.isEmpty(roomId)) {
            params.put("room_id", roomId);
        }
        if (!TextUtils.isEmpty(roomType)) {
            params.put("room_type", roomType);
        }
        params.put("to_uid", toUid);
        params.put("title", complainTitle);
        params.put("content", content);
        params.put("images", claimIntegral());
        return params;
    }

    // comma-separated URLs of the uploaded photos
    private String claimIntegral() {
        // Joins only photo-cell URLs and skips the picker. URLs a and b build "a,b,", and the
        // trailing comma is cut to give "a,b"; with no photos the result is the empty string.
        String url = "";
        if (photoItems != null && !photoItems.isEmpty()) {
            for (int i = 0; i < photoItems.size(); i++) {
                if (photoItems.get(i).getItemType() == 0) {
                    url = url + photoItems.get(i).getImage_url() + ",";
                }
            }
        }
        if (!TextUtils.isEmpty(url)) {
            return url.substring(0, url.length() - 1);
        } else {
            return url;
        }
    }
}

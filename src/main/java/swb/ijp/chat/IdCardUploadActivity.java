/*
 * Runs a two-step identity-card image upload and then submits the images for review. Tapping the
 * add area asks for storage permission, opens the media picker and uploads the chosen file with
 * OssUploader. Each successful upload adds its file URL to uploadedUrls and shows the image. The
 * confirm button moves currentStep from POSITIVE to NEGATIVE, and once at least two URLs exist it
 * posts them all joined by commas. A success response moves the step to FINISH, where the button
 * closes the screen.
 */
package swb.ijp.chat;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.CropResult;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.MediaPicker;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.UploadCallback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.lxj.xpopup.XPopup;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.popup.ApplyRulePopup;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 身份证上传
 */

public class IdCardUploadActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_doubt)
    ImageView ivDoubt;
    @BindView(R.id.btn_upload_first)
    TextView btnUploadFirst;
    @BindView(R.id.btn_upload_first_arrow)
    ImageView btnUploadFirstArrow;
    @BindView(R.id.btn_upload_sencond)
    TextView btnUploadSencond;
    @BindView(R.id.btn_upload_sencond_arrow)
    ImageView btnUploadSencondArrow;
    @BindView(R.id.btn_vip)
    TextView btnVip;
    @BindView(R.id.tv_upload_type)
    TextView tvUploadType;
    @BindView(R.id.rl_add_id_card)
    RelativeLayout rlAddIdCard;
    @BindView(R.id.ll_add_card_contain)
    LinearLayout llAddCardContain;
    @BindView(R.id.tv_upload_finish_status)
    TextView tvUploadFinishStatus;

    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(com.common.sns.R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_my_id_card)
    ImageView ivMyIdcard;

    /**
     * The flow goes POSITIVE, then NEGATIVE after the first confirm, then FINISH after a
     * successful submission.
     */
    private enum UploadStep {
        POSITIVE,
        NEGATIVE,
        FINISH
    }

    /**
     * Controls both the button handling and the success handling in agreeCall2; it only ever moves
     * forward.
     */
    private UploadStep currentStep = UploadStep.POSITIVE;

    private OssUploader ossUploader;
    private PermissionRequester permissionRequester;
    private int pickRequestCode;
    private int pickerId;

    /**
     * URL of the most recent successful upload; each new upload overwrites it.
     */
    private String imageUrl;

    /**
     * The latest successful upload of each step, in step order; the confirm button checks its size,
     * and the whole list is what gets submitted.
     */
    private List<String> uploadedUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ossUploader = new OssUploader();
        permissionRequester = new PermissionRequester(this);

        // The picker id and the request code passed to MediaPicker are both set to the screen
        // width in pixels.
        pickerId = ScreenUtils.getScreenWidth(this);
        pickRequestCode = pickerId;
    }

    @Override
    public void initData() {
        super.initData();
        uploadedUrls = new ArrayList<>();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Only the starting step sets the labels here; later steps set their own labels in
        // onViewClicked and agreeCall2.
        if (currentStep.equals(UploadStep.POSITIVE)) {
            tvUploadType.setText(getString(R.string.id_card_positive_text));
            // The format argument is the side label for the first step; the second step passes a
            // different label.
            String tips = getString(R.string.upload_tips_text, "正面");
            tvTips.setText(tips);
            btnOk.setText(getString(R.string.upload_text));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.upload_id_card_activity;
    }

    @OnClick({R.id.iv_back, R.id.iv_doubt, R.id.rl_add_id_card, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_doubt:
                new XPopup.Builder(this)
                        .dismissOnBackPressed(true)
                        .dismissOnTouchOutside(false)
                        .asCustom(new ApplyRulePopup(this)).show();
                break;
            case R.id.rl_add_id_card:
                // The picker opens only after storage permission is granted; a denial does
                // nothing.
                permissionRequester.requestStoragePermission(new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        initBaseLayout();
                    }

                    @Override
                    public void onDenied() {

                    }
                });
                break;
            case R.id.btn_ok:
                // With no upload yet, the confirm button does nothing in any step.
                if (null != uploadedUrls && uploadedUrls.size() > 0) {
                    if (currentStep.equals(UploadStep.POSITIVE)) {
                        tvUploadType.setText(getString(R.string.id_card_negative_text));
                        String tips = getString(R.string.upload_tips_text, "反面");
                        tvTips.setText(tips);
                        // Highlights the second-step button and arrow; setBounds is needed because
                        // setCompoundDrawables draws nothing without bounds.
                        Drawable drawable = getResources().getDrawable(R.mipmap.upload_id_card_sencond_icon_p);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        btnUploadSencond.setCompoundDrawables(null, drawable, null, null);
                        btnUploadSencondArrow.setImageResource(R.mipmap.icon_arrow_p);
                        btnUploadSencond.setTextColor(getResources().getColor(R.color.color_cff218e));
                        // Moving to NEGATIVE does not clear uploadedUrls, so the first upload
                        // stays in the list.
                        currentStep = UploadStep.NEGATIVE;
                        return;
                    }
                    // Needs more than one URL, and the list holds one entry per step; for
                    // example, one upload per side gives 2 and allows submission.
                    if (currentStep.equals(UploadStep.NEGATIVE) && uploadedUrls.size() > 1) {
                        //提交审核
                        agreeCall2(imageUrl);
                        return;
                    }
                    if (currentStep.equals(UploadStep.FINISH)) {
                        finish();
                        return;
                    }
                }
                break;
        }
    }

    private void initBaseLayout() {
        MediaPicker.getInstance().pickMedia(this, new MediaPicker.MediaResultListener() {
            @Override
            public void onResult(Object result) {
                String uri = result.toString();
                ossUploader.uploadFile(uri, new UploadCallback() {
                    @Override
                    public void onSuccess(Object request, Object result, String key) {
                        // OssUploader turns the key returned by the upload into the file URL.
                        imageUrl = ossUploader.getFileUrl(key);
                        LogUtils.debug("openSelectPhoto()", imageUrl + "=imageUrl");
                        LogUtils.debug("openSelectPhoto()", currentStep + "=status");
                        // A repeated pick in the same step replaces that step's entry.
                        if (uploadedUrls.size() > currentStep.ordinal()) {
                            uploadedUrls.set(currentStep.ordinal(), imageUrl);
                        } else {
                            uploadedUrls.add(imageUrl);
                        }


                        // The image load runs through runOnUiThread, so the ImageView is updated
                        // on the main thread whichever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageLoader.with(IdCardUploadActivity.this).load(imageUrl).into(ivMyIdcard);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object request, ClientException clientException,
                                          ServiceException serviceException) {
                        if (clientException != null) {
                            clientException.printStackTrace();
                        }
                        if (serviceException != null) {
                            serviceException.printStackTrace();
                        }
                        // A failed upload leaves uploadedUrls and imageUrl unchanged and shows a
                        // toast.
                        ToastUtils.showToast(IdCardUploadActivity.this, "添加失败");
                    }
                });
            }

            @Override
            public void onResult(CropResult result) {

            }
        }, pickerId, pickRequestCode);
    }

    //提交审核认证
    private void agreeCall2(String certificate_img) {
        // The loading dialog is dismissed in both onSuccess and onFail.
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        // The "images" value is the comma-joined list of each step's uploaded URL.
        params.put("images", requestRegisterCoupon());

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                dismissLoadingDialog();
                BaseBean responseBeans = new JsonParser().parse(response.toString(), BaseBean.class);
                if ("0".equals(responseBeans.getCode())) {
                    // The step moves to FINISH only from NEGATIVE; otherwise a success response
                    // changes nothing on screen.
                    if (currentStep.equals(UploadStep.NEGATIVE)) {
                        llAddCardContain.setVisibility(View.GONE);
                        tvUploadFinishStatus.setVisibility(View.VISIBLE);
                        btnOk.setText(getString(R.string.go_to_party_text));
                        currentStep = UploadStep.FINISH;
                    }
                } else {
                    ToastUtils.showToast(IdCardUploadActivity.this, responseBeans.getMsg());
                }
            }

            @Override
            public void onFail(Object response) {
                dismissLoadingDialog();
                ToastUtils.showToast(IdCardUploadActivity.this, "提交失败");
            }
        }, "post", params, "groupchat/room/auth");
    }

    /**
     * Joins uploadedUrls with commas and no trailing comma. For ["a", "b"] the loop adds "a," and
     * then "b", giving "a,b". A null or empty list gives an empty string.
     */
    private String requestRegisterCoupon() {
        String coupon_id = "";
        if (uploadedUrls != null && !uploadedUrls.isEmpty()) {
            for (int i = 0; i < uploadedUrls.size(); i++) {
                if (i == uploadedUrls.size() - 1) {
                    coupon_id += uploadedUrls.get(i);
                } else {
                    coupon_id += uploadedUrls.get(i) + ",";
                }
            }
        }
        return coupon_id;
    }

}

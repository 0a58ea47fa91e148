/*
 * Collects feedback text, an optional contact field and up to three photos. The photo grid works
 * on the same pattern as the complaint screen: myPhotoList holds photos first and a trailing add
 * item of type 1 while there is room. Tapping the add item requests storage permission and opens
 * the picker, whose callback inserts paths at the front. A live counter shows the typed length
 * against 200. Submitting checks only that the feedback text is non-empty before closing.
 */
package com.valnorix.majiabao.common.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.GalleryResult;

import com.valnorix.majiabao.common.R;
import com.valnorix.majiabao.common.adapter.PhotoRvAdapter;
import com.valnorix.majiabao.common.base.BaseActivity;
import com.valnorix.majiabao.common.bean.PhotoItemBean;
import com.valnorix.majiabao.common.utils.DpPxConversion;
import com.valnorix.majiabao.common.utils.GridSpacingItemDecoration;
import com.valnorix.majiabao.common.utils.PermissionUtils;
import com.valnorix.majiabao.common.utils.PicAndVideoUtils;

import java.util.ArrayList;
import java.util.List;

public class VestFeedbackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Photo limit. When it is reached, the add item is dropped, so a full grid shows exactly three
     * photos.
     */
    private static final int MAX_SIZE = 3;

    private PhotoRvAdapter adapter;
    /**
     * Shared by the adapter, the click handlers and picAddCallBack. Each mutation is followed by
     * notifyDataSetChanged so the grid matches.
     */
    private List<PhotoItemBean> myPhotoList = new ArrayList<>();

    TextView tv_tip;
    ImageView imgBack;
    EditText edtFeedBack;
    RecyclerView myPhotoRv;
    EditText edtContact;
    Button btnSubmit;

    /**
     * 选择图片的权限
     */
    private PermissionUtils permissionUtils;


    @Override
    public int initContentView() {
        return R.layout.activity_feedback_vest;
    }

    @Override
    public void initView() {
        super.initView();
        // Created before the grid listeners are wired, so selectPhoto can rely on it.
        permissionUtils = new PermissionUtils(this);

        tv_tip = (TextView) findViewById(R.id.tv_tip);
        imgBack = (ImageView) findViewById(R.id.img_back);
        edtFeedBack = (EditText) findViewById(R.id.feed_back_edt);
        myPhotoRv = (RecyclerView) findViewById(R.id.my_photo_rv);
        edtContact = (EditText) findViewById(R.id.contact_edt);
        btnSubmit = (Button) findViewById(R.id.submit_btn);

        // Both clicks go to onClick, which tells them apart by view id.
        imgBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);


        myPhotoRv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotoRvAdapter(myPhotoList);
        // Three columns with a 10 dp gap, converted to pixels using the application context.
        myPhotoRv.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(this.getApplicationContext(),10),false));
        adapter.bindToRecyclerView(myPhotoRv);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                /*
                 *添加照片item事件
                */
                PhotoItemBean photoItemBean = (PhotoItemBean) adapter.getItem(position);
                // Only the add item (type 1) starts photo selection.
                if (1 == photoItemBean.getItemType()) {
                    selectPhoto();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                /*
                 * 点击了叉号
                 */
                PhotoItemBean photoItemBean = (PhotoItemBean) adapter.getItem(position);

                // Removal applies only to photo items (type 0), and only when the tapped child is
                // the img_select view.
                if (0 == photoItemBean.getItemType()) {
                    if (view.getId() == R.id.img_select){
                        myPhotoList.remove(position);
                        adapter.notifyDataSetChanged();

                        // Restores the add item when the removal came from a full grid. For
                        // example, three photos become two photos plus the add item.
                        if (1 != myPhotoList.get(myPhotoList.size() - 1).getItemType()) {
                            addPicAddItem();
                        }
                    }
                }
            }
        });
        // Starts the grid with just the add cell.
        addPicAddItem();

        edtFeedBack.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String textLength = s.toString();
                // Shows the current character count, e.g. 12 typed characters gives 12/200.
                tv_tip.setText(textLength.length()+"/200");
                // Background reflects emptiness only; submitFeedbackToServer repeats the check.
                if (TextUtils.isEmpty(s)){
                    btnSubmit.setBackgroundResource(R.drawable.bg_update_save_vest_two);
                }else {
                    btnSubmit.setBackgroundResource(R.drawable.bg_update_save_vest);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 添加照片item
     */
    private void addPicAddItem() {
        PhotoItemBean itemModel = new PhotoItemBean();
        itemModel.setItemType(1);
        // Appending keeps the add item at the end of the list.
        myPhotoList.add(myPhotoList.size(), itemModel);
    }

    /**
     * 选择照片
     */
    private void selectPhoto() {
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // Does nothing when the grid is full, because then the last item is a photo.
                if (1 == myPhotoList.get(myPhotoList.size() - 1).getItemType()) {
                    // Slots left equal 4 minus the list size, including the add item. An empty
                    // grid (size 1) allows 3 picks; two photos (size 3) allow 1.
                    PicAndVideoUtils.getInstatce().customMultiSelectPic(VestFeedbackActivity.this, MAX_SIZE + 1 - myPhotoList.size(), picAddCallBack);
                }
            }
            @Override
            public void fail() { }
        });
    }

    /**
     * 相片添加回调
     */
    private PicAndVideoUtils.MultiCallBack picAddCallBack = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(GalleryResult event) {
            List<MediaBean> mediaBeans = event.getResult();
            boolean isOriginal = event.isOriginal();
            Log.d("callBack()",event.getResult().size()+"=event.getResult().size()");
            for (MediaBean mediaBean : mediaBeans) {
                // Original path in original mode, large thumbnail path otherwise.
                String path = isOriginal ? mediaBean.getOriginalPath() : mediaBean.getThumbnailBigPath();
                PhotoItemBean itemModel = new PhotoItemBean();
                itemModel.setImage_url(path);
                // Inserting at index 0 keeps photos ahead of the add item.
                myPhotoList.add(0,itemModel);
                // Reaching four entries drops the last one, which is the add item, leaving three
                // photos.
                if (myPhotoList.size() == MAX_SIZE + 1){
                    myPhotoList.remove(myPhotoList.size()-1);
                }
            }
            adapter.notifyDataSetChanged();
        }
    };

    private void submitFeedbackToServer() {
        // Requires feedback text; the contact field is not checked.
        if (TextUtils.isEmpty(edtFeedBack.getText())){
            Toast.makeText(this,"请输入内容",Toast.LENGTH_SHORT).show();
            return;
        }else {
            Toast.makeText(this,"提交成功",Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by id between the back image and the submit button.
        if (view.getId() == R.id.img_back){
            finish();
        }else if (view.getId() == R.id.submit_btn){
            submitFeedbackToServer();
        }
    }
}

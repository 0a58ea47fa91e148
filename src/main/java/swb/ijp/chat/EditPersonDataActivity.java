/*
 * Shows the signed-in user's profile and lets each field be edited in place, along with a photo
 * grid and a tag summary. Each row's tap opens a single-choice dialog, a date or hometown picker,
 * or another screen. A chosen value is posted to the profile update endpoint, and the returned
 * profile is re-rendered and the completion progress reloaded. The progress call with type 1 walks
 * a queue of reward ids one dialog at a time, and with type 2 it closes the screen once the
 * request returns. The photo grid holds at most six photos, plus a trailing add tile of item type
 * 1 while there is room; picked images are uploaded and then registered with the album endpoint.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.GalleryResult;
import cn.valnorix.api.HttpClient;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.MediaPicker;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UploadCallback;
import cn.valnorix.api.UserPrefs;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyPhotoItemBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.PhotoEditAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.PickerHometownBean;
import com.valnorix.ijo.bean.ReadPckBean;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.ijo.bean.UserInfoRewardV2Bean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.GridSpaceItemDecoration;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.app.utils.UserInfoCache;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import swb.ijp.ui.AvatarView;
import app.ui.ColoredLabelLayout;
import app.ui.DateSelectDialog;
import app.ui.DialogHelper;
import app.ui.HometownDialog;

/**
 * Serves as the click listener for every profile row and the back arrow, and dispatches on the
 * view id in onClick.
 */
public class EditPersonDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Row for the greeting text; initListeners shows it only when UserInfoCache reports an anchor
     * user, and tapping it opens AddSayHiActivity2.
     */
    @BindView(R.id.rl_task_text)
    LinearLayout rl_task_text;
    @BindView(R.id.img_update_head)
    AvatarView img_update_head;
    @BindView(R.id.rl_person_image)
    RelativeLayout rl_person_image;
    @BindView(R.id.tv_sign_text)
    TextView tv_sign_text;
    @BindView(R.id.rl_sign_text)
    LinearLayout rl_sign_text;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.rl_nickname)
    RelativeLayout rl_nickname;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.rl_birthday)
    RelativeLayout rl_birthday;
    @BindView(R.id.tv_height)
    TextView tv_height;
    @BindView(R.id.rl_height)
    RelativeLayout rl_height;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.rl_weight)
    RelativeLayout rl_weight;
    @BindView(R.id.tv_education)
    TextView tv_education;
    @BindView(R.id.rl_education)
    RelativeLayout rl_education;
    @BindView(R.id.tv_hometown)
    TextView tv_hometown;
    @BindView(R.id.rl_hometown)
    RelativeLayout rl_hometown;
    @BindView(R.id.tv_profession)
    TextView tv_profession;
    @BindView(R.id.rl_profession)
    RelativeLayout rl_profession;
    @BindView(R.id.tv_income)
    TextView tv_income;
    @BindView(R.id.rl_income)
    RelativeLayout rl_income;
    @BindView(R.id.tv_marital_status)
    TextView tv_marital_status;
    @BindView(R.id.rl_marital_status)
    RelativeLayout rl_marital_status;
    @BindView(R.id.rl_marry_live)
    RelativeLayout rlMarryLive;
    @BindView(R.id.tv_photo_tip)
    TextView tv_photo_tip;
    @BindView(R.id.tv_person_info_tip)
    TextView tv_person_info_tip;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.rcy_photo)
    RecyclerView rcy_photo;//照片秀
    @BindView(R.id.rl_tag)
    RelativeLayout rlTag;//个人标签
    @BindView(R.id.layout_label)
    ColoredLabelLayout layout_label;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.tv_tag_num)
    TextView tv_tag_num;

    @BindView(R.id.tv_sign_tip)
    TextView tv_sign_tip;
    //语音签名-------------------------------
    @BindView(R.id.rl_voice_signature)
    RelativeLayout rlVoiceSignature;
    @BindView(R.id.voice_signature_status)
    TextView tvVoiceSignatureStatus;

    @BindView(R.id.tv_more)
    TextView tv_more;

    @BindView(R.id.tv_introduce)
    TextView tv_introduce;

    //房子-------------------------------
    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.rl_house)
    RelativeLayout rlHouse;

    //买房安排-------------------------------
    @BindView(R.id.tv_house_buy)
    TextView tvHouseBuy;
    @BindView(R.id.rl_house_buy)
    RelativeLayout rlHouseBuy;

    //买车安排-------------------------------
    @BindView(R.id.tv_car_buy)
    TextView tvCarBuy;
    @BindView(R.id.rl_car_buy)
    RelativeLayout rlCarBuy;

    //婚前同居-------------------------------
    @BindView(R.id.tv_marry_live)

    TextView tvMarryLive;

    @BindView(R.id.rl_engagements)
    RelativeLayout rlEngagements;

    //接受约会-------------------------------
    @BindView(R.id.tv_engagements)

    TextView tvEngagements;
    //返回键--------------------------------
    @BindView(R.id.iv_back)
    ImageView iv_back;

    //照片秀
    private PhotoEditAdapter photoAdapter;

    /**
     * Replaced with a new dialog on every hometown tap, preselected from the current hometown
     * text.
     */
    private HometownDialog hometownPicker;
    /**
     * Replaced with a new dialog on every birthday tap, seeded with the birthday text currently
     * shown.
     */
    private DateSelectDialog birthdayPicker;

    /**
     * Last profile returned by the getInfo request, and null until that request first succeeds.
     * While it is null, taps on the nickname, signature, avatar and tag rows do nothing.
     */
    private UserInfoBean userInfo;

    public String CTAG = "EditPersonDataActivity0";


    /**
     * Single helper that shows the option dialogs and also the reward dialogs; setRemindSignin
     * checks whether it already has a dialog open, and onDestroy dismisses its dialog.
     */
    private DialogHelper optionPicker;
    private PermissionRequester permissionHelper;
    private OssUploader ossUploader;
    /**
     * Reward ids from the most recent type-1 progress load. They are claimed in order, and
     * rewardIndex points at the current one.
     */
    private List<String> rewardIds;
    /**
     * Size of rewardIds when the queue started; the chain stops once rewardIndex reaches it.
     */
    int rewardCount;
    int rewardIndex;
    /**
     * Voice signature status from the last rendered profile. It starts empty, so the recorder can
     * open before any profile has loaded.
     */
    private String voiceSignatureStatus = "";

    /**
     * Builds the helpers and wires up the listeners and the photo grid. It then starts the album
     * load and a type-1 progress load, which may queue reward dialogs.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        //初始化工具类
        optionPicker = new DialogHelper(this);
        permissionHelper = new PermissionRequester(this);
        ossUploader = new OssUploader(); // 创建上传工具实例

        rl_person_image.setOnClickListener(this);
        rl_sign_text.setOnClickListener(this);
        rl_nickname.setOnClickListener(this);
        rl_hometown.setOnClickListener(this);
        rl_profession.setOnClickListener(this);
        rl_height.setOnClickListener(this);
        rl_weight.setOnClickListener(this);
        rl_income.setOnClickListener(this);
        rl_education.setOnClickListener(this);
        rl_marital_status.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        rl_task_text.setOnClickListener(this);
        rlVoiceSignature.setOnClickListener(this);
        rlHouse.setOnClickListener(this);
        rlHouseBuy.setOnClickListener(this);
        rlCarBuy.setOnClickListener(this);
        rlMarryLive.setOnClickListener(this);
        rlEngagements.setOnClickListener(this);
        rlTag.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // The greeting row is visible only when the cached user is an anchor user.
        if (UserInfoCache.getInstance().isAnchorUser()) {
            rl_task_text.setVisibility(View.VISIBLE);
        }else{
            rl_task_text.setVisibility(View.GONE);
        }




        //初始化
        photoAdapter = new PhotoEditAdapter();
        // Three columns, with the 11 dp gap converted to pixels for this screen's density.
        rcy_photo.setLayoutManager(new GridLayoutManager(this, 3));
        rcy_photo.addItemDecoration(new GridSpaceItemDecoration(3, DensityUtils.getInstance().dpToPx(this, 11.0F), false));
        rcy_photo.setAdapter(photoAdapter);
        // The add tile, item type 1, opens the image picker. Any other item opens the preview on
        // the photos with the add tile left out.
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyPhotoItemBean currentPhoto = (MyPhotoItemBean) adapter.getData().get(position);
                if (currentPhoto.getItemType() == 1) { // 判断是否是添加按钮
                    initBaseLayout();
                } else {
                    // The add tile is only ever appended last, so a photo's adapter position is
                    // also its index in urls. With items [p0, p1, add], tapping p1 passes position
                    // 1 and the list [p0, p1].
                    List list = adapter.getData();
                    ArrayList<MyPhotoItemBean> urls = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        MyPhotoItemBean item = (MyPhotoItemBean) list.get(i);
                        if (item.getItemType() != 1) { // 过滤掉添加按钮
                            urls.add((MyPhotoItemBean) list.get(i));
                        }
                    }
                    openPhotoPreview(position, urls);
                }
            }
        });
        // Child views of a photo cell: the delete icon removes the photo on the server, and the
        // lock icon flips its lock status.
        photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener(){
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyPhotoItemBean bean = (MyPhotoItemBean) adapter.getData().get(position);
                if (view.getId() == R.id.img_photo_del) {
                    homeAgreeCall(bean.getId());
                }
                if (view.getId() == R.id.img_photo_suo) {

                    // Sends "2" when the status is "1", and "1" for any other value, so the state
                    // toggles between the two.
                    setPhotoLockStatus(bean.getId(), bean.getLock_status().equals("1") ? "2" : "1");
                }
            }
        });





        //获取数据
        requestRegisterCoupon();
        //加载进度
        loadInfoProgress(1);

    }

    /**
     * Reloads the profile every time the screen comes to the front, so values changed on the
     * nickname, voice or tag screens show up when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        receiveMonthlyReward();
    }

    /**
     * Opens the multi-image picker once storage permission is granted. It is reached only from the
     * add tile, so the last item is that tile.
     */
    private void initBaseLayout() {
        // 还可添加的照片数（最多 6 张，扣除添加按钮）
        int maxCount = 6 - (photoAdapter.getData().size() - 1);
        permissionHelper.requestStoragePermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                // The picked images go to imageSelectListener, which uploads them.
                MediaPicker.getInstance().pickImages(EditPersonDataActivity.this,maxCount,imageSelectListener);
            }

            @Override
            public void onDenied() {
            }
        });
    }

    /**
     * 打开图片预览页面
     */
    private void openPhotoPreview(int position, ArrayList<MyPhotoItemBean> urls) {
        Intent intent = new Intent(this, PhotoPreviewActivity.class);
        intent.putExtra("urls", urls);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * Registers an uploaded image URL in the album. On code "0" it puts the returned item into the
     * grid, then reloads the progress and the album list from the server. Any other code shows the
     * server message.
     */
    private void agreeCall2(String imageUrl) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("image_url", imageUrl);
        HttpClient.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<MyPhotoItemBean>>() {}.getType();
                BaseBean<MyPhotoItemBean> myPhotoItemBeanBaseBean = jsonParser.fromJson((String) o, type);
                if ("0".equals(myPhotoItemBeanBaseBean.getCode())) {
                    List data = photoAdapter.getData();
                    // With fewer than six items, the new photo goes just before the add tile. For
                    // example, [p0, p1, p2, add] becomes [p0, p1, p2, new, add]. At six items,
                    // [p0..p4, add], the tile at index 5 is replaced by the photo, so the grid
                    // caps at six photos.
                    if (data.size() < 6) {
                        photoAdapter.getData().add(data.size() - 1, myPhotoItemBeanBaseBean.getData());
                    } else {
                        photoAdapter.getData().set(data.size() - 1, myPhotoItemBeanBaseBean.getData());
                    }
                    photoAdapter.notifyDataSetChanged();

                    // The album reload that follows rebuilds the grid from the server and decides
                    // again whether the add tile is shown.
                    loadInfoProgress(1);
                    requestRegisterCoupon();
                } else {
                    ToastUtils.showToast(EditPersonDataActivity.this, myPhotoItemBeanBaseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object msg) {
                dismissLoadingDialog();

            }
        }, "post", map, "api/User.Album/add");
    }

    /**
     * Loads the album of the stored user_uid: the first page, with up to 100 rows. Six or more
     * photos are shown as they are, and fewer get the add tile appended. Failures are ignored and
     * the grid keeps its current data.
     */
    private void requestRegisterCoupon() {
        String to_uid = UserPrefs.getInstance().getString("user_uid", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("to_uid", to_uid);
        map.put("_request_id", "0");
        map.put("_rows", "100");
        HttpClient.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseListBean<MyPhotoItemBean>>() {}.getType();
                BaseListBean<MyPhotoItemBean> myPhotoItemBeanBaseBean = jsonParser.fromJson((String) o, type);
                if ("0".equals(myPhotoItemBeanBaseBean.getCode())) {
                    List<MyPhotoItemBean> list = myPhotoItemBeanBaseBean.getData().getList();

                    // For example, four photos become five grid items with the tile last, while
                    // six photos give no tile, so nothing more can be added.
                    if (list.size() >= 6) {
                        photoAdapter.setNewData(list);
                    } else {
                        photoAdapter.setNewData(addAddButton(list));
                    }


                } else {
                    ToastUtils.showToast(EditPersonDataActivity.this, myPhotoItemBeanBaseBean.getMsg());
                }


            }

            @Override
            public void onFail(Object msg) {

            }
        }, "post", map, "api/User.Album/lists");
    }

    /**
     * Sends the new lock status as a GET and then reloads the album on any successful response,
     * whatever its code. The grid therefore shows the server's view of the lock. Failures are
     * ignored.
     */
    private void setPhotoLockStatus(String id, String lock_status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("album_id", id);
        map.put("lock_status", lock_status);

        HttpClient.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                requestRegisterCoupon();

            }

            @Override
            public void onFail(Object msg) {

            }
        }, "get", map, "api/User.Album/setLockStatus");
    }


    /**
     * 添加添加按钮
     */
    private List<MyPhotoItemBean> addAddButton(List<MyPhotoItemBean> photos) {
        MyPhotoItemBean addButton = new MyPhotoItemBean();
        addButton.setItemType(1); // 1 表示为添加按钮
        photos.add(addButton);
        return photos;
    }

    /**
     * Deletes an album photo by id behind a loading dialog. It counts as success only when the
     * code is "0" and data is present; success reloads the album, which can bring the add tile
     * back. An error code shows the server message, and a failed request shows delete_fail.
     */
    private void homeAgreeCall(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        showLoadingDialog();
        HttpClient.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                BaseBean baseBean = new JsonParser().fromJson((String) o, BaseBean.class);
                if ("0".equals(baseBean.getCode()) && baseBean.getData() != null) {
                    requestRegisterCoupon();
                } else {
                    ToastUtils.showToast(EditPersonDataActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object msg) {
                dismissLoadingDialog();
                ToastUtils.showToastById(EditPersonDataActivity.this, R.string.delete_fail);
            }
        }, "post", map, "api/User.Album/del");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back arrow: the progress load with type 2 closes the screen once its request
            // returns, whether it succeeds, returns an error code or fails.
            case R.id.iv_back:
                loadInfoProgress(2);
                break;

            case R.id.rl_birthday://生日
                // Seeds the dialog with the birthday text currently on screen.
                birthdayPicker = new DateSelectDialog(EditPersonDataActivity.this, tv_birthday.getText().toString());
                // 设置确认监听器
                birthdayPicker.setOnConfirmListener(new DateSelectDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String year, String month, String day) {

                        // Each of year, month and day arrives with one trailing unit character,
                        // which is cut off before the parts are joined with hyphens. Parts of
                        // five, three and three characters give a text such as 1995-03-08.
                        tv_birthday.setText(year.substring(0, year.length() - 1) + "-" + month.substring(0, month.length() - 1) + "-" + day.substring(0, day.length() - 1));

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("birthday", tv_birthday.getText().toString());
                        // The hyphenated text on screen is what is posted. If the update succeeds,
                        // showUserInfo later replaces it with the server's value.
                        updateUserInfo(map);
                    }
                });
                break;
            // Height choices come from the configured minimum and maximum, both inclusive. With
            // 150 and 160 the list is 150cm to 160cm, eleven entries. If either value is empty,
            // the list is 140cm to 210cm, 71 entries. Non-empty values must parse as integers.
            case R.id.rl_height://身高
                String minimum_height_data = SharedPrefsHelper.getInstance().getString("minimum_height_data","");
                String maximum_height_data = SharedPrefsHelper.getInstance().getString("maximum_height_data","");

                List<String> arr = new ArrayList<>();
                if(!TextUtils.isEmpty(minimum_height_data) && !TextUtils.isEmpty(maximum_height_data)){
                    for (int i = Integer.parseInt(minimum_height_data); i < Integer.parseInt(maximum_height_data)+1; i++) {
                        arr.add(i + "cm");
                    }
                }else{
                    for (int i = 140; i < 211; i++) {
                        arr.add(i + "cm");
                    }
                }
                optionPicker.showSingleChoiceDialog(tv_height.getText().toString(), arr, getResources().getString(R.string.select_height_text), new DialogHelper.MessageListener() {
                    @Override
                    public void getMessage(String str) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("height", str);
                        updateUserInfo(map);
                        // The row is updated right after the request is sent. A failed update
                        // makes updateUserInfo reload the profile, which puts the server value
                        // back.
                        tv_height.setText(str);
                    }
                });
                break;
            // Same scheme as height, in kilograms. The default range is 30kg to 109kg, 80 entries,
            // because the loop stops before 110.
            case R.id.rl_weight://体重
                String minimum_weight_data = SharedPrefsHelper.getInstance().getString("minimum_weight_data","");
                String maximum_weight_data = SharedPrefsHelper.getInstance().getString("maximum_weight_data","");


                List<String> arr2 = new ArrayList<>();
                if(!TextUtils.isEmpty(minimum_weight_data) && !TextUtils.isEmpty(maximum_weight_data)){
                    for (int i = Integer.parseInt(minimum_weight_data); i < Integer.parseInt(maximum_weight_data)+1; i++) {
                        arr2.add(i + "kg");
                    }
                }else{
                    for (int i = 30; i < 110; i++) {
                        arr2.add(i + "kg");
                    }
                }

                optionPicker.showSingleChoiceDialog(tv_weight.getText().toString(), arr2, getResources().getString(R.string.select_weight_text), new DialogHelper.MessageListener() {
                    @Override
                    public void getMessage(String str) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("weight", str);
                        updateUserInfo(map);
                        tv_weight.setText(str);
                    }
                });
                break;
            // The new nickname is not read back as a result; the reload in onResume shows it.
            case R.id.rl_nickname:// 昵称
                if (userInfo != null) {
                    Intent intent = new Intent(this, SetNickNameActivity.class);
                    intent.putExtra("nick_name_extra", userInfo.getNickname());
                    startActivity(intent);
                }
                break;
            // The edited signature comes back through onActivityResult with request code 1000.
            case R.id.rl_sign_text:// 个性签名
                if (userInfo != null) {
                    Intent intent = new Intent(EditPersonDataActivity.this, SignatureActivity.class);
                    intent.putExtra("signature", userInfo.getText_signature());
                    startActivityForResult(intent, 1000);
                }
                break;
            // The chosen avatar URL comes back through onActivityResult with request code 100.
            case R.id.rl_person_image:// 头像切换
                if (userInfo != null) {
                    Intent intent1 = new Intent(this, PersonImageActivity.class);
                    intent1.putExtra("user_avator", userInfo.getAvatar());
                    startActivityForResult(intent1, 100);
                }
                break;
            case R.id.rl_education:// 学历
                //未配置时默认：高中、大专、本科、研究生
                List<String> educations = SharedPrefsHelper.getInstance().getList("user_education_data", String.class);
                // An empty configured list falls back to the four built-in education choices;
                // getList must return a list, not null.
                if (educations.size() <= 0) {
                    educations = new ArrayList<>();
                    educations.add("高中");
                    educations.add("大专");
                    educations.add("本科");
                    educations.add("研究生");
                }
                optionPicker.showSingleChoiceDialog(tv_education.getText().toString(), educations, getResources().getString(R.string.select_education_text), new DialogHelper.MessageListener() {
                    @Override
                    public void getMessage(String str) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("education", str);
                        updateUserInfo(map);
                        tv_education.setText(str);
                    }
                });
                break;
            // The hometown is stored as province and city joined by an underscore. Only text that
            // splits into exactly two parts preselects the dialog: "A_B" gives province A and city
            // B, while "A" or "A_B_C" leaves both empty.
            case R.id.rl_hometown:// 家乡（省_市）
                String province = "";
                String city = "";
                if (!TextUtils.isEmpty(tv_hometown.getText())) {
                    String[] arr4 = tv_hometown.getText().toString().split("_");
                    if (arr4 != null && arr4.length == 2) {
                        province = arr4[0];
                        city = arr4[1];
                    }
                }
                System.out.println("AAAAAAAAAAAAAA----------->" + province + city);
                hometownPicker = new HometownDialog(EditPersonDataActivity.this, province, city);

                hometownPicker.setSelectionListener(new HometownDialog.HometownSelectionListener() {
                    @Override
                    public void onSelected(PickerHometownBean pack1, PickerHometownBean pack2) {
                        // Keeps the underscore format, so the next tap can split the text again.
                        tv_hometown.setText(pack1.getAreaName() + "_" + pack2.getAreaName());
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("hometown", tv_hometown.getText().toString());
                        updateUserInfo(map);
                    }
                });
                break;
            case R.id.rl_income:// 年收入
                //未配置时默认：1-5万、5-10万、10-20万、20-30万、30-50万、50万+
                List<String> annual_imcome = SharedPrefsHelper.getInstance().getList("user_annual_income_data", String.class);
                // An empty configured income list falls back to the six built-in ranges.
                if (annual_imcome.size() <= 0) {
                    annual_imcome = new ArrayList<>();
                    annual_imcome.add("1-5万");
                    annual_imcome.add("5-10万");
                    annual_imcome.add("10-20万");
                    annual_imcome.add("20-30万");
                    annual_imcome.add("30-50万");
                    annual_imcome.add("50万+");
                }
                optionPicker.showSingleChoiceDialog(tv_income.getText().toString(), annual_imcome, getResources().getString(R.string.select_annual_income_text), new DialogHelper.MessageListener() {
                    @Override
                    public void getMessage(String str) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("annual_income", str);
                        updateUserInfo(map);
                        tv_income.setText(str);
                    }
                });
                break;
            case R.id.rl_marital_status:// 约会状态-----恋爱状态
                List<String> dating = SharedPrefsHelper.getInstance().getList("user_dating_data", String.class);
                // An empty configured list falls back to four built-in dating states.
                if (dating.size() <= 0) {
                    dating = new ArrayList<>();
                    dating.add("保密");
                    dating.add("单身");
                    dating.add("未婚");
                    dating.add("离异");
                }
                optionPicker.showSingleChoiceDialog(tv_marital_status.getText().toString(), dating, getResources().getString(R.string.select_dating_text), new DialogHelper.MessageListener() {
                    @Override
                    public void getMessage(String str) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("dating", str);
                        updateUserInfo(map);
                        tv_marital_status.setText(str);
                    }
                });
                break;
            case R.id.rl_profession:
                // 职业（文字）
                List<String> profession = SharedPrefsHelper.getInstance().getList("professions_data", String.class);
                optionPicker.showSingleChoiceDialog(tv_profession.getText().toString(), profession, getResources().getString(R.string.select_profession_text), new DialogHelper.MessageListener() {
                    @Override
                    public void getMessage(String str) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("profession", str);
                        updateUserInfo(map);
                        tv_profession.setText(str);
                    }
                });
                break;

            case R.id.rl_task_text:
                startActivity(new Intent(this, AddSayHiActivity2.class));
                break;
            case R.id.rl_house:
                List<String> living_conditions = SharedPrefsHelper.getInstance().getList("user_living_conditions", String.class);

                optionPicker.showSingleChoiceDialog(tvHouse.getText().toString(), living_conditions, getResources().getString(R.string.select_living_text), new DialogHelper.MessageListener() {
                    @Override
                    public void getMessage(String str) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("living_conditions", str);
                        updateUserInfo(map);
                        tvHouse.setText(str);
                    }
                });

                break;
            // Status "1" is shown as under review, so the recorder opens for every other status,
            // including the empty starting value, but not while a recording is being reviewed.
            case R.id.rl_voice_signature:
                if (!voiceSignatureStatus.equals("1")) {
                    startActivity(new Intent(EditPersonDataActivity.this, VoiceSignatureActivity.class));
                }
                break;
            case R.id.rl_house_buy:
                List<String> house_purchase = SharedPrefsHelper.getInstance().getList("user_house_purchase", String.class);

                optionPicker.showSingleChoiceDialog(tvHouseBuy.getText().toString(), house_purchase, getResources().getString(R.string.select_buy_houses_text), new DialogHelper.MessageListener() {
                    @Override
                    public void getMessage(String str) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("house_purchase", str);
                        updateUserInfo(map);
                        tvHouseBuy.setText(str);
                    }
                });
                break;
            case R.id.rl_car_buy:
                List<String> car_purchase = SharedPrefsHelper.getInstance().getList("user_car_purchase", String.class);

                optionPicker.showSingleChoiceDialog(tvCarBuy.getText().toString(), car_purchase, getResources().getString(R.string.select_buy_car_text), new DialogHelper.MessageListener() {
                    @Override
                    public void getMessage(String str) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("car_purchase", str);
                        updateUserInfo(map);
                        tvCarBuy.setText(str);
                    }
                });
                break;
            case R.id.rl_marry_live:
                List<String> premarital_cohabitation = SharedPrefsHelper.getInstance().getList("user_premarital_cohabitation", String.class);

                optionPicker.showSingleChoiceDialog(tvMarryLive.getText().toString(), premarital_cohabitation, getResources().getString(R.string.select_premarital_cohabitation_text), new DialogHelper.MessageListener() {
                    @Override
                    public void getMessage(String str) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("premarital_cohabitation", str);
                        updateUserInfo(map);
                        tvMarryLive.setText(str);
                    }
                });
                break;
            case R.id.rl_engagements:
                List<String> accept_appointment = SharedPrefsHelper.getInstance().getList("user_accept_appointment", String.class);

                optionPicker.showSingleChoiceDialog(tvEngagements.getText().toString(), accept_appointment, getResources().getString(R.string.select_accept_appointment_text), new DialogHelper.MessageListener() {
                    @Override
                    public void getMessage(String str) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("accept_appointment", str);
                        updateUserInfo(map);
                        tvEngagements.setText(str);
                    }
                });
                break;
            // Hands the raw tag JSON string to the label editor; the updated tags appear after the
            // reload in onResume.
            case R.id.rl_tag:

                //跳转
                if (userInfo != null) {
                    Intent intent = new Intent(this, LabelEditActivity.class);
                    intent.putExtra("data_type",userInfo.getUser_tags());
                    startActivity(intent);
                }
                break;
        }
    }


    /**
     * Posts a map holding the single edited field. On code "0" it renders the returned profile and
     * runs a type-1 progress load, which may start reward dialogs. The userInfo field itself is
     * not replaced here. An error code shows the server message.
     */
    private void updateUserInfo(HashMap<String, Object> map) {
        HttpClient.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = new JsonParser().fromJson(o.toString(), type);
                if ("0".equals(baseBean.getCode())) {
                    UserInfoBean bean = baseBean.getData();
                    showUserInfo(bean);
                    loadInfoProgress(1);
                } else {
                    ToastUtils.showToast(EditPersonDataActivity.this, baseBean.getMsg());
                }

            }

            @Override
            public void onFail(Object msg) {
                ToastUtils.showToast(EditPersonDataActivity.this, "保存失败");
                receiveMonthlyReward();
            }
        }, "post", map, "api/User.Info/update");
    }


    /**
     * Fetches the profile of the stored user_uid with type "edit". On code "0" it becomes userInfo
     * and is rendered; failures are ignored. It is called from onResume and after a failed update.
     */
    private void receiveMonthlyReward() {
        String to_uid = UserPrefs.getInstance().getString("user_uid", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("to_uid", to_uid);
        map.put("type", "edit");
        HttpClient.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                Log.e("TAG", "userinfo=" + o);
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = new JsonParser().fromJson((String) o, type);
                if ("0".equals(baseBean.getCode())) {
                    userInfo = baseBean.getData();
                    showUserInfo(userInfo);
                } else {
                    ToastUtils.showToast(EditPersonDataActivity.this, baseBean.getMsg());
                }


            }

            @Override
            public void onFail(Object msg) {

            }
        }, "post", map, "api/User.Info/getInfo");
    }

    /**
     * Writes every profile field into its view, shows the voice signature state and tag summary,
     * and saves the bean to UserInfoCache. For users whose sex is "1" it also starts a type-1
     * progress load.
     */
    private void showUserInfo(UserInfoBean bean) {

        ImageLoader.with(this)
                .load(bean.getAvatar())
                .into(img_update_head);

        tv_nickname.setText(bean.getNickname());
        tv_sign_text.setText(bean.getText_signature());
        tv_birthday.setText(bean.getBirthday());
        tv_height.setText(bean.getHeight());
        tv_weight.setText(bean.getWeight());
        tv_education.setText(bean.getEducation());
        tv_hometown.setText(bean.getHometown());
        tv_profession.setText(bean.getProfession());
        tv_income.setText(bean.getAnnual_income());
        tv_marital_status.setText(bean.getDating());
        tvEngagements.setText(bean.getAccept_appointment());
        tvMarryLive.setText(bean.getPremarital_cohabitation());
        tvCarBuy.setText(bean.getCar_purchase());
        tvHouseBuy.setText(bean.getHouse_purchase());
        tvHouse.setText(bean.getLiving_conditions());

        //语音签名
        if (TextUtils.equals(bean.getSex(), "1")) {
            voiceSignatureStatus = bean.getVoice_signature_status();
            rlVoiceSignature.setVisibility(View.VISIBLE);
            String record_status = bean.getVoice_signature_status();
            // Status "2" shows as passed review and "1" as under review. Any other value,
            // including null, shows as not recorded.
            if ("2".equals(record_status)) {
                tvVoiceSignatureStatus.setText(getString(R.string.pass_the_audit_text));
            } else if ("1".equals(record_status)) {
                tvVoiceSignatureStatus.setText(getString(R.string.the_auditing_text));
            } else {
                tvVoiceSignatureStatus.setText(getString(R.string.un_record_text));
            }
        } else {
            voiceSignatureStatus = bean.getVoice_signature_status();
            rlVoiceSignature.setVisibility(View.VISIBLE);
            String record_status = bean.getVoice_signature_status();
            if ("2".equals(record_status)) {
                tvVoiceSignatureStatus.setText(getString(R.string.pass_the_audit_text));
            } else if ("1".equals(record_status)) {
                tvVoiceSignatureStatus.setText(getString(R.string.the_auditing_text));
            } else {
                tvVoiceSignatureStatus.setText(getString(R.string.un_record_text));
            }
        }

        //个人标签
        if (!TextUtils.isEmpty(bean.getUser_tags())) {
            Type type = new TypeToken<List<List<String>>>() {}.getType();
            List<List<String>> baseLabelBeans = new JsonParser().fromJson(bean.getUser_tags(), type);
            layout_label.setLabels(baseLabelBeans, false);
            tv_tag_num.setText("已选" + (baseLabelBeans.get(0).size() + baseLabelBeans.get(1).size() + baseLabelBeans.get(2).size()) + "/10");

        }



        // Other screens that read the user cache get the profile as last rendered here.
        UserInfoCache.getInstance().saveUserInfo(bean);
        if (TextUtils.equals(bean.getSex(), "1")) {
            loadInfoProgress(1);
        }
    }

    /**
     * Posts an empty body and shows or hides each hint view depending on whether its text is
     * empty. The progress number appears as a percentage. loadType 1 starts the reward chain from
     * the returned ids, and loadType 2 closes the screen. Any other value only refreshes the
     * hints.
     */
    private void loadInfoProgress(int loadType) {
        HashMap<String, Object> map = new HashMap<>();
        HttpClient.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                Type type = new TypeToken<BaseBean<UserInfoRewardV2Bean>>() {}.getType();
                BaseBean<UserInfoRewardV2Bean> baseBean = new JsonParser().fromJson((String) o, type);
                if ("0".equals(baseBean.getCode())) {
                    UserInfoRewardV2Bean data = baseBean.getData();
                    if (!TextUtils.isEmpty(data.getNote())) {
                        tv_photo_tip.setVisibility(View.VISIBLE);
                        tv_photo_tip.setText(data.getNote());
                    } else {
                        tv_photo_tip.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(data.getNote_tag())) {
                        tv_tag.setVisibility(View.VISIBLE);
                        tv_tag.setText(data.getNote_tag());
                    } else {
                        tv_tag.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(data.getNote_more())) {
                        tv_more.setVisibility(View.VISIBLE);
                        tv_more.setText(data.getNote_more());
                    } else {
                        tv_more.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(data.getNote_introduce())) {
                        tv_introduce.setVisibility(View.VISIBLE);
                        tv_introduce.setText(data.getNote_introduce());
                    } else {
                        tv_introduce.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(data.getNote_baseinfo())) {
                        tv_person_info_tip.setVisibility(View.VISIBLE);
                        tv_person_info_tip.setText(data.getNote_baseinfo());
                    } else {
                        tv_person_info_tip.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(data.getProgress())) {
                        tv_progress.setVisibility(View.VISIBLE);
                        tv_progress.setText("完成度" + data.getProgress() + "%");
                    } else {
                        tv_progress.setVisibility(View.GONE);
                    }

                    // Each type-1 load overwrites the queue and resets the index to 0, so a later
                    // load restarts from the first id returned.
                    if (loadType == 1) {
                        rewardIds = data.getReward_ids();
                        if (rewardIds != null && rewardIds.size() > 0) {
                            rewardCount = rewardIds.size();
                            rewardIndex = 0;
                            // Only the first id is claimed here; setRemindSignin moves on to the
                            // next one when its dialog completes.
                            setRemindSignin(rewardIds.get(rewardIndex));
                        }
                    } else if (loadType == 2) {
                        EditPersonDataActivity.this.finish();
                    }
                } else {
                    ToastUtils.showToast(EditPersonDataActivity.this, baseBean.getMsg());
                    // An error code or a failed request still closes the screen for type 2, so the
                    // back action never leaves the user stuck.
                    if (loadType == 2) {
                        EditPersonDataActivity.this.finish();
                    }
                }
            }

            @Override
            public void onFail(Object msg) {
                if (loadType == 2) {
                    EditPersonDataActivity.this.finish();
                }
            }
        }, "post", map, "api/User.Info/infoCompleteProgressV2");
    }

    /**
     * Claims the reward with this id and shows it in a dialog unless the helper already has a
     * dialog open. Completing the dialog claims the next queued id. With three ids, indexes 0, 1
     * and 2 are shown in turn, and after the third the index is 3, which is not below 3, so the
     * chain ends. An open dialog, an error code or a failed request also ends the chain.
     */
    private void setRemindSignin(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpClient.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                Type type = new TypeToken<BaseBean<ReadPckBean>>() {}.getType();
                BaseBean<ReadPckBean> baseBean = new JsonParser().fromJson((String) o, type);
                if ("0".equals(baseBean.getCode())) {
                    ReadPckBean data = baseBean.getData();
                    if (!optionPicker.isDialogShowing()) {
                        optionPicker.showReadPacketDialog(data, new DialogHelper.CompleteListener() {
                            @Override
                            public void onComplete() {
                                rewardIndex++;
                                if (rewardCount > rewardIndex) {
                                    setRemindSignin(rewardIds.get(rewardIndex));
                                }
                            }
                        });
                    }
                } else {
                    ToastUtils.showToast(EditPersonDataActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object msg) {
            }
        }, "post", map, "api/User.Info/infoCompleteGive");
    }


    /**
     * Handles only RESULT_OK, for which data is expected to be present. Code 100 shows the new
     * avatar and 1000 shows the new signature.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 100:
                    String imageUrl = data.getStringExtra("imageUrl");
                    ImageLoader.with(this)
                            .load(imageUrl + "?x-oss-process=image/resize,h_150")
                            .into(img_update_head);
                    break;
                case 1000: // 个性签名
                    String signature = data.getStringExtra("signature");
                    // An empty signature is shown with the un_fill_in placeholder instead of blank
                    // text.
                    if (TextUtils.isEmpty(signature)) {
                        tv_sign_text.setText(getString(R.string.un_fill_in));
                    } else {
                        tv_sign_text.setText(signature);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives the images picked from the add tile. It shows one loading dialog and then uploads
     * each image on its own. An upload failure dismisses the dialog.
     */
    private MediaPicker.ImageResultListener imageSelectListener = new MediaPicker.ImageResultListener() {
        @Override
        public void onResult(GalleryResult galleryResult) {
            List<MediaBean> selectedMedia = galleryResult.getMediaBeans();
            showLoadingDialog();
            boolean originalOnes = galleryResult.isOriginal();
            for(MediaBean bean : selectedMedia){
                // The picker's original flag chooses between the full original file and the large
                // thumbnail.
                String imagePaths  = originalOnes ? bean.getOriginalPath() : bean.getThumbnailBigPath();
                ossUploader.uploadFile(imagePaths, new UploadCallback() {
                    @Override
                    public void onSuccess(Object request, Object result, String path) {
                        // Turns the stored path into a URL and registers it in the album through
                        // agreeCall2, which updates the grid.
                        String urls = ossUploader.getFileUrl(path);
                        //添加到照片秀
                        agreeCall2(urls);
                    }

                    @Override
                    public void onFailure(Object request, ClientException errorMsg, ServiceException errorCode) {
                        dismissLoadingDialog();
                    }
                });
            }

        }
    };

    /**
     * Does not call super; the screen closes only through the type-1 and type-2 progress logic,
     * here type 2, once its request returns.
     */
    @Override
    public void onBackPressed() {
        loadInfoProgress(2);
    }

    /**
     * Every exit, including the one from loadInfoProgress, reports RESULT_OK to the caller.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields, which the listeners and render methods of this class
        // use.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // optionPicker is null if initListeners has not run; otherwise its open dialog is
        // dismissed along with the activity.
        if (optionPicker != null) {
            optionPicker.dismissDialog();
        }
    }

    /**
     * Layout that holds every view bound by the annotated fields.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_person_data;
    }

}

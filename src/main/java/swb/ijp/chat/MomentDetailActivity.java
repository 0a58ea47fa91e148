/*
 * Shows one moment (a post) handed over in the launching Intent, and lets the viewer like or
 * unlike it, comment, open the author's profile, delete their own moment, or report and blacklist
 * another user. initListeners reads the Intent extras into fields, then initBaseLayout fills the
 * header views from the moment bean, picks a media adapter for imageRv and sets up the comment
 * list. onClick dispatches every tap by view id. Network actions go through ApiDispatcher; on
 * success, their callbacks write back into the shared moment bean and refresh the views. New
 * comments arrive through an EventBus main-thread subscriber that appends them and bumps the
 * count.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyVideoItemBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.MomentsCommentAdapter;
import com.valnorix.ijo.adapter.ImageGridAdapter;
import com.valnorix.ijo.adapter.MomentImageAdapter;
import com.valnorix.ijo.adapter.MomentVideoAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.CountBean;
import com.valnorix.ijo.bean.MomentsListBean;
import com.valnorix.ijo.popup.CustomEditTextBottomPopup;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.GridSpaceItemDecoration;
import com.valnorix.app.utils.LevelUtils;
import com.valnorix.app.utils.ToastUtils;

import com.lxj.xpopup.XPopup;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ijp.ui.AvatarView;
import app.ui.DialogHelper;
import app.ui.MediumBoldTextView;

public class MomentDetailActivity extends BaseActivity implements View.OnClickListener {
    public String CTAG = "MommentDetailActivity0";
    @BindView(com.common.sns.R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_open_close)
    RelativeLayout rlOpenClose;
    @BindView(R.id.tv_open_close)
    TextView tvOpenClose;
    @BindView(R.id.rlly_title)
    RelativeLayout rllyTitle;
    @BindView(R.id.image_rv)
    RecyclerView imageRv;
    @BindView(R.id.iv_head)
    AvatarView ivHead;
    @BindView(R.id.rlly_avator)
    RelativeLayout rllyAvator;
    @BindView(R.id.tv_name)
    MediumBoldTextView tvName;
    @BindView(R.id.ll_sex_age)
    LinearLayout llSexAge;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_moment_number)
    TextView tvMomentNumber;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_comments)
    TextView tvComments;
    @BindView(R.id.tv_love)
    TextView tvLove;
    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.comments_rv)
    RecyclerView commentsRv;
    @BindView(R.id.ll_contain)
    LinearLayout llContain;
    @BindView(R.id.ll_common)
    LinearLayout llCommon;
    @BindView(R.id.lnly_report)
    LinearLayout lnlyReport;
    @BindView(R.id.img_report)
    ImageView imgReport;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.img_sex)
    ImageView imgSex;
    @BindView(R.id.img_live)
    ImageView imgLive;
    private DialogHelper dialog;
    /**
     * The single bean that every view and request reads from. Its is_love and comment_num are
     * rewritten after successful actions, so later taps and counts see the current state.
     */
    MomentsListBean.ListBean moment;
    MomentsCommentAdapter commentAdapter;
    /**
     * Read once when the activity is built, with "" as the fallback. The comment-name handler uses
     * it to avoid opening a reply addressed to the viewer.
     */
    private String currentUid= UserPrefs.getInstance().getString("user_uid","");
    /**
     * Overwritten from the "mType" extra in initListeners, and compared with equals directly, so
     * callers must supply it. "2" opens the comment popup on entry; "1" makes the back button
     * return to MomentListActivity.
     */
    private String type="0";
    /**
     * Only used to forward "uid" and "nickname" to MomentListActivity when back is tapped with
     * type "1".
     */
    private String uid,nickname;


    @Override
    public int getLayoutId() {
        return R.layout.activity_moment_detail;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * All extras are read before initBaseLayout because that method dereferences moment straight
     * away. The DialogHelper is created here for the later delete and report flows.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        type=getIntent().getStringExtra("mType");
        uid=getIntent().getStringExtra("mUid");
        nickname=getIntent().getStringExtra("mNickname");
        moment = (MomentsListBean.ListBean) getIntent().getSerializableExtra("moment");
        dialog = new DialogHelper(MomentDetailActivity.this);

        initBaseLayout();

        // Type "2" jumps straight to writing a comment by showing the same bottom popup that the
        // comment label opens.
        if(type.equals("2"))
        {
            new XPopup.Builder(MomentDetailActivity.this)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(false)
                    .asCustom(new CustomEditTextBottomPopup(MomentDetailActivity.this,moment,0))
                    .show();
        }
    }
    /**
     * Fills the author header, text, view count, like state and comment count from moment. It then
     * registers this activity as the click listener for the tappable views, chooses how media is
     * shown and builds the comment list.
     */
    private void initBaseLayout()
    {
        ImageLoader.with(this).load(moment.getAvatar())
                .into(ivHead);
        tvName.setText(moment.getNickname());
        tvContent.setText(moment.getContent());
        tvTime.setText(moment.getTime_format());
        tvAge.setText(moment.getAge());
        tvLook.setText(moment.getShow_num());
        // Sex "1" gets the male background and icon. Any other value, including null since
        // TextUtils.equals accepts it, gets the female styling.
        if (TextUtils.equals(moment.getSex(),"1") ){
            llSexAge.setBackgroundResource(R.drawable.bg_man_sex_age);
            imgSex.setImageResource(R.mipmap.icon_man);

        }else {
            llSexAge.setBackgroundResource(R.drawable.bg_woman_sex_age);
            imgSex.setImageResource(R.mipmap.icon_woman);
        }
        // The level badge is hidden only when the moment's author has sex "2" and the viewer's
        // stored gender is "1"; every other combination shows it.
        tvLevel.setBackgroundResource(LevelUtils.getLevelBackground(moment.getSex(),moment.getLevel()));
        tvLevel.setText(moment.getLevel());
        if (moment.getSex().equals("2")&&TextUtils.equals("1",UserPrefs.getInstance().getString("gender", ""))){
            tvLevel.setVisibility(View.GONE);
        }else {
            tvLevel.setVisibility(View.VISIBLE);
        }
        // The type tag is visible only when is_interaction is exactly "1".
        if (moment.getIs_interaction().equals("1")) {
            tvType.setVisibility(View.VISIBLE);
        } else {
            tvType.setVisibility(View.GONE);
        }
        // Shows the parsed count only when it is positive. For example, "5" gives the label with
        // 5, while "", "0" or "-1" all give the label with 0.
        if(!TextUtils.isEmpty(moment.getComment_num())&&Integer.parseInt(moment.getComment_num())>0) {
            tvComments.setText("评论 " + moment.getComment_num());
        }
        else
        {
            tvComments.setText("评论 " +"0");
        }

        // "0" means the viewer has not liked the moment and gets the outline icon; any other value
        // is treated as liked. The count is shown as the server sent it.
        if ("0".equals(moment.getIs_love())) {
            Drawable drawableLeft = ContextCompat.getDrawable(this,R.mipmap.icon_moment_un_love);
            tvLove.setCompoundDrawablesWithIntrinsicBounds( drawableLeft, null, null, null); tvLove.setText("点赞 " + moment.getLove_count());
        } else {
            Drawable drawableLeft = ContextCompat.getDrawable(this,R.mipmap.icon_moment_love);
            tvLove.setCompoundDrawablesWithIntrinsicBounds( drawableLeft, null, null, null); tvLove.setText("点赞 " + moment.getLove_count());
        }
        // All these views share one listener, and onClick tells them apart by id.
        ivBack.setOnClickListener(this);
        tvLove.setOnClickListener(this);
        tvComments.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        lnlyReport.setOnClickListener(this);
        rlOpenClose.setOnClickListener(this);
        if (!TextUtils.isEmpty(moment.getVideo_url())) {
            setupVideo();
        } else {
            setupGridImages();
        }

        // Each setup method replaces imageRv's layout manager, decoration and adapter, so the last
        // call made here decides what is shown. A non-empty video URL shows the cover; exactly one
        // image uses the single-image list; any other image count uses the three-column grid.
        if (!TextUtils.isEmpty(moment.getVideo_url())) {
            setupVideo();
        } else {
            //图片数量为1时，单独处理
            if (moment.getImgs().size() == 1) {
                setupSingleImage();
            } else {
                setupGridImages();
            }
        }

        setupComments();
    }
    //设置评论
    private void setupComments() {
        // Comments are a vertical list that is hidden when the moment has none. A tap on a
        // commenter's name opens a reply popup aimed at the right person.
        commentsRv.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter= new MomentsCommentAdapter();
        commentsRv.setAdapter(commentAdapter);
        // Assumes getComment returns a list, possibly empty, never null.
        if(moment.getComment().size()>0)
        {
            commentsRv.setVisibility(View.VISIBLE);
        }
        else
        {
            commentsRv.setVisibility(View.GONE);

        }
        commentAdapter.setNewData(moment.getComment());
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is the moment's CommentBean list, so the cast matches what
                // setNewData was given.
                MomentsListBean.ListBean.CommentBean commentBean = (MomentsListBean.ListBean.CommentBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_name:
                        // If the comment's author is someone else, the reply goes to that author.
                        // If the author is the viewer, the reply goes to the comment's to_uid
                        // target instead. If both ids are empty or the viewer's own, nothing
                        // opens. Example: the viewer replied to user B, so tapping the name
                        // replies to B.
                        if(!TextUtils.isEmpty(commentBean.getUid())&&!currentUid.equals(commentBean.getUid())) {
                            new XPopup.Builder(MomentDetailActivity.this)
                                    .dismissOnBackPressed(true)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(new CustomEditTextBottomPopup(MomentDetailActivity.this, moment, commentBean.getUid(),commentBean.getNickname(),0))
                                    .show();
                        }
                        else if(!TextUtils.isEmpty(commentBean.getTo_uid())&&!currentUid.equals(commentBean.getTo_uid()))
                        {
                            new XPopup.Builder(MomentDetailActivity.this)
                                    .dismissOnBackPressed(true)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(new CustomEditTextBottomPopup(MomentDetailActivity.this, moment, commentBean.getTo_uid(),commentBean.getTo_nickname(),0))
                                    .show();
                        }
                        break;
                }
            }

        });
    }
    /**
     * Shows only the first image, full width, in a vertical list. Tapping it opens the photo
     * viewer with the whole image list at the tapped position, which is 0 here.
     */
    private void setupSingleImage() {
        MomentImageAdapter momentImageAdapter=new MomentImageAdapter();
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        imageRv.setLayoutManager(linearLayoutManager);
        momentImageAdapter.bindToRecyclerView(imageRv);
        // Drops any spacing decoration left by setupGridImages so a single image gets no grid
        // gaps. Index 0 is the only slot this class ever fills.
        if (imageRv.getItemDecorationCount() > 0) {
            imageRv.removeItemDecorationAt(0);
        }

        imageRv.setAdapter(momentImageAdapter);
        List<String> imgUrls = new ArrayList<>();
        imgUrls.add(moment.getImgs().get(0));
        momentImageAdapter.setNewData(imgUrls);
        momentImageAdapter.setOnItemClickListener((adapter, view, position) -> onSingleImageClick(adapter, view, position));

    }

    private void onSingleImageClick(BaseQuickAdapter adapter, View view, int position) {
        openPhotoViewer(position, moment.getImgs());
    }

    //九宫格图片处理
    private void setupGridImages() {
        ImageGridAdapter imageGridAdapter=new ImageGridAdapter();
        GridLayoutManager layoutManager=new GridLayoutManager(this,3);
        imageRv.setLayoutManager(layoutManager);
        imageGridAdapter.bindToRecyclerView(imageRv);
        if (imageRv.getItemDecorationCount() > 0) {
            imageRv.removeItemDecorationAt(0);
        }
        imageRv.addItemDecoration(new GridSpaceItemDecoration(3, DensityUtils.getInstance().dp2px(this, 6.0F), false));

        imageRv.setAdapter(imageGridAdapter);
        imageGridAdapter.setNewData(moment.getImgs());
        // The grid position maps directly to the index in moment.getImgs(), so the viewer opens on
        // the tapped image.
        imageGridAdapter.setOnItemClickListener((adapter, view, position) -> onGridImageClick(adapter, view, position));

    }
    private void onGridImageClick(BaseQuickAdapter adapter, View view, int position) {
        openPhotoViewer(position, moment.getImgs());
    }

    /**
     * The list holds one item, the cover image URL; the actual video URL is only used when that
     * item is tapped.
     */
    private void setupVideo() {
        MomentVideoAdapter momentVideoAdapter=new MomentVideoAdapter();
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        imageRv.setLayoutManager(linearLayoutManager);
        momentVideoAdapter.bindToRecyclerView(imageRv);
        if (imageRv.getItemDecorationCount() > 0) {
            imageRv.removeItemDecorationAt(0);
        }

        imageRv.setAdapter(momentVideoAdapter);
        List<String> videoCover = new ArrayList<>();
        videoCover.add(moment.getVideo_cover_url());
        momentVideoAdapter.setNewData(videoCover);
        momentVideoAdapter.setOnItemClickListener((adapter, view, position) -> onVideoClick(adapter, view, position));

    }
    private void onVideoClick(BaseQuickAdapter adapter, View view, int position) {
        // Position 0 is passed because the player receives a one-element list.
        playVideo(0, moment.getVideo_url(), moment.getVideo_cover_url(), moment.getVideo_time());

    }
    //进入视屏播放界面
    private void playVideo(int pos, String url, String imageUrl, String videoTime) {
        if(TextUtils.isEmpty(url))
        {
            ToastUtils.showToast(MomentDetailActivity.this,"视频无法播放!");
            return;
        }
        Intent intent = new Intent(this, VideoPlayActivity.class);
        ArrayList<MyVideoItemBean> list = new ArrayList();
        MyVideoItemBean bean = new MyVideoItemBean();
        bean.setImageUrl(imageUrl);
        bean.setVideoUrl(url);
        bean.setVideoTime(videoTime);
        list.add(bean);
        intent.putExtra("urls", list);
        intent.putExtra("position", pos);
        startActivity(intent);
    }
    /**
     * Copies the URLs into a fresh ArrayList for the "photo_urls" extra. "position" tells
     * PhotoPreviewActivity2 which photo to show first.
     */
    private void openPhotoViewer(int pos, List<String> urls) {

        Intent intent = new Intent(this, PhotoPreviewActivity2.class);
        ArrayList photos = new ArrayList();
        for (int i = 0; i < urls.size(); i++) {
            photos.add(urls.get(i));
        }
        intent.putParcelableArrayListExtra("photo_urls", photos);
        intent.putExtra("position", pos);

        startActivity(intent);
    }
    /**
     * Starts true because setupComments shows the full list. The toggle flips before applying, so
     * the first tap collapses the list.
     */
    boolean expanded=true;
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tv_love:
                // The like callbacks rewrite is_love after success, so consecutive taps alternate
                // between liking and unliking.
                if(moment.getIs_love().equals("0"))
                {
                    love(moment.getId());
                }
                else
                {
                    cancelLove(moment.getId());
                }
                break;
            case R.id.iv_back:
                // When opened with type "1", going back reopens that user's moment list before
                // this screen finishes; every other type just finishes.
                if(type.equals("1")) {
                    Intent intent = new Intent(MomentDetailActivity.this,MomentListActivity.class);
                    intent.putExtra("uid",uid);
                    intent.putExtra("nickname",nickname);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.tv_comments:
                new XPopup.Builder(MomentDetailActivity.this)
                        .dismissOnBackPressed(true)
                        .dismissOnTouchOutside(false)
                        .asCustom(new CustomEditTextBottomPopup(MomentDetailActivity.this,moment,0))
                        .show();
                break;
            // Only another user's profile can be opened. If the author's sex is "1" or "2" and
            // matches the viewer's stored gender, the tap does nothing. Example: viewer "1",
            // author "2" opens PersonalCenterActivity with toUid, while viewer "1", author "1"
            // returns early. Authors with any other sex value always open.
            case R.id.iv_head:
                String selfUid = UserPrefs.getInstance().getString("user_uid","");
                String selfGender = UserPrefs.getInstance().getString("gender","");
                if (!TextUtils.equals(selfUid, moment.getUid())) {
                    if (TextUtils.equals(moment.getSex(),"1")) {
                        if (moment.getSex().equals(selfGender)) {
                            return;
                        }
                    }else if (TextUtils.equals(moment.getSex(),"2")){
                        if (moment.getSex().equals(selfGender)) {
                            return;
                        }
                    }
                    Intent intent = new Intent(MomentDetailActivity.this, PersonalCenterActivity.class);
                    intent.putExtra("toUid", moment.getUid());
                    startActivity(intent);
                    // Zero animations make the profile appear without a transition.
                    overridePendingTransition(0, 0);
                }
                break;
            case R.id.lnly_report:
                // This local uid holds the viewer's own id and hides the uid field inside this
                // case. Own moments get the delete dialog; anyone else's get the report dialog.
                final String uid = UserPrefs.getInstance().getString("user_uid","");
                if (TextUtils.equals(uid, moment.getUid())) {
                    dialog.showDeleteDialog(moment.getId(), (DialogHelper.MessageListener) result -> confirmDelete(result));
                } else {
                    dialog.showReportDialog(moment.getUid(), false, new DialogHelper.MessageListener() {
                        @Override
                        public void getMessage(String result) {
                            // After the report dialog calls back, a second confirmation asks about
                            // blacklisting. Only "是" posts to_uid to BLACK_API, with the answer
                            // handled by blackCallback.
                            dialog.showCommonDialog("温馨提示", "确定要将Ta加入黑名单吗？",
                                    "是", "否", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ApiDispatcher.getInstance().request(blackCallback, "post", buildToUidParams(moment.getUid()), BLACK_API);
                                            dialog.dismissDialog();
                                        }
                                    });
                        }
                    });
                }
                break;
            case R.id.rl_open_close:
                // Collapsing shows the first min(2, size) comments: 5 comments show 2, 1 shows 1,
                // 0 shows none. Expanding restores the full list, and the label and arrow icon
                // switch to match.
                expanded=!expanded;
                if(expanded)
                {
                    commentAdapter.setNewData(moment.getComment());
                    commentAdapter.notifyDataSetChanged();
                    tvOpenClose.setText("收起");
                    Drawable drawableLeft = ContextCompat.getDrawable(MomentDetailActivity.this, R.mipmap.icon_moment_show_open);
                    tvOpenClose.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableLeft, null);
                }
                else
                {
                    // collapsed view shows at most the first two comments
                    commentAdapter.setNewData(moment.getComment().subList(0,Math.min(2, moment.getComment().size())));
                    commentAdapter.notifyDataSetChanged();
                    tvOpenClose.setText("展开");
                    Drawable drawableLeft = ContextCompat.getDrawable(MomentDetailActivity.this, R.mipmap.icon_moment_show_close);
                    tvOpenClose.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableLeft, null);
                }

                break;

        }
    }
    /**
     * The result string is not used. The delete dialog is closed first, then a separate
     * DialogHelper asks for final confirmation before deleteMoment runs.
     */
    private void confirmDelete(String result) {
        dialog.dismissDialog();
        DialogHelper confirmDialog = new DialogHelper(MomentDetailActivity.this);
        confirmDialog.showCommonDialog("温馨提示", "要删除这个动态吗？",
                "删除", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        deleteMoment(moment.getId());

                        confirmDialog.dismissDialog();
                    }
                });
    }
    /**
     * Posts moments_id to DELETE_MOMENT_API. Code "0" shows a success toast and closes the screen;
     * any other code shows the server's msg. Failures are ignored and the screen stays open.
     */
    private  void deleteMoment(final String momentId) {
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("moments_id",momentId);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                BaseBean baseBean = new JsonParser().fromJson(obj.toString(), BaseBean.class);
				if("0".equals(baseBean.getCode()))
				{
					Toast.makeText(MomentDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
					finish();
				}
				else
				{
				    Toast.makeText(MomentDetailActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();

				}
            }

            @Override
            public void onFail(Object obj) {

            }
        }, "post", paramsData, DELETE_MOMENT_API);
    }

    /**
     * Relative endpoint paths, passed as the last argument of ApiDispatcher.request.
     */
    private final static String DELETE_MOMENT_API = "api/Third.Moments/delMoments";
    private final static String BLACK_API = "api/User.Black/add";
    /**
     * Kept as a field so the nested blacklist listener can hand it to the request. The response is
     * cast to String before parsing. Code "0" confirms the block and leaves this screen, because
     * the blocked user's moment should no longer be open.
     */
    private ResultCallback blackCallback = new ResultCallback() {
        @Override
        public void onSuccess(Object response) {
            BaseBean baseBean = new JsonParser().fromJson((String) response,BaseBean.class);
            if ("0".equals(baseBean.getCode())) {
                ToastUtils.showToast(MomentDetailActivity.this,"已拉黑");
                finish();
            }else {
                ToastUtils.showToast(MomentDetailActivity.this,"操作失败");
            }
        }

        @Override
        public void onFail(Object obj) {

        }
    };
    /**
     * Builds the single-entry body that the blacklist endpoint takes.
     */
    private HashMap<String, String> buildToUidParams(String uid) {
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("to_uid", uid);
        return paramsData;

    }
    /**
     * Runs on the main thread, so it can touch views directly. It appends the posted comment and
     * stores the new count back on moment as a string, e.g. "3" becomes 4 and "" becomes 1. The
     * list is made visible in case it was hidden for having no comments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUpdateItem( MomentsListBean.ListBean.CommentBean commentBean) {

        if(commentBean!=null)
        {
            commentAdapter.addData( commentBean);
            int comment = (TextUtils.isEmpty(moment.getComment_num()) ? 0 : Integer.parseInt(moment.getComment_num()))+1;
            moment.setComment_num(""+comment);
            tvComments.setText("评论 " +comment);
            commentsRv.setVisibility(View.VISIBLE);
        }


    }
    /**
     * The TypeToken keeps the generic CountBean type that erasure would lose, so getData() is
     * typed. On code "0", is_love becomes "0", the outline icon returns, and the label shows the
     * server's love_count instead of a locally computed one. Failures leave the state unchanged.
     */
    private void cancelLove(String momentId) {
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("moments_id", momentId);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = jsonParser.fromJson((String) obj, type);
                if (baseBean.getCode().equals("0")) {
                    moment.setIs_love("0");
                    Drawable drawableLeft = ContextCompat.getDrawable(MomentDetailActivity.this,R.mipmap.icon_moment_un_love);
                    tvLove.setCompoundDrawablesWithIntrinsicBounds( drawableLeft, null, null, null); tvLove.setText("点赞 " + baseBean.getData().getLove_count());

                }
            }

            @Override
            public void onFail(Object obj) {

            }
        }, "post", paramsData, "api/Third.Moments/cancellove");
    }

    /**
     * Mirrors cancelLove against the love endpoint. On code "0" it sets is_love to "1" and shows
     * the filled icon with the server's updated count.
     */
    private void love(String momentId) {
        HashMap<String, String> paramsData = new HashMap<>();
        paramsData.put("moments_id", momentId);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = jsonParser.fromJson((String) obj, type);
                if (baseBean.getCode().equals("0")) {
                    moment.setIs_love("1");
                    Drawable drawableLeft = ContextCompat.getDrawable(MomentDetailActivity.this,R.mipmap.icon_moment_love);
                    tvLove.setCompoundDrawablesWithIntrinsicBounds( drawableLeft, null, null, null); tvLove.setText("点赞 " + baseBean.getData().getLove_count());

                }
            }

            @Override
            public void onFail(Object obj) {

            }
        }, "post", paramsData, "api/Third.Moments/love");
    }

}

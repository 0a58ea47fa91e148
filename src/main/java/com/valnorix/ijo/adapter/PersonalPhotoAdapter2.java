/*
 * Binds full-screen photo posts of a single profile owner. Each item shows its image with love and
 * comment counts, plus the owner's name, avatar and level from one shared UserInfoBean given
 * through setUserInfo. The follow icon is hidden when the profile is the signed-in user's, decided
 * by comparing ownerUid with the stored "user_uid". A double tap plays a heart animation and, if
 * the item is not yet loved, sends a love request whose reply writes the new count back through
 * updateLoveState.
 */
package com.valnorix.ijo.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.DoubleTapListener;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemListAdapter;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.JsonConverter;
import cn.valnorix.api.JsonTypeToken;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyPhotoItemBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.CountBean;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.app.utils.LevelUtils;
import com.valnorix.app.utils.UserInfoCache;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Objects;

import app.ui.LoveView;

public class PersonalPhotoAdapter2 extends ItemListAdapter<MyPhotoItemBean> {
    /**
     * The same profile is shown on every item. It is null until setUserInfo is called; in that
     * case bindPhotoItem leaves name, avatar and level as they are.
     */
    private UserInfoBean userInfo;
    /**
     * A single flag for the whole adapter, refreshed from userInfo on each bind and set directly
     * by setFollowed.
     */
    private boolean isFollowed;
    private String ownerUid; // 所有者uid

    public PersonalPhotoAdapter2() {
        super(R.layout.item_personal_photo_view);
    }

    @Override
    protected void convert(ItemViewHolder holder, MyPhotoItemBean item) {
        bindPhotoItem(holder, item);
    }

    protected void bindPhotoItem(ItemViewHolder holder, MyPhotoItemBean item){
        ImageLoader.with(mContext).load(item.getImage_url()).into((ImageView) holder.getView(R.id.img_thumb));

        TextView tv_age = holder.getView(R.id.tv_level);
        // isLove must be non-null. "1" puts the filled heart above the love count and anything
        // else the outline heart. setBounds is needed because setCompoundDrawables draws a
        // drawable only within bounds already set on it.
        if (item.getIsLove().equals("1")){
            Drawable drawable = ContextCompat.getDrawable(mContext , R.mipmap.icon_person_media_love);
            assert drawable != null;
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.<TextView>getView(R.id.tv_love).setCompoundDrawables(null , drawable , null , null);
        }else {
            Drawable drawable = ContextCompat.getDrawable(mContext , R.mipmap.icon_person_media_un_love);
            assert drawable != null;
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.<TextView>getView(R.id.tv_love).setCompoundDrawables(null ,drawable , null , null);
        }
        holder.setText(R.id.tv_love, item.getLoveNum());
        holder.setText(R.id.tv_comments, item.getCommentNum() );

        if (null != userInfo){
            if (!TextUtils.isEmpty(userInfo.getNickname())){
                holder.setText(R.id.tv_name, userInfo.getNickname());
            }
            if (!TextUtils.isEmpty(userInfo.getAvatar())){
                ImageLoader.with(mContext)
                        .load(userInfo.getAvatar())
                        .into((ImageView) holder.getView(R.id.head_img));
            }
            if (!TextUtils.isEmpty(userInfo.getLevel())){
                tv_age.setText(userInfo.getLevel());
            }
            if (!TextUtils.isEmpty(userInfo.getSex()) && !TextUtils.isEmpty(userInfo.getLevel())){
                tv_age.setBackgroundResource(LevelUtils.getLevelBackground(userInfo.getSex(),userInfo.getLevel()));
            }

            // An empty relation value counts as not followed, as does anything other than "1".
            if(!TextUtils.isEmpty(userInfo.getRelation_attention())) {
                isFollowed = "1".equals(userInfo.getRelation_attention());
            } else {
                isFollowed = false;
            }
        }

        boolean isSelf;
        // isSelf is true when ownerUid is empty or equals the stored "user_uid". For example,
        // ownerUid "42" with a stored "42" hides the follow icon, while a stored "7" shows it.
        if(!TextUtils.isEmpty(ownerUid) && !ownerUid.equals(UserPrefs.getInstance().getString("user_uid", ""))) {
            isSelf = false;
        } else {
            isSelf = true;
        }

        if (isSelf) {
            holder.setVisible(R.id.iv_attention, false);
        } else {
            holder.setVisible(R.id.iv_attention, true);
            if (isFollowed) {
                showFollowedIcon(holder);
            } else {
                showFollowIcon(holder);
            }
        }

        holder.setText(R.id.tv_user_id, "ID:" + item.getUid());
        holder.setText(R.id.tv_signature, item.getText_signature());
        ImageView imgThumb = holder.getView(R.id.img_thumb);
        // The position is read at tap time with getLayoutPosition, not at bind time, so the
        // request targets the row where the item currently sits. The heart animation plays on
        // every double tap, even when the item is already loved.
        imgThumb.setOnTouchListener(new DoubleTapListener() {
            @Override
            public void onDoubleTap() {
                if (!item.getIsLove().equals("1")){
                    requestLove(holder.getLayoutPosition());
                }
                Objects.requireNonNull(holder.<LoveView>getView(R.id.fhv)).showLove();
            }
        });
        // The info area gets the same double-tap handling as the image, so a double tap over the
        // overlay also counts.
        View cl_person_info = holder.getView(R.id.cl_person_info);
        cl_person_info.setOnTouchListener(new DoubleTapListener() {
            @Override
            public void onDoubleTap() {
                if (!item.getIsLove().equals("1")){
                    requestLove(holder.getLayoutPosition());
                }
                Objects.requireNonNull(holder.<LoveView>getView(R.id.fhv)).showLove();
            }
        });

        // 用户类型为"2"且满足限制条件时隐藏视频通话和礼物
        if (UserInfoCache.getInstance().isRestricted() && userInfo != null && "2".equals(userInfo.getUser_type())) {
            holder.setVisible(R.id.tv_call_video, false);
            holder.setVisible(R.id.tv_person_gitfs, false);
        } else {
            holder.setVisible(R.id.tv_call_video, true);
            holder.setVisible(R.id.tv_person_gitfs, true);
        }

        holder.addOnClickListener(R.id.head_img); //头像
        holder.addOnClickListener(R.id.iv_attention); //关注
        holder.addOnClickListener(R.id.tv_love); //喜欢
        holder.addOnClickListener(R.id.tv_comments); //评论
        holder.addOnClickListener(R.id.tv_call_video); //电话
        holder.addOnClickListener(R.id.back_img); //返回
        holder.addOnClickListener(R.id.ll_report); //报告
        holder.addOnClickListener(R.id.rl_back);
        holder.addOnClickListener(R.id.tv_person_gitfs); //礼物
        holder.addOnClickListener(R.id.fhv);
    }

    /**
     * position must be a valid index into getData(). The new count and love flag are written into
     * the item, then the item and every row after it are rebound.
     */
    public void updateLoveState(int position,String num , String love){
        getData().get(position).setLoveNum(num);
        getData().get(position).setIsLove(love);
        notifyItemRangeChanged(position , getData().size());
    }

    public void updateCommentNum(int position , String num){
        getData().get(position).setCommentNum(num);
        notifyItemRangeChanged(position , getData().size());
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    private void showFollowIcon(ItemViewHolder holder) {
        isFollowed = false;
        holder.setImageResource(R.id.iv_attention, R.mipmap.icon_live_follow);
    }

    private void showFollowedIcon(ItemViewHolder holder) {
        isFollowed = true;
        holder.setImageResource(R.id.iv_attention, R.mipmap.icon_live_followed);
    }

    /**
     * Requires setUserInfo to have been called first, because the relation is written back into
     * userInfo. Storing "1" or "0" there keeps the next bind, which rereads userInfo, consistent
     * with this flag.
     */
    public void setFollowed(boolean followed) {
        isFollowed = followed;
        userInfo.setRelation_attention(followed ? "1" : "0");
        notifyDataSetChanged();
    }

    public void setOwnerUid(String uid) {
        this.ownerUid = uid;
    }

    /**
     * 喜欢
     *  @param position
     */
    private void requestLove(int position) {
        // Sends a GET to "api/User.Video/love" and parses the response string as
        // BaseBean<CountBean>. Only code "0" updates the item, with the returned love_num and
        // isLove "1". Any other outcome leaves the item unchanged.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonConverter jsonConverter = new JsonConverter();
                Type type = new JsonTypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> countBeanBaseBean = jsonConverter.fromJson((String) response, type);
                if ("0".equals(countBeanBaseBean.getCode())) {
                    countBeanBaseBean.getData().getLove_num();
                    //更新本地数据
                    updateLoveState(position, countBeanBaseBean.getData().getLove_num(), "1");
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "get", buildLoveParams(position), "api/User.Video/love");
    }

    /**
     * resources_id is the id of the item at position; type is fixed to "2" for every request from
     * this adapter.
     */
    private HashMap<String, String> buildLoveParams(int position) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("resources_id", getData().get(position).getId());
        params.put("type", "2");
        return params;
    }

}

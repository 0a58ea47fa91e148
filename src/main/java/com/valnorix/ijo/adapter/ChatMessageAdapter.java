/*
 * Fills chat rows of five item types from CustomeChatBean data: types 1 and 3 show text, types 2
 * and 4 show a tappable picture, and type 5 shows a text block made from a title, a description
 * and a numbered list. The constructor registers one layout per type number, and convert casts
 * each item and passes it to bindMessage, which switches on the same number to fill that layout.
 * Every row gets the sender avatar and a relative time. Types 3 to 5 swap the avatar for a local
 * image when the sender has one particular uid.
 */
package com.valnorix.ijo.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.MultiItemAdapter;

import com.valnorix.app.utils.DateUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.CustomeChatBean;
import com.valnorix.ijo.bean.UserBaseBean;

import java.util.List;

import swb.ijp.common.AppContext;

public class ChatMessageAdapter extends MultiItemAdapter {

    /**
     * Gets picture taps from types 2 and 4. It stays null until setOnImageClickListener is called,
     * and both click handlers check for null before using it.
     */
    private OnImageClickListener imageClickListener;

    @Override
    protected void convert(ItemViewHolder help, Object item) {
        CustomeChatBean entity = (CustomeChatBean)item;
        bindMessage(help,entity);
    }

    /**
     * Each number registered here must match a value returned by getItemType on the beans, because
     * bindMessage switches on the same numbers and has cases only for 1 to 5.
     */
    public ChatMessageAdapter(List data) {
        super(data);
        addItemType(1,R.layout.item_customer_chat_send_text);
        addItemType(2,R.layout.item_friend_chat_send_picture);
        addItemType(3,R.layout.item_customer_chat_receive_text);
        addItemType(4,R.layout.item_friend_chat_receive_picture);
        addItemType(5,R.layout.item_friend_chat_other_receive_text);
    }

    protected void bindMessage(ItemViewHolder helper, CustomeChatBean entity) {

        UserBaseBean fromUser = entity.getFromUser();
        UserBaseBean toUser = entity.getToUser();
        CustomeChatBean.MessageInfo data= entity.getData();
        // create_at must parse as a decimal long, or parseLong throws NumberFormatException and
        // the bind fails. The time string is computed once here and written to R.id.time in every
        // case.
        long timeStamp =Long.parseLong(data.getCreate_at());
        String time =  DateUtils.getInstance().formatRelativeTime(timeStamp);
        switch (entity.getItemType()){
            case 1:
                helper.setText(R.id.content,data.getMsg());
                // The appended query asks the image host for a copy resized to height 150.
                // default_head shows while the image loads and if the load fails.
                ImageLoader.with(mContext).load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into((ImageView)helper.getView(R.id.img));
                helper.setText(R.id.time,time);
                break;
            case 2:
                ImageLoader.with(mContext).load(data.getInfo().getImage_url()).into((ImageView)helper.getView(R.id.content));
                // A new listener is set on each bind, so a recycled view reports the URL of the
                // item it now shows, not the one it showed before.
                helper.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 处理点击事件
                        if (imageClickListener != null) {
                            imageClickListener.onImageClick(data.getInfo().getImage_url());
                        }
                    }
                });
                ImageLoader.with(mContext).load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into((ImageView)helper.getView(R.id.img));
                helper.setText(R.id.time,time);
                break;
            case 3:
                helper.setText(R.id.content,data.getMsg());
                ImageLoader.with(mContext).load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into((ImageView)helper.getView(R.id.img));
                // When the sender's uid equals the string 10000, a second load of the local
                // custome_service image into the same view is issued after the avatar request.
                if(TextUtils.equals(fromUser.getUid(), "10000")){
                    ImageLoader.with(mContext).load(R.mipmap.custome_service)
                            .placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into((ImageView)helper.getView(R.id.img));
                }
                helper.setText(R.id.time,time);
                break;
            case 4:
                ImageLoader.with(mContext).load(data.getInfo().getImage_url()).into((ImageView)helper.getView(R.id.content));
                helper.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 处理点击事件
                        if (imageClickListener != null) {
                            imageClickListener.onImageClick(data.getInfo().getImage_url());
                        }
                    }
                });
                ImageLoader.with(mContext).load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into((ImageView)helper.getView(R.id.img));
                if(TextUtils.equals(fromUser.getUid(), "10000")){
                    ImageLoader.with(mContext).load(R.mipmap.custome_service)
                            .placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into((ImageView)helper.getView(R.id.img));
                }
                helper.setText(R.id.time,time);
                break;
            case 5:
                CustomeChatBean.MessageInfo.InfoBean infoBean = data.getInfo();
                String title = infoBean.getTitle();
                String desc = infoBean.getDesc();
                // 创建 SpannableStringBuilder 来组合文本
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(title);
                builder.append(desc+"\n");
                // getLists must not be null. An empty list leaves only the title and desc.
                for (CustomeChatBean.MessageInfo.InfoBean.ListItemBean item:infoBean.getLists()) {
                    String listitem = String.valueOf(item.getNum())+"."+item.getTitle();
                    builder.append(listitem + "\n");
                }
                int color = AppContext.getInstance().getResources().getColor(R.color.color_05A7FF);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                // The span starts right after title plus desc, on the newline, and runs to the
                // end, so only the list lines take color_05A7FF. With title Hi and desc Pick it
                // starts at index 6. SPAN_EXCLUSIVE_INCLUSIVE lets text appended at the end take
                // the color too.
                builder.setSpan(colorSpan, (title+desc).length(), builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                int startIndex = builder.getSpanStart(33);

                // 将 SpannableStringBuilder 设置到 TextView
                helper.setText(R.id.content,builder);
                ImageLoader.with(mContext).load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into((ImageView)helper.getView(R.id.img));
                if(TextUtils.equals(fromUser.getUid(), "10000")){
                    ImageLoader.with(mContext).load(R.mipmap.custome_service)
                            .placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into((ImageView)helper.getView(R.id.img));
                }

                helper.setText(R.id.time,time);
                break;
        }
    }

    public interface OnImageClickListener {
        void onImageClick(String imageUrl);
    }

    /**
     * Replaces any earlier listener, and passing null makes picture taps do nothing. Rows already
     * bound read the field when tapped, so they use the new listener without a rebind.
     */
    public void setOnImageClickListener(OnImageClickListener listener) {
        this.imageClickListener = listener;
    }
}

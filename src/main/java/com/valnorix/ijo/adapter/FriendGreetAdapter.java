/*
 * Binds FriendGreetBean rows in two layouts: item types 0 and 1 share friend_rv_item, and types 2
 * and 22 share the group layout item_group_chat. convert passes each item to bindItem, which
 * switches on the item type and fills the avatar and frame, unread badge, level, VIP flag, pin
 * icon, last message, name and time. Rows are recycled, so most steps set a view both shown and
 * hidden. Several later steps overwrite what an earlier one set, so the order of steps inside a
 * case decides what appears.
 */
package com.valnorix.ijo.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnorix.api.GlideLoader;
import cn.valnorix.api.ImageLoader2;
import cn.valnorix.api.MultiItemAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.FriendGreetBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.LevelUtils;
import com.valnorix.app.utils.TextFormatUtils;

import app.text.EmojiUtils;
import app.ui.ViewHelper;

import java.util.List;

public class FriendGreetAdapter extends MultiItemAdapter<FriendGreetBean, ItemViewHolder> {
    /**
     * Used as the context for every GlideLoader call, while resource, color and size lookups go
     * through mContext.
     */
    private Activity activity;

    @Override
    protected void convert(ItemViewHolder helper, FriendGreetBean item) {
        bindItem(helper, item);
    }

    /**
     * Registers the item types before any binding; a type that is not registered here has no
     * layout to inflate.
     */
    public FriendGreetAdapter(@Nullable List<FriendGreetBean> data, Activity activity) {
        super(data);
        this.activity = activity;
        // Each pair of types maps to one layout, so the pair shares a single bind body in bindItem
        // while staying a separate view type.
        this.addItemType(0, R.layout.friend_rv_item);
        this.addItemType(1, R.layout.friend_rv_item);
        this.addItemType(2, R.layout.item_group_chat);//群组
        this.addItemType(22, R.layout.item_group_chat);
    }

    /**
     * Cases 0 and 1 run one body and cases 2 and 22 another; any other item type binds nothing.
     */
    protected void bindItem(ItemViewHolder helper, FriendGreetBean item) {
        switch (item.getItemType()) {
            case 1:
            case 0:
                RelativeLayout mImgBg = helper.getView(R.id.rl_img_bg);
                ImageView mIvImg = helper.getView(R.id.iv_img);
                // Frame values "1" to "4" each pick a frame image, hide the tag and size the
                // avatar at 47dp. With no frame, a non-empty recommend tag shows tv_tag on a
                // circle background at 47dp. With neither, the avatar grows to 51dp on a
                // transparent circle. Width and height are set in every branch because a recycled
                // row keeps the size from its last item.
                if (TextUtils.equals(item.getAvatar_frame(), "1")) {
                    mImgBg.setBackgroundResource(R.mipmap.icon_header_zi);
                    helper.setVisible(R.id.tv_tag, false);
                    // The tag text is still set while hidden, so tv_tag holds the current item's
                    // tag even in framed rows.
                    helper.setText(R.id.tv_tag, item.getRecommend_tag());
                    RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mIvImg.getLayoutParams();
                    mLayoutParams.width = DensityUtils.getInstance().dp2px(mContext, 47);
                    mLayoutParams.height = DensityUtils.getInstance().dp2px(mContext, 47);
                    mIvImg.setLayoutParams(mLayoutParams);
                } else if (TextUtils.equals(item.getAvatar_frame(), "2")) {
                    mImgBg.setBackgroundResource(R.mipmap.icon_header_yellow);
                    helper.setVisible(R.id.tv_tag, false);
                    helper.setText(R.id.tv_tag, item.getRecommend_tag());
                    RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mIvImg.getLayoutParams();
                    mLayoutParams.width = DensityUtils.getInstance().dp2px(mContext, 47);
                    mLayoutParams.height = DensityUtils.getInstance().dp2px(mContext, 47);
                    mIvImg.setLayoutParams(mLayoutParams);
                } else if (TextUtils.equals(item.getAvatar_frame(), "3")) {
                    mImgBg.setBackgroundResource(R.mipmap.icon_header_blue);
                    helper.setVisible(R.id.tv_tag, false);
                    helper.setText(R.id.tv_tag, item.getRecommend_tag());
                    RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mIvImg.getLayoutParams();
                    mLayoutParams.width = DensityUtils.getInstance().dp2px(mContext, 47);
                    mLayoutParams.height = DensityUtils.getInstance().dp2px(mContext, 47);
                    mIvImg.setLayoutParams(mLayoutParams);
                } else if (TextUtils.equals(item.getAvatar_frame(), "4")) {
                    mImgBg.setBackgroundResource(R.mipmap.icon_header_gray);
                    helper.setVisible(R.id.tv_tag, false);
                    helper.setText(R.id.tv_tag, item.getRecommend_tag());
                    RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mIvImg.getLayoutParams();
                    mLayoutParams.width = DensityUtils.getInstance().dp2px(mContext, 47);
                    mLayoutParams.height = DensityUtils.getInstance().dp2px(mContext, 47);
                    mIvImg.setLayoutParams(mLayoutParams);
                } else if (!TextUtils.isEmpty(item.getRecommend_tag())) {
                    mImgBg.setBackgroundResource(R.drawable.bg_header_circle);
                    helper.setVisible(R.id.tv_tag, true);
                    helper.setText(R.id.tv_tag, item.getRecommend_tag());
                    RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mIvImg.getLayoutParams();
                    mLayoutParams.width = DensityUtils.getInstance().dp2px(mContext, 47);
                    mLayoutParams.height = DensityUtils.getInstance().dp2px(mContext, 47);
                    mIvImg.setLayoutParams(mLayoutParams);
                } else {
                    mImgBg.setBackgroundResource(R.drawable.bg_header_circle_trans);
                    helper.setVisible(R.id.tv_tag, false);
                    RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mIvImg.getLayoutParams();
                    mLayoutParams.width = DensityUtils.getInstance().dp2px(mContext, 51);
                    mLayoutParams.height = DensityUtils.getInstance().dp2px(mContext, 51);
                    mIvImg.setLayoutParams(mLayoutParams);
                }
                // The count is shown only when it parses above zero. For example, "7" shows 7 on
                // friend_number, "150" shows 99+ on friend_number_99, and "0" or an empty string
                // hides the badge.
                if (!TextUtils.isEmpty(item.getMsg_count()) && TextFormatUtils.toInt(item.getMsg_count()) > 0) {  // 小于等于0不显示
                    helper.setVisible(R.id.tv_number, true);
                    if (TextFormatUtils.toInt(item.getMsg_count()) > 99) {
                        helper.setText(R.id.tv_number, "99+");
                        helper.setBackgroundRes(R.id.tv_number, R.drawable.friend_number_99);
                    } else {
                        helper.setText(R.id.tv_number, item.getMsg_count());
                        helper.setBackgroundRes(R.id.tv_number, R.drawable.friend_number);
                    }
                } else {
                    helper.setVisible(R.id.tv_number, false);
                }
                // uid 10000 takes the local custome_service image instead of a network load and
                // hides the auth icon, while other avatars load resized to height 150. An empty
                // avatar clears the image so a recycled row does not keep the previous user's
                // picture.
                if (!TextUtils.isEmpty(item.getAvatar())) {
                    if (TextUtils.equals(item.getUid(), "10000")) {
                        mIvImg.setImageResource(R.mipmap.custome_service);
                        helper.setVisible(R.id.imgV_auth, false);
                    } else {
                        GlideLoader.with(activity)
                                .load(item.getAvatar() + "?x-oss-process=image/resize,h_150")
                                .into(mIvImg);
                        helper.setVisible(R.id.imgV_auth, true);
                    }
                } else {
                    mIvImg.setImageDrawable(null);
                }


                // The level background is picked with an empty sex, unlike the chat adapter, which
                // passes the sender's sex; an empty level hides the tag with GONE so it takes no
                // space.
                TextView level_tv = (TextView) helper.getView(R.id.tv_level);
                if (!TextUtils.isEmpty(item.getLevel())) {
                    level_tv.setVisibility(View.VISIBLE);
                    level_tv.setBackgroundResource(LevelUtils.getLevelBackground("", item.getLevel()));
                    level_tv.setText(item.getLevel());
                    level_tv.setVisibility(View.VISIBLE);
                } else {
                    level_tv.setVisibility(View.GONE);
                }

                ImageView img_vip_flag = helper.getView(R.id.vip_flag_img);
                // SVIP is checked first, so when both is_svip and is_vip are "1" only the SVIP
                // image is shown.
                if ("1".equals(item.getIs_svip())) {
                    img_vip_flag.setVisibility(View.VISIBLE);
                    img_vip_flag.setImageResource(R.mipmap.icon_mine_svip);
                } else if ("1".equals(item.getIs_vip())) {
                    img_vip_flag.setVisibility(View.VISIBLE);
                    img_vip_flag.setImageResource(R.mipmap.icon_mine_vip);
                } else {
                    img_vip_flag.setVisibility(View.GONE);
                }
                // Any value other than "0", including null, shows the pin icon.
                if (TextUtils.equals(item.getIstop(), "0")) {
                    helper.setVisible(R.id.img_top, false);
                } else {
                    helper.setVisible(R.id.img_top, true);
                }
                // The name gets color_F75855 only when both flags are non-empty and one of them is
                // "1". If either flag is empty the name stays color_5F5F63, even when the other
                // flag is "1".
                if (!TextUtils.isEmpty(item.getIs_vip()) && !TextUtils.isEmpty(item.getIs_svip())) {
                    if (item.getIs_vip().equals("1") || item.getIs_svip().equals("1")) {
                        helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_F75855));
                    } else {
                        helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                    }
                } else {
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                }
                // Three paths set the message line: the marker prompt, an ordinary message, and no
                // message. Each path also sets the name and time, so every row gets both whichever
                // path it takes.
                if (!TextUtils.isEmpty(item.getLast_msg())) {
                    // An exact match of this marker string replaces the message with a prompt. The
                    // prompt has no right margin and shows color_FA5151 text with the small icon
                    // in tv_message and the closing bracket in tv_message_hint. Its time always
                    // comes from update_at.
                    if (item.getLast_msg().equals("<[回复消息得积分]>")) {
                        ViewHelper.setRightMargin(mContext, helper.getView(R.id.tv_message), 0);
                        helper.setText(R.id.tv_message, "[ 回复得积分");
                        helper.setTextColor(R.id.tv_message, mContext.getResources().getColor(R.color.color_FA5151));
                        ImageLoader2.setLeftDrawable((TextView) helper.getView(R.id.tv_message), R.mipmap.icon_readpak_small);
                        helper.setVisible(R.id.tv_message_hint, true);
                        helper.setText(R.id.tv_message_hint, " ]");
                        // Nicknames are cut to 12 by TextFormatUtils.truncate, and an empty one
                        // blanks the field so a recycled row shows no old name.
                        if (!TextUtils.isEmpty(item.getNickname())) {
                            helper.setText(R.id.tv_name, TextFormatUtils.truncate(item.getNickname(), 12));
                        } else {
                            helper.setText(R.id.tv_name, "");
                        }
                        if (!TextUtils.isEmpty(item.getUpdate_at())) {
                            helper.setText(R.id.tv_time, item.getUpdate_at());
                        } else {
                            helper.setText(R.id.tv_time, "刚刚");
                        }
                    } else {
                        // Ordinary messages set the right margin back to 80 and reset the left
                        // drawable. This undoes what the marker branch may have left on a recycled
                        // row.
                        ViewHelper.setRightMargin(mContext, helper.getView(R.id.tv_message), 80);
                        ImageLoader2.setLeftDrawable((TextView) helper.getView(R.id.tv_message), R.mipmap.icon_message_null);
                        helper.setVisible(R.id.tv_message_hint, false);
                        // Type "5" rows show icon and title instead of avatar and nickname. The
                        // icon load is issued after the avatar load above on the same view, so it
                        // replaces that image whenever the icon is non-empty.
                        if (item.getAddress_book_type().equals("5")) {
                            if (!TextUtils.isEmpty(item.getIcon())) {
                                GlideLoader.with(activity).load(item.getIcon()).into(mIvImg);
                            }
                            if (!TextUtils.isEmpty(item.getTitle())) {
                                helper.setText(R.id.tv_name, TextFormatUtils.truncate(item.getTitle(), 12));
                            } else {
                                helper.setText(R.id.tv_name, "");
                            }
                            helper.setText(R.id.tv_message, item.getLast_msg());
                            if (!TextUtils.isEmpty(item.getCreate_at())) {
                                helper.setText(R.id.tv_time, item.getCreate_at());
                            } else {
                                helper.setText(R.id.tv_time, "刚刚");
                            }

                        } else {
                            helper.setText(R.id.tv_message, item.getLast_msg());
                            if (!TextUtils.isEmpty(item.getNickname())) {
                                helper.setText(R.id.tv_name, TextFormatUtils.truncate(item.getNickname(), 12));
                            } else {
                                helper.setText(R.id.tv_name, "");
                            }
                            // Type "1" rows are dated by create_at and all other non-"5" types by
                            // update_at, each falling back to the fixed text when the field is
                            // empty.
                            if (item.getAddress_book_type().equals("1")) {
                                if (!TextUtils.isEmpty(item.getCreate_at())) {
                                    helper.setText(R.id.tv_time, item.getCreate_at());
                                } else {
                                    helper.setText(R.id.tv_time, "刚刚");
                                }
                            } else {
                                if (!TextUtils.isEmpty(item.getUpdate_at())) {
                                    helper.setText(R.id.tv_time, item.getUpdate_at());
                                } else {
                                    helper.setText(R.id.tv_time, "刚刚");
                                }
                            }
                        }
                        helper.setTextColor(R.id.tv_message, mContext.getResources().getColor(R.color.color_A2A2A2));
                        helper.setVisible(R.id.tv_message_hint, true);
                        helper.setText(R.id.tv_message_hint, "");
                    }

                } else {
                    // With no last message, the message text is cleared and the margin and
                    // drawable are reset as for ordinary messages. The name and time then follow
                    // the same type "5", type "1" and other-type rules as above.
                    ViewHelper.setRightMargin(mContext, helper.getView(R.id.tv_message), 80);

                    ImageLoader2.setLeftDrawable((TextView) helper.getView(R.id.tv_message), R.mipmap.icon_message_null);
                    helper.setVisible(R.id.tv_message_hint, false);
                    helper.setText(R.id.tv_message, "");
                    if (item.getAddress_book_type().equals("5")) {
                        if (!TextUtils.isEmpty(item.getIcon())) {
                            GlideLoader.with(activity).load(item.getIcon()).into(mIvImg);
                        }
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            helper.setText(R.id.tv_name, TextFormatUtils.truncate(item.getTitle(), 12));
                        } else {
                            helper.setText(R.id.tv_name, "");
                        }
                        if (!TextUtils.isEmpty(item.getCreate_at())) {
                            helper.setText(R.id.tv_time, item.getCreate_at());
                        } else {
                            helper.setText(R.id.tv_time, "刚刚");
                        }
                    } else {
                        if (!TextUtils.isEmpty(item.getNickname())) {
                            helper.setText(R.id.tv_name, TextFormatUtils.truncate(item.getNickname(), 12));
                        } else {
                            helper.setText(R.id.tv_name, "");
                        }

                        if (item.getAddress_book_type().equals("1")) {
                            if (!TextUtils.isEmpty(item.getCreate_at())) {
                                helper.setText(R.id.tv_time, item.getCreate_at());
                            } else {
                                helper.setText(R.id.tv_time, "刚刚");
                            }
                        } else {
                            if (!TextUtils.isEmpty(item.getUpdate_at())) {
                                helper.setText(R.id.tv_time, item.getUpdate_at());
                            } else {
                                helper.setText(R.id.tv_time, "刚刚");
                            }
                        }
                    }
                }
                // This check runs after the avatar step and so decides imgV_auth for these rows:
                // only user_type "2" shows it, whatever the avatar step set.
                if ("2".equals(item.getUser_type())) {
                    helper.setVisible(R.id.imgV_auth, true);
                } else {
                    helper.setVisible(R.id.imgV_auth, false);
                }
                // Only type "3" rows show a location, and a non-empty city wins over heat. Without
                // a city, heat is shown with a degree suffix, so "36" becomes 36℃, unless it is
                // "0"; every other type hides both views.
                if (item.getAddress_book_type().equals("3")) {
                    if (!TextUtils.isEmpty(item.getCity())) {
                        helper.setVisible(R.id.tv_c, false);
                        helper.setVisible(R.id.tv_city, true);
                        helper.setText(R.id.tv_city, item.getCity());
                    } else {
                        if (!"0".equals(item.getHeat())) {
                            helper.setVisible(R.id.tv_c, true);
                            helper.setText(R.id.tv_c, item.getHeat() + "℃");
                        } else {
                            helper.setVisible(R.id.tv_c, false);
                        }
                        helper.setVisible(R.id.tv_city, false);
                    }
                } else {
                    helper.setVisible(R.id.tv_c, false);
                    helper.setVisible(R.id.tv_city, false);
                }
                // Registers the avatar as a child click target so the host can tell a tap on it
                // from a tap on the row.
                helper.addOnClickListener(R.id.iv_img);
                break;
            case 2:
            case 22:
                //群聊
                ImageView img = helper.getView(R.id.iv_img);
                // Group avatars load resized to height 150 like user avatars, and an empty one
                // clears the image view.
                if (!TextUtils.isEmpty(item.getAvatar())) {
                    GlideLoader.with(activity)
                            .load(item.getAvatar() + "?x-oss-process=image/resize,h_150")
                            .into(img);
                    helper.setVisible(R.id.imgV_auth, true);
                } else {
                    img.setImageDrawable(null);
                }
                if (!TextUtils.isEmpty(item.getMsg_count()) && TextFormatUtils.toInt(item.getMsg_count()) > 0) {  // 小于等于0不显示
                    helper.setVisible(R.id.tv_number, true);
                    if (TextFormatUtils.toInt(item.getMsg_count()) > 99) {
                        helper.setText(R.id.tv_number, "99+");
                        helper.setBackgroundRes(R.id.tv_number, R.drawable.friend_number_99);
                    } else {
                        helper.setText(R.id.tv_number, item.getMsg_count());
                        helper.setBackgroundRes(R.id.tv_number, R.drawable.friend_number);
                    }
                } else {
                    helper.setVisible(R.id.tv_number, false);
                }

                // Group names are shown in full, without the 12-character truncation used for user
                // rows.
                if (!TextUtils.isEmpty(item.getNickname())) {
                    helper.setText(R.id.tv_name, item.getNickname());
                } else {
                    helper.setText(R.id.tv_name, "");
                }
                TextView tv = helper.getView(R.id.tv_user_call);
                // Only an at value of "1" shows the tv_user_call marker; any other value hides it
                // with GONE.
                if ("1".equals(item.getAt())) {
                    tv.setVisibility(View.VISIBLE);
                } else {
                    tv.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.getLast_msg())) {
                    // The last message is turned into emoji spans with the "1" flag, and the cast
                    // requires mContext to be an Activity.
                    SpannableString spannableString = EmojiUtils.toSpannable(item.getLast_msg(), "1", ((Activity) mContext));
                    helper.setText(R.id.tv_message, spannableString);
                } else {
                    helper.setText(R.id.tv_message, "");
                }
                // Group rows always take their time from update_at, falling back to the fixed text
                // when it is empty.
                if (!TextUtils.isEmpty(item.getUpdate_at())) {
                    helper.setText(R.id.tv_time, item.getUpdate_at());
                } else {
                    helper.setText(R.id.tv_time, "刚刚");
                }
                // An empty member count blanks the field instead of leaving the value from a
                // recycled row.
                if (!TextUtils.isEmpty(item.getMember_num())) {
                    helper.setText(R.id.tv_user_nums, item.getMember_num());
                } else {
                    helper.setText(R.id.tv_user_nums, "");
                }
                // This step runs after the unread badge step so it can hide tv_number even when
                // unread messages exist; muted groups show the mute logo instead of a count.
                if ("1".equals(item.getDont_disturb())) {
                    helper.setVisible(R.id.imgV_mute_logo, true);
                    helper.setVisible(R.id.tv_number, false);
                } else {
                    helper.setVisible(R.id.imgV_mute_logo, false);
                }


                if (TextUtils.equals(item.getIstop(), "0")) {
                    helper.setVisible(R.id.img_top, false);
                } else {
                    helper.setVisible(R.id.img_top, true);
                }
                break;
        }
    }
}

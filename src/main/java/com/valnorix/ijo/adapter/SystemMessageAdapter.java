/*
 * Binds system messages into rows. It picks a header style from each message's uri, shows a
 * relative time, and renders rich HTML text with a link handler, or plain content when there is
 * none. While binding, extractLinks pulls share parameters out of any share link into fields and
 * PrefsCache. A later share-link click reloads them from PrefsCache, opens ShareDialog and asks
 * for storage permission; shareWeb then posts a web card, and shareListener reports the outcome.
 * Both dialogs are built once, on first use, and reused.
 */
package com.valnorix.ijo.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.PrefsCache;

import com.valnorix.app.utils.DateUtils;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.refoctbean.SystemMessageDetailBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.FollowWechatDialog;
import app.ui.ShareDialog;
import swb.ijp.html.HtmlImageLoader;
import html.image.HtmlImageView;
import swb.ijp.common.AppContext;
import swb.ijp.chat.OpenVipActivity;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageDetailBean, ItemViewHolder> {
    /**
     * The cast makes the constructor throw ClassCastException unless the activity is a
     * BaseActivity.
     */
    private BaseActivity activity;
    private ShareDialog shareDialog;
    /**
     * Shared by extractLinks (writes), the share-link click (overwrites from PrefsCache) and
     * shareWeb (reads), so the last writer before a share wins.
     */
    private String shareTitle, shareSubtitle, shareUrl;
    private String shareLogo;
    private FollowWechatDialog followDialog;

    public SystemMessageAdapter(@Nullable List<SystemMessageDetailBean> data, Activity activity) {
        super(R.layout.system_rv_item, data);
        this.activity = (BaseActivity) activity;
    }

    @Override
    protected void convert(ItemViewHolder holder, SystemMessageDetailBean item) {
        // headImage is a field that each bind overwrites, so it always holds the most recently
        // bound row's avatar view.
        headImage = holder.getView(R.id.head_img);
        String uri = item.getUri();
        // Only these exact uri strings get the money icon and a hidden avatar; any other uri falls
        // to the later branches.
        if ("meiliao://vip_expire".equals(uri) || "meiliao://vip_expired".equals(uri) || "meiliao://vip".equals(uri) || "meiliao://coin".equals(uri)) {
            holder.setText(R.id.tv_type, "充值提醒");
            headImage.setVisibility(View.GONE);
            holder.setImageResource(R.id.imgV_type, R.mipmap.icon_msg_money);
        } else if ("meiliao://auth/voice_anchor/fail".equals(uri) || "meiliao://auth/voice_anchor/success".equals(uri) || "meiliao://match".equals(uri) ||
                "meiliao://sell_wx".equals(uri) || "meiliao://attention".equals(uri) || "meiliao://buy_wx".equals(uri) || "meiliao://auth/wx/fail".equals(uri) || "meiliao://user/info".equals(uri)) {
            holder.setText(R.id.tv_type, "认证通知");
            // Visibility is set in both cases because a recycled row may still show the previous
            // message's avatar.
            if (!TextUtils.isEmpty(item.getAvatar())) {
                headImage.setVisibility(View.VISIBLE);
                ImageLoader.with(mContext).load(item.getAvatar()).into(headImage);
            } else {
                headImage.setVisibility(View.GONE);
            }
            holder.setImageResource(R.id.imgV_type, R.mipmap.icon_msg_auth);
            // Registers head_img as a child-click target; the host's item-child-click listener
            // decides what happens.
            holder.addOnClickListener(R.id.head_img);
        } else {
            // Unmatched uris clear the label and the type icon so that nothing from a recycled row
            // stays visible.
            holder.setText(R.id.tv_type, "");
            headImage.setVisibility(View.GONE);
            ImageView typeImage = holder.getView(R.id.imgV_type);
            typeImage.setImageDrawable(null);
        }
        // create_at must parse as a long; a null or non-numeric value throws and breaks the bind.
        holder.setText(R.id.tv_time, DateUtils.getInstance().formatRelativeTime(Long.parseLong(item.getCreate_at())));
        // Called only to cache share parameters; the returned list is ignored. It runs before the
        // rich-text check, and for empty text it caches nothing.
        extractLinks(item.getRich_text());
        if (!TextUtils.isEmpty(item.getRich_text())) {
            HtmlImageView tv_rich = holder.getView(R.id.tv_rich);
            tv_rich.setImageClickListener(new HtmlImageView.EmptyImageClickListener() {
                @Override
                public boolean onLinkClick(String url) {
                    // The branches are tested in order by prefix. The handler returns true for
                    // every URL, including ones that match none of the prefixes.
                    if (url.startsWith("meiliao://more")) {
                        Intent intent = new Intent(mContext, OpenVipActivity.class);
                        // The activity is started from the application context, which Android
                        // requires to carry FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContext.getInstance().startActivity(intent);
                    } else if (url.startsWith("meiliao://share")) {
                        // Values are read from PrefsCache rather than the fields, so parameters
                        // saved while binding any earlier row are used. Each is an empty string if
                        // nothing was ever cached.
                        shareTitle = PrefsCache.getInstance().getString("share_title", "");
                        shareSubtitle = PrefsCache.getInstance().getString("share_subtitle", "");
                        shareUrl = PrefsCache.getInstance().getString("share_url", "");
                        shareLogo = PrefsCache.getInstance().getString("share_logo", "");
                        showShareDialog();
                    } else if (url.startsWith("meiliao://vip")) {
                        // Copies the cached account string, or its fallback, to the clipboard
                        // before showing the follow dialog.
                        ClipboardManager cm = (ClipboardManager)AppContext.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(PrefsCache.getInstance().getString("official_accounts", "sample_account"));
                        if (followDialog == null) {
                            followDialog = new FollowWechatDialog(mContext);
                        }
                        followDialog.showHighlighted(AppContext.getInstance().getString(R.string.follow_tencent_number_text), 7);
                        followDialog.show();
                    }
                    return true;
                }

                @Override
                public void onImageClick(List<String> imageUrlList, int position) {
                    super.onImageClick(imageUrlList, position);
                }

                @Override
                public void onBeforeImageScale(HtmlImageView.ImageInfo imageInfo) {
                    super.onBeforeImageScale(imageInfo);
                }
            }).setImageLoader(new HtmlImageLoader() {
                @Override
                public Bitmap load(String url) throws IOException {
                    return null;
                }
            }).setHtmlText(item.getRich_text());

        } else {
            holder.setText(R.id.tv_rich, item.getContent());
        }
        // The jump row shows only when uri_text is non-empty, and only then is it registered for
        // child clicks.
        if (!TextUtils.isEmpty(item.getUri_text())) {
            holder.getView(R.id.rl_jump).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_describe, item.getUri_text());
            holder.addOnClickListener(R.id.rl_jump);
        } else {
            holder.getView(R.id.rl_jump).setVisibility(View.GONE);
        }

    }

    /**
     * Creates the dialog and its listener once. Each share request asks for storage permission
     * again; shareWeb runs only on grant, and denial does nothing.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(activity);
            shareDialog.setListener(new ShareDialog.OnShareListener() {
                @Override
                public void onShare(SHARE_MEDIA media) {
                    new PermissionRequester(activity).requestStoragePermission(new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            shareWeb(media);
                        }

                        @Override
                        public void onDenied() {
                        }
                    });
                }
            });
        }
        shareDialog.show();

    }

    /**
     * 获取a标签内的超链接，并从分享链接中截取分享参数
     */
    public List<String> extractLinks(String text) {
        List<String> links = new ArrayList<String>();
        String mWelStr = null;
        if (!TextUtils.isEmpty(text)) {
            // The non-greedy pattern matches each anchor up to its first "/a>". Without DOTALL, an
            // anchor that spans a line break is not matched.
            Pattern p = Pattern.compile("<a.*?/a>");
            Matcher m = p.matcher(text);
            while (m.find()) {
                Pattern pp = Pattern.compile("href=\"(.*?)\"");
                Matcher mm = pp.matcher(m.group());
                while (mm.find()) {
                    // Removing only "href=" and ">" leaves the surrounding quotes in each link.
                    // Duplicate links are skipped, so first-seen order is kept.
                    String match = mm.group().replaceAll("href=|>", "");
                    if (links.contains(match))
                        continue;
                    links.add(match);
                }
            }
            // If several share links exist, the last one is used.
            for (String link : links) {
                if (link.contains("meiliao://share")) {
                    mWelStr = link;
                }
            }
            LogUtils.log("getAHref()", "mWelStr=" + mWelStr);

            /***截取字符串***/
            try {
                if (!TextUtils.isEmpty(mWelStr)) {
                    // The markers must appear in the order title=, &sub_title=, &logo=, &domain=.
                    // Otherwise substring can throw; the catch ignores it, so fields already
                    // assigned keep their new values but nothing is written to PrefsCache.
                    int halfHoneyIndex = mWelStr.indexOf("title=");
                    int halfHeart = mWelStr.indexOf("&sub_title=");
                    int half = mWelStr.indexOf("&logo=");
                    int halfNumber = mWelStr.indexOf("&domain=");
                    shareTitle = mWelStr.substring(halfHoneyIndex + 6, halfHeart);
                    shareSubtitle = mWelStr.substring(halfHeart + 11, half);
                    shareLogo = mWelStr.substring(half + 6, halfNumber);
                    shareUrl = mWelStr.substring(halfNumber + 8, mWelStr.length() - 1);
                    PrefsCache.getInstance().putString("share_title", shareTitle);
                    PrefsCache.getInstance().putString("share_subtitle", shareSubtitle);
                    PrefsCache.getInstance().putString("share_url", shareUrl);
                    PrefsCache.getInstance().putString("share_logo", shareLogo);
                }
            }catch (Exception e){

            }

            // Returns a possibly empty list for non-empty text, and null for null or empty text.
            return links;
        }


        return null;
    }

    /**
     * Shows a toast naming the platform on success or failure; start and cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtils.log("plat", "platform" + share_media);
            ToastUtils.showToast(activity, share_media + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showToast(activity, share_media + " 分享失败啦");
            LogUtils.log("throw", "throw:" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    ImageView headImage;

    /**
     * Builds the web card from the share fields, using the logo both as the card image and as that
     * image's thumbnail.
     */
    private void shareWeb(SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);

        final UMImage thumb = new UMImage(activity, shareLogo);
        thumb.setThumb(new UMImage(activity, shareLogo));
        web.setThumb(thumb);
        web.setDescription(shareSubtitle);

        new ShareAction(activity)
                .withMedia(web)
                .setPlatform(platform)
                .setCallback(shareListener)
                .share();
    }
}

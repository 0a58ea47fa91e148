/*
 * Shows each moment comment as one styled line in tv_name: the commenter's name, an optional reply
 * marker with the target's name, a full-width colon, then the content. Three builders each wrap a
 * string in a SpannableString with a ClickableSpan whose updateDrawState sets the color, removes
 * the underline and picks a typeface. Names get bold blue-grey text, the reply marker bold grey,
 * and the content regular grey. Taps on tv_name go to the base adapter's child click handling.
 */
package com.valnorix.ijo.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.MomentsListBean;

public class MomentsCommentAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(ItemViewHolder help, Object item) {
        MomentsListBean.ListBean.CommentBean entity = (MomentsListBean.ListBean.CommentBean)item;
        bindComment(help,entity);
    }

    public MomentsCommentAdapter() {
        super(R.layout.item_new_comment);
    }

    protected void bindComment(ItemViewHolder helper, MomentsListBean.ListBean.CommentBean entity) {
        helper.addOnClickListener(R.id.tv_name);
        TextView textView = helper.getView(R.id.tv_name);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        // A non-empty to_uid marks a reply, shown as name 回复 to_nickname. Otherwise only the
        // commenter's name comes before the colon.
        if(!TextUtils.isEmpty(entity.getTo_uid())){
            spannableString.append(buildNameSpan(entity.getNickname()));
            spannableString.append(buildReplySpan(" 回复 "));
            spannableString.append(buildNameSpan(entity.getTo_nickname()));
        }else{
            spannableString.append(buildNameSpan(entity.getNickname()));
        }
        spannableString.append("：");
        spannableString.append(buildContentSpan(entity.getContent()));
        textView.setText(spannableString);
    }

    public SpannableString buildContentSpan(String target) {
        // Null becomes an empty string. Null or empty input returns the plain empty
        // SpannableString with no span, so setSpan is never called over a zero-length range.
        SpannableString  spannableString = new SpannableString (target == null ? "" : target);
        if (TextUtils.isEmpty(target)) return spannableString;
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // The call to super applies the link color and underline first. The lines below
                // override both, so the text does not look like a default link.
                super.updateDrawState(ds);
                ds.setColor(0xFF5F5F63);
                ds.setUnderlineText(false);
                ds.setTypeface(Typeface.DEFAULT);
            }
        };
        // The span covers the whole string and is carried along when the result is appended into
        // the builder in bindComment.
        spannableString.setSpan(clickableSpan,0,spannableString.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    public SpannableString buildNameSpan(String target) {
        SpannableString  spannableString = new SpannableString (target == null ? "" : target);
        if (TextUtils.isEmpty(target)) return spannableString;
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFF5A668E);
                ds.setUnderlineText(false);
                ds.setTypeface(Typeface.DEFAULT_BOLD);
            }
        };
        spannableString.setSpan(clickableSpan,0,spannableString.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    public SpannableString buildReplySpan(String target) {
        // In this file it is called only with the literal reply marker, so the target is non-null.
        SpannableString  spannableString = new SpannableString (target);
        if (TextUtils.isEmpty(target)) return spannableString;
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFF5F5F63);
                ds.setUnderlineText(false);
                ds.setTypeface(Typeface.DEFAULT_BOLD);
            }
        };
        spannableString.setSpan(clickableSpan,0,spannableString.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }
}

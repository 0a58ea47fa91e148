/*
 * Text helpers for display. They mask ranges of a string with asterisks, cut text to a width where
 * non-ASCII characters count double, strip bracket characters, parse a count, and turn parts of a
 * TextView's text into tappable links. applyClickableText strips brackets from the content and
 * from each target phrase alike, finds the phrase by indexOf, and attaches spans for color, size,
 * underline and clicks. A phrase that is not found gets a zero-length span at index 0 that covers
 * no characters. The links either start an activity on the passed Context or call openHome on an
 * ActivityLauncher.
 */
package com.valnorix.app.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.valnorix.app.R;

import swb.ijp.chat.IncomeActivity;
import swb.ijp.chat.RealAuthActivity;

public class TextHelper2 {

    /**
     * 把字符串指定位置的文字替换成*号
     */
    public static String maskRange(String currentContent, int start, int end) {
        // start must lie inside the string and end within 0..length, with start < end, or the
        // input comes back unchanged. For example, ("13812345678", 3, 7) gives 138****5678; a null
        // string throws.
        if (start > currentContent.length() - 1 || start < 0
                || end > currentContent.length() || end < 0) {
            return currentContent;
        }
        if (start >= end) {
            return currentContent;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            sb.append("*");
        }
        String s1 = currentContent.substring(0, start);
        String s2 = currentContent.substring(end);
        return s1 + sb + s2;
    }

    /**
     * 截取指定宽度的文本
     */
    public static String truncateToWidth(String text, int maxWidth) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        int width = 0;
        int endIndex = 0;
        // Counts ASCII as width 1 and every other UTF-16 unit as 2. It remembers the index where
        // the running width equals maxWidth, or where a wide character steps one past it.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 128) { // 如果是小于128，则为一个字节
                width += 1;
            } else {
                width += 2;
            }

            // The second condition keeps a wide character that straddles the limit. For "ab中文" and
            // maxWidth 3 the widths run 1, 2, 4, 6, endIndex becomes 2, and the result is ab中 with
            // width 4.
            if (maxWidth == width || (c >= 128 && maxWidth + 1 == width)) {
                endIndex = i;
            }
        }

        if (width <= maxWidth) { // 返回原字符串
            return text;
        } else { // 截取子字符串

            // If no index matched, for instance with maxWidth 0, endIndex is still 0 and only the
            // first character is returned.
            return text.substring(0, endIndex + 1);
        }
    }

    /**
     * 把字符串指定位置的文字替换成*号
     *
     * @param currentContent 原始字符串
     * @param start          要替换为*开始索引（包含）
     * @param end            要替换为*结束索引（不包含）
     */
    public static String maskRangeWithSpaces(String currentContent, int start, int end) {
        if (start > currentContent.length() - 1 || start < 0
                || end > currentContent.length() || end < 0) {
            return currentContent;
        }
        if (start >= end) {
            return currentContent;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            // The space goes before every index divisible by 4, counted from the start of the
            // whole string rather than the range. For example, ("6222021234567890", 4, 12) gives
            // 6222 **** ****7890.
            if (i % 4 == 0) {
                sb.append(" ");
            }
            sb.append("*");
        }
        String s1 = currentContent.substring(0, start);
        String s2 = currentContent.substring(end);
        return s1 + sb + s2;
    }

    public static String removeAngleBrackets(String input) {
        // Characters are removed only when both < and > occur, and then every [, ], < and > goes.
        // So "[a]<b>" becomes ab while "[a]" stays as is.
        if (input.contains("<") && input.contains(">")) {
            return input.replaceAll("[\\[\\]<>]", "");
        }
        return input;
    }


    public static void applyClickableText(Context context, String type, String content, TextView view) {
        // The target phrases pass through the same stripping as the content, so a phrase wrapped
        // in angle brackets in the content matches its plain form.
        String realAuth = removeAngleBrackets("<真人认证>");
        String sharedTask = removeAngleBrackets("<查看我的收益>");
        String plainString = removeAngleBrackets(content);
        if (type.equals("1")) {
            final ActivityLauncher launcher = new ActivityLauncher(context);
            String firstStr = removeAngleBrackets("<积分奖励>");
            int firstIndex = plainString.indexOf(firstStr);
            // Not found: index 0 with an empty phrase makes every span below cover no characters.
            if (firstIndex < 0) {
                //没有找到
                firstIndex = 0;
                firstStr = "";
            }

            String secondStr = removeAngleBrackets("<邀请好友赚积分>");
            int secondIndex = plainString.indexOf(secondStr);
            if (secondIndex < 0) {
                //没有找到
                secondIndex = 0;
                secondStr = "";
            }

            SpannableString spannableString = new SpannableString(plainString);
            // Both phrases get the same color, a 14dp size (true selects dip units) and an
            // underline.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_05A7FF)), firstIndex, firstIndex + firstStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_05A7FF)), secondIndex, secondIndex + secondStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), firstIndex, firstIndex + firstStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), secondIndex, secondIndex + secondStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), firstIndex, firstIndex + firstStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), secondIndex, secondIndex + secondStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    // 处理点击事件
                    Intent intent = new Intent(context, IncomeActivity.class);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            }, firstIndex, firstIndex + firstStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    launcher.openHome();
                }
            }, secondIndex, secondIndex + secondStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // A transparent highlight hides the tap background, and LinkMovementMethod routes
            // touches to the ClickableSpans.
            view.setHighlightColor(Color.TRANSPARENT);
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setText(spannableString);
        } else if (type.equals("2")) {
            String plainStr = removeAngleBrackets(content);
            SpannableString spannableString = new SpannableString(plainStr);

            int firstIndex = 0;
            int firstIdxLen = 0;
            // firstIndex and firstIdxLen stay 0 when the phrase is absent, giving an empty span.
            if (plainStr.indexOf(realAuth) == -1) {
               //没有找到
            } else {
                firstIndex = plainStr.indexOf(realAuth);
                firstIdxLen = firstIndex + realAuth.length();
            }

            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //去实名认证界面
                    Intent intent = new Intent(context, RealAuthActivity.class);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Color is set on the paint rather than through a ForegroundColorSpan. The
                    // default link styling comes from super, and the underline is forced.
                    ds.setColor(Color.parseColor("#05A7FF"));
                    ds.setUnderlineText(true);
                }
            },firstIndex,firstIdxLen,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            view.setHighlightColor(Color.TRANSPARENT);
            view.setText(spannableString);
            view.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (type.equals("3")) {
            String plainStr = removeAngleBrackets(content);
            SpannableString spannableString = new SpannableString(plainStr);

            int secondIndex = 0;
            int secondIdxLen = 0;

            // Same lookup as type 2, for the earnings phrase; an absent phrase leaves an empty
            // span at 0.
            if (plainStr.indexOf(sharedTask) == -1) {
                //没有找到
            } else {
                secondIndex = plainStr.indexOf(sharedTask);
                secondIdxLen = secondIndex + sharedTask.length();
            }

            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //去收益界面
                    Intent intent = new Intent(context, IncomeActivity.class);
                    context.startActivity(intent);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#05A7FF"));
                    ds.setUnderlineText(true);
                }
            },secondIndex,secondIdxLen,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            view.setHighlightColor(Color.TRANSPARENT);
            view.setText(spannableString);
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static ActivityLauncher inviteHelper;

    public static int parseCount(String count) {
        // Empty gives 0, and any value containing + is capped to 100, as with 99+. Anything else
        // must be a plain integer, or parseInt throws NumberFormatException.
        if (TextUtils.isEmpty(count)) {
            return 0;
        } else if (count.contains("+")) {
            return Integer.parseInt("100");
        } else {
            return Integer.parseInt(count);
        }
    }
}

/*
 * Turns text holding {[text,type]} markers into a SpannableString. toSpannable strips each marker
 * down to its text and records a SpanItem for it. computeOffsets then finds each text in the
 * stripped string, and buildSpans puts a colored LinkSpan over each range. Items keep marker
 * order, and the offset search relies on that order.
 */
package app.text;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.valnorix.api.SpanItem;

import com.common.sns.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import swb.ijp.common.AppContext;

/**
 * 将文本中的 {[文字,类型]} 标记替换为文字，并生成带颜色的可点击片段
 */
public class EmojiUtils {

    /**
     * Lookarounds keep the brackets out of the match, and the lazy group stops at the first ]}, so
     * "{[Tom,1]}" yields "Tom,1".
     */
    private static Pattern pattern = Pattern.compile("(?<=\\{\\[)(.+?)(?=\\]\\})");

    public static SpannableString toSpannable(String textContent,String key,Activity activity){
        String res="";
        List<SpanItem> spanItems=new ArrayList<>();
        Matcher matcher = pattern.matcher(textContent);
        while (matcher.find()) {
            String origin="{["+matcher.group()+"]}";
            String item = matcher.group();
            String[] split = item.split(",");
            String content = split[0];
            // The text before the first comma is what gets shown; the part after it must parse as
            // an integer once trimmed, or the call throws.
            int type=Integer.valueOf(split[1].trim());
            SpanItem spanItem=new SpanItem(type,content,0,0,key);
            spanItems.add(spanItem);
            // The first replacement reads the original text and later ones read the result;
            // replace removes every copy of an identical marker at once.
            if(res==""){
                res=textContent.replace(origin,content);
            }else{
                res=res.replace(origin,content);
            }
        }
        if(res!=""){
            textContent=res;
        }

        // Example: "hi {[Tom,1]} and {[Amy,2]}" becomes "hi Tom and Amy", with ranges 3..6 and
        // 11..14.
        computeOffsets(textContent,spanItems);

        return buildSpans(textContent,spanItems,activity);
    }

    /**
     * 计算内容偏移位置
     */
    public static void computeOffsets(String content,List<SpanItem> spanItems){
        int offset=0;
        for (SpanItem spanItem:spanItems){
            // Searching from the previous end maps repeated texts to successive occurrences; a
            // text that is not found keeps the 0,0 range it was built with.
            int i = content.indexOf(spanItem.getText(), offset);
            if(i==-1){
                continue;
            }
            offset=i + spanItem.getText().length();
            spanItem.setStart(i);
            spanItem.setEnd(offset);
        }
    }

    /**
     * 构建内容和分组
     */
    public static SpannableString buildSpans(String textContent, List<SpanItem> spanItems, Activity activity){
        SpannableString spannableText = new SpannableString(textContent);
        for(SpanItem spanItem:spanItems){
            // Type "1" is drawn white and any other type in color_05A7FF; each click goes to
            // onLinkClick.
            spannableText.setSpan(new LinkSpan(view -> {
                        onLinkClick(view);
                    }, spanItem.getType().equals("1") ? AppContext.getContext().getResources().getColor(R.color.white):AppContext.getContext().getResources().getColor(com.valnorix.ijo.R.color.color_05A7FF))
                    , spanItem.getStart(), spanItem.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableText;
    }

    /**
     * 点击事件，空实现
     */
    private static void onLinkClick(View view) {

    }

    public static class LinkSpan extends ClickableSpan implements View.OnClickListener {
        private View.OnClickListener listener;
        int color;

        public LinkSpan(View.OnClickListener listener, int color) {
            this.listener = listener;
            this.color = color == 0 ? Color.BLUE : color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(color);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View v) {
            listener.onClick(v);
        }
    }
}

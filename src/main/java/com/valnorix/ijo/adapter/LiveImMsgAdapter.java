/*
 * Renders live-room chat messages in a ListView. Each message is coloured by its type string, and
 * some get an SVIP, VIP or level badge in front. getView reuses rows through a ViewHolder kept in
 * the view tag. For name-plus-content types it builds a SpannableString and passes it to
 * applyBadge, which draws an image over the first character. Level badges come from an off-screen
 * TextView turned into a bitmap by measureToBitmap. The message list is held by reference, so
 * changes to it appear after notifyDataSetChanged.
 */
package com.valnorix.ijo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.ui.CenteredImageSpan;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.LiveIMMsg;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.LevelUtils;

import java.util.List;

public class LiveImMsgAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<LiveIMMsg> messages;
    /**
     * Colour spans are created once in the constructor and set on the text of every row.
     */
    private ForegroundColorSpan blueSpan;
    private ForegroundColorSpan cyanSpan;
    private ForegroundColorSpan whiteSpan;
    private ForegroundColorSpan yellowSpan;
    /**
     * Plain int form of the gold colour, used to colour the whole line for type "5".
     */
    private int goldColor;
    private ForegroundColorSpan goldSpan;


    public LiveImMsgAdapter(Context context, List<LiveIMMsg> list) {
        this.context = context;

        this.messages = list;
        inflater = LayoutInflater.from(context);
        blueSpan = new ForegroundColorSpan(Color.parseColor("#5BD5FF"));
        whiteSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        cyanSpan = new ForegroundColorSpan(Color.parseColor("#4AD1FF"));
        yellowSpan = new ForegroundColorSpan(Color.parseColor("#FFDB48"));
        goldSpan = new ForegroundColorSpan(Color.parseColor("#FFD776"));
        goldColor = Color.parseColor("#FFD776");
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        LiveImMsgAdapter.ViewHolder holder = null;

        if (convertView == null) {
            // Inflated with a null parent, so the layout attributes on the item's root are not
            // applied to the row.
            convertView = inflater.inflate(R.layout.game_live_im_list_item, null);
            holder = new  LiveImMsgAdapter.ViewHolder();
            holder.messageTv = (TextView) convertView.findViewById(R.id.message_tv);
            convertView.setTag(holder);
        } else {
            holder = (  LiveImMsgAdapter.ViewHolder)  convertView.getTag();
        }

        LiveIMMsg msg = messages.get(i);
        String name = msg.getName();
        // A leading space goes in front of the name. applyBadge draws over character 0, so for
        // types "4" and "6" this space is what the badge covers.
        name = " " + name;
        String content = msg.getMessage();

        // Type "3" shows only the content in light blue, with no name and no badge.
        if ("3".equals(msg.getType())) {
            holder.messageTv.setText(content);
            holder.messageTv.setTextColor(Color.parseColor("#5BD5FF"));
        } else if ("1".equals(msg.getType())){
            // The text is two spaces, the spaced name, a full-width colon, then the content. For
            // name "Ann" the name becomes " Ann" (4 chars), so blue covers indexes 0 to 6 ("
            // Ann：") and white starts at 7.
            SpannableString spannableString = new SpannableString("  " + name + "：" + content);
            spannableString.setSpan(blueSpan, 0, name.length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(whiteSpan, name.length() + 3, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            applyBadge(msg, spannableString);
            holder.messageTv.setText(spannableString);
        } else if ("4".equals(msg.getType())){
            // The name already holds its leading space. For " Ann", blue covers indexes 0 to 4
            // including the separating space, and cyan starts at 5.
            SpannableString spannableString = new SpannableString(name + " " + content);
            spannableString.setSpan(blueSpan, 0, name.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(cyanSpan, name.length() + 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            applyBadge(msg, spannableString);
            holder.messageTv.setText(spannableString);
        } else if ("5".equals(msg.getType())) {
            // Type "5" shows only the content, in gold.
            holder.messageTv.setTextColor(goldColor);
            holder.messageTv.setText(content);

        } else if ("6".equals(msg.getType())) {
            SpannableString spannableString = new SpannableString(name + " " + content);
            // Same layout as type "4", but the name part is gold instead of blue.
            spannableString.setSpan(goldSpan, 0, name.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(cyanSpan, name.length() + 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            applyBadge(msg, spannableString);
            holder.messageTv.setText(spannableString);
        } else if ("7".equals(msg.getType())){
            // Type "7" shows only the content, in yellow.
            holder.messageTv.setText(content);
            holder.messageTv.setTextColor(Color.parseColor("#FFDB48"));
        }

        return convertView;
    }

    /**
     * Holds the message TextView so that a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView messageTv;
    }

    // Puts an SVIP, VIP or level badge over the first character of the text.
    private void applyBadge(LiveIMMsg msg, SpannableString spannableString) {
        // SVIP outranks VIP, and either outranks the level badge. With none of the three set, the
        // leading character stays as plain text.
        if ("1".equals(msg.getIs_svip())) {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.super_vip_flag);
            int minimumWidth = drawable.getMinimumWidth();
            int minimumHeight = drawable.getMinimumHeight();
            // The image span draws the drawable within its bounds, so they are first set to its
            // minimum size.
            drawable.setBounds(0, 0, minimumWidth, minimumHeight);
            spannableString.setSpan(new CenteredImageSpan(drawable), 0, 1, 1);
        } else if ("1".equals(msg.getIs_vip())) {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.vip_flag);
            int minimumWidth = drawable.getMinimumWidth();
            int minimumHeight = drawable.getMinimumHeight();
            drawable.setBounds(0, 0, minimumWidth, minimumHeight);
            spannableString.setSpan(new CenteredImageSpan(drawable), 0, 1, 1);
        } else if (!TextUtils.isEmpty(msg.getLevel())){
            // The level label is 24dp by 10dp, with 17px of left padding, 9sp white text and a
            // level background chosen by sex and level.
            TextView textView = new TextView(context);
            textView.setWidth(DensityUtils.getInstance().dp2px(context, 24));
            textView.setHeight(DensityUtils.getInstance().dp2px(context, 10));
            textView.setPadding(17, 0, 0, 1);
            textView.setGravity(Gravity.CENTER);
            textView.setText(msg.getLevel());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            textView.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            // A null sex falls back to "1" when picking the level background.
            if (msg.getSex()!=null){
                textView.setBackgroundResource(LevelUtils.getLevelBackground(msg.getSex(), msg.getLevel()));
            }else {
                textView.setBackgroundResource(LevelUtils.getLevelBackground("1", msg.getLevel()));
            }


            // The label bitmap is wrapped as a drawable sized to itself, so it sits in the text
            // like the VIP flags.
            Bitmap newBitmap = measureToBitmap(textView);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), newBitmap);
            int minimumWidth = bitmapDrawable.getMinimumWidth();
            int minimumHeight = bitmapDrawable.getMinimumHeight();
            bitmapDrawable.setBounds(0, 0, minimumWidth, minimumHeight);
            spannableString.setSpan(new CenteredImageSpan(bitmapDrawable), 0, 1, 1);
        }
    }


    // Lays out a view that is not attached to a window and returns its drawing cache.
    public Bitmap measureToBitmap(View view) {
        // UNSPECIFIED lets the view choose its own size. For the level label, setWidth and
        // setHeight fix it at 24dp by 10dp.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout must follow measure so the view has a real size before its drawing cache is
        // built.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }
}

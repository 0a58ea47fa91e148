/*
 * Binds each EmojiBean into an emj_item cell: the bean's content is shown as the text of tv_icon,
 * and the cell is sized as a square so that eight of them fit across the screen.
 */
package com.valnorix.ijo.popup;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.ScreenUtils;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.EmojiBean;
import com.valnorix.app.utils.DensityUtils;

public class EmojiAdapter extends BaseQuickAdapter<EmojiBean, ItemViewHolder> {

public EmojiAdapter() {
        super(R.layout.emj_item);
        }

@Override
protected void convert(ItemViewHolder helper, EmojiBean item) {
        bindEmoji(helper, item);
        }

protected void bindEmoji(ItemViewHolder holder, EmojiBean bean){
        holder.setText(R.id.tv_icon,bean.getContent());

    TextView tvIcon = (TextView)holder.getView(R.id.tv_icon);
    RelativeLayout layout = (RelativeLayout)holder.getView(R.id.layout);
    ViewGroup.LayoutParams params = tvIcon.getLayoutParams();
    // Eight equal cells across the screen width, minus 78dp of margins
    params.width = (ScreenUtils.getScreenSize(mContext)[0]- DensityUtils.getInstance().dp2px(mContext,78.0F))/8;
    // Example: on a 1080px-wide screen where 78dp is 234px, (1080 - 234) / 8 gives 105px, because
    // integer division drops the .75. The height copies the width to keep the cell square.
    params.height = params.width;

    layout.setLayoutParams(params);

}
}

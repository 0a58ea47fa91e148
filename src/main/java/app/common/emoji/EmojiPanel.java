package app.common.emoji;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.valnorix.api.EmojiAdapter;
import cn.valnorix.api.EmojiManager;

/**
 * 表情面板：按表格列出全部表情，点击时回传该表情的文字
 */
public class EmojiPanel extends FrameLayout {
    private EmojiClickListener itemClickListener;

    public EmojiPanel(Context context) {
        this(context, null);
    }

    public EmojiPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        EmojiAdapter adapter = new EmojiAdapter(context);
        adapter.setImageResIds(EmojiManager.getCodesInRange(0, EmojiManager.getCount()));
        adapter.setOnEmojiClickListener(new EmojiAdapter.OnEmojiClickListener() {
            @Override
            public void onEmojiClick(int position) {
                if (itemClickListener != null) {
                    itemClickListener.onEmojiSelected(new String(Character.toChars(EmojiManager.getCode(position))));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setItemClickListener(EmojiClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface EmojiClickListener {
        void onEmojiSelected(String emoji);
    }
}

/*
 * Shows one ImageView per drawable resource id in a RecyclerView and reports each tap to an
 * optional listener by adapter position. The caller supplies the id list and the listener through
 * setters. The list is kept by reference, so the caller's later edits to it appear once the
 * adapter is notified. Views are plain ImageViews made in code, and their sizing and click handler
 * are set on every bind.
 */
package cn.valnorix.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be set before the adapter is attached, because getItemCount and onBindViewHolder read
     * it without a null check.
     */
    List<Integer> imageResIds = null;
    private OnEmojiClickListener listener;
    private Context context;

    public EmojiAdapter(Context context) {
        this.context = context;
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    public void setImageResIds(List<Integer> resIds) {
        this.imageResIds = resIds;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        return new ImageViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Converts 10 dp to pixels, rounded to the nearest pixel: at density 2.75 this is 27.5 +
        // 0.5, which gives 28.
        params.topMargin = (int) ((context.getResources().getDisplayMetrics().density * 10f) + 0.5f);
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        imageViewHolder.imageView.setLayoutParams(params);
        imageViewHolder.imageView.setPadding(5, 5, 5, 5);
        imageViewHolder.imageView.setImageResource(imageResIds.get(position));

        // The listener field is read when the click happens, so a listener set after binding still
        // receives taps; the position is the one captured at bind time.
        imageViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    //回传点击的位置
                    listener.onEmojiClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageResIds.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(ImageView itemView) {
            super(itemView);
            this.imageView = itemView;
        }
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(int position);
    }
}

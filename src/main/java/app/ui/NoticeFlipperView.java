/*
 * A notice strip holding a horizontally scrolling list of notices and a close button. The adapter
 * wraps this view's own notices list, so showNotices only has to append and notify. It then starts
 * a smooth scroll after 1.5 s. Closing hides the strip and stops the scroll.
 */
package app.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.NoticeAdapter;
import com.valnorix.ijo.bean.NoticeBean;
import com.valnorix.app.utils.CustomScrollSpeedHorzitontalinearLayoutManager;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NoticeFlipperView extends LinearLayout {

    private ImageView closeImage;
    private AutoScrollRecyclerView recyclerView;
    private NoticeAdapter adapter;
    private List<NoticeBean.ItemBean> notices = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    /**
     * The only constructor takes attributes, so the view is built from a layout file.
     */
    public NoticeFlipperView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflated with this view as parent, so the layout's views become children and can be
        // found below.
        LayoutInflater.from(context).inflate(R.layout.notice_view_flipper_layout, this);
        closeImage = (ImageView) findViewById(R.id.close_img);
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                recyclerView.stopScroll();
            }
        });
        recyclerView = (AutoScrollRecyclerView) this.findViewById(R.id.auto_recycler_view);
        // The adapter shares the notices list, so changes to it show after notifyDataSetChanged.
        adapter = new NoticeAdapter(context, notices);
        recyclerView.setAdapter(adapter);
        CustomScrollSpeedHorzitontalinearLayoutManager customScrollSpeedHorzitontalinearLayoutManager =
                new CustomScrollSpeedHorzitontalinearLayoutManager(context);
        customScrollSpeedHorzitontalinearLayoutManager.setScrollScale(0.007f);
        recyclerView.setLayoutManager(customScrollSpeedHorzitontalinearLayoutManager);
        int space = DensityUtils.getInstance().dp2px(context, 20.0F);
        recyclerView.addItemDecoration(new SpaceItemDecoration(space, false));
    }

    public void showNotices(List<NoticeBean.ItemBean> notices, boolean showCloseButton) {
        // Notices build up across calls, since nothing clears the list.
        this.notices.addAll(notices);
        adapter.notifyDataSetChanged();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Aims at the largest int position, so the list keeps moving forward as far as the
                // adapter's item count allows. Each call posts one more such scroll.
                recyclerView.smoothScrollToPosition(Integer.MAX_VALUE);
            }
        }, 1500);
        if (showCloseButton) {
            closeImage.setVisibility(VISIBLE);
        } else {
            closeImage.setVisibility(GONE);
        }
    }
}

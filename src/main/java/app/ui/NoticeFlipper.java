/*
 * A ViewFlipper that shows one page per group of charge notices, each page a ListView made tall
 * enough for all its rows. setData clears the pages, builds them on a ThreadPoolUtils worker, and
 * posts each finished page to a Handler that adds it. Once each page is added, flipping runs every
 * 2 seconds if there is more than one group.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.ChargeNoticeAdapter;
import com.valnorix.ijo.bean.ChargeNoticeBean;
import com.valnorix.app.utils.ThreadPoolUtils;

import java.util.List;

public class NoticeFlipper extends ViewFlipper {
    private LayoutInflater inflater;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that built this
     * view.
     */
    private Handler handler;
    private List<List<ChargeNoticeBean.ListBean>> noticeGroups;

    public NoticeFlipper(Context context) {
        super(context);
        init(context);
    }

    public NoticeFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        handler = new Handler();
        setInAnimation(AnimationUtils.loadAnimation(context, R.anim.notice_enter));
        setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.notice_exit));
    }

    public void setData(final List<List<ChargeNoticeBean.ListBean>> groups) {
        // Stored before any work starts, so pages posted by an earlier setData call see a
        // different list and are dropped.
        this.noticeGroups = groups;
        // Runs on the calling thread, so old pages are gone even when the new data is empty or
        // null.
        this.removeAllViews();
        if (groups == null || groups.isEmpty())
            return;
        ThreadPoolUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Inflation and adapters run on the worker thread here; this gives that thread a
                // Looper, which is quit after every page has been posted.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                for (List<ChargeNoticeBean.ListBean> group : groups) {
                    View view = inflater.inflate(R.layout.charge_notice_layout, null);
                    ListView listView = view.findViewById(R.id.list_view);
                    ChargeNoticeAdapter adapter = new ChargeNoticeAdapter(getContext(), group);
                    listView.setAdapter(adapter);
                    // Each ListView is sized to its full content, so it never scrolls within its
                    // page.
                    setListViewHeightByItem(listView);

                    final AddViewTask task = new AddViewTask(view);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checks by reference: only the most recent setData call may add
                            // pages.
                            if (noticeGroups == groups) {
                                task.run();
                            }
                        }
                    });
                }
                Looper.myLooper().quit();
            }
        });
    }


    private void setListViewHeightByItem(ListView listView) {
        if (listView == null) {
            return;
        }

        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // 0 is an UNSPECIFIED spec, so each row takes its natural height; e.g. 3 rows of 40px
            // with a 1px divider give 40*3 + 1*2 = 122px.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }

        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        int itemsHeight = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        layoutParams.height = itemsHeight;

        listView.setLayoutParams(layoutParams);
    }

    private class AddViewTask implements Runnable {
        private View view;

        public AddViewTask(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            addView(view);
            // Runs once per added page; with one group flipping stops, so the only page stays
            // still.
            if (noticeGroups.size() > 1) {
                setFlipInterval(2 * 1000);
                startFlipping();
            } else {
                stopFlipping();
            }
        }
    }
}

package cn.valnorix.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.PopTextAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A list screen's plumbing as the screens join it: rows in a RecyclerView inside a pull-to-refresh layout. */
@RunWith(RobolectricTestRunner.class)
public class ListPlumbingTest {

    @Before
    public void setUp() throws Exception {
        FreshPrefs.reset();  // an earlier test's click leaves ButterKnife's debounce closed
    }

    @Test
    public void adapterBindsRowsAndReportsClicks() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        List<String> items = new ArrayList<>(Arrays.asList("拉黑", "举报", "取消"));
        PopTextAdapter adapter = new PopTextAdapter(items);
        adapter.bindToRecyclerView(list);
        adapter.setNewData(items);
        final int[] clicked = {-1};
        adapter.setOnItemClickListener((a, view, position) -> clicked[0] = position);
        layout(list);

        assertEquals(3, list.getChildCount());
        assertEquals("举报", ((TextView) list.getChildAt(1).findViewById(R.id.tv_text)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.view_line).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.view_line).getVisibility());
        list.getChildAt(1).performClick();
        assertEquals(1, clicked[0]);

        // a header row shifts the rows but not the positions the listeners get
        adapter.addHeaderView(new TextView(activity));
        layout(list);
        assertEquals(4, list.getChildCount());
        list.getChildAt(3).performClick();
        assertEquals(2, clicked[0]);
    }

    @Test
    public void refreshLayoutCallsRefreshAndLoadMoreListeners() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SmartRefreshLayout refreshLayout = new SmartRefreshLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLayout.addView(list);
        activity.setContentView(refreshLayout);
        final int[] refreshed = {0};
        final int[] loaded = {0};
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> refreshed[0]++);
        refreshLayout.setOnLoadMoreListener(layout -> loaded[0]++);
        layout(refreshLayout);

        drag(refreshLayout, 100, 700);
        assertEquals(1, refreshed[0]);
        drag(refreshLayout, 100, 700); // still refreshing: no second call
        assertEquals(1, refreshed[0]);
        refreshLayout.finishRefresh(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, list.getTranslationY(), 0f);

        drag(refreshLayout, 700, 100);
        assertEquals(1, loaded[0]);
        refreshLayout.finishLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        refreshLayout.setEnableLoadMore(false); // no more data
        refreshLayout.autoLoadMore();
        drag(refreshLayout, 700, 100);
        assertEquals(1, loaded[0]);
        drag(refreshLayout, 100, 700);
        assertEquals(2, refreshed[0]);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    public static void drag(View view, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 500, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 500, toY, 0));
    }
}

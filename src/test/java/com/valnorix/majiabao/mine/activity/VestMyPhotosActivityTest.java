package com.valnorix.majiabao.mine.activity;

import static cn.valnorix.api.TestSession.await;
import static cn.valnorix.api.TestSession.settle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TestSession;

import com.valnorix.majiabao.mine.R;
import com.valnorix.server.Backend;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job "vest photos": the album comes from User.Album/lists; photos picked in edit mode go with User.Album/del. */
@RunWith(RobolectricTestRunner.class)
public class VestMyPhotosActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        TestSession.login(backend, "13800000154");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aPhotoPickedInEditModeIsDeleted() throws Exception {
        AtomicInteger added = new AtomicInteger();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            HashMap<String, String> params = new HashMap<>();
            params.put("image_url", backend.httpBase() + "/album/" + name);
            ApiDispatcher.getInstance().request(new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    added.incrementAndGet();
                }

                @Override
                public void onFail(Object error) {
                }
            }, "post", params, "api/User.Album/add");
        }
        await(() -> added.get() == 2);

        Activity activity = Robolectric.buildActivity(VestMyPhotosActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rcy_photo);
        await(() -> grid.getChildCount() == 2);
        activity.findViewById(R.id.tv_del).performClick();
        grid.getChildAt(0).performClick();
        activity.findViewById(R.id.tv_del).performClick();
        settle(3000);

        Activity again = Robolectric.buildActivity(VestMyPhotosActivity.class).setup().get();
        RecyclerView grid2 = again.findViewById(R.id.rcy_photo);
        await(() -> grid2.getChildCount() == 1);
        assertEquals(1, grid2.getChildCount());
        assertEquals(View.GONE, again.findViewById(R.id.img_no_data).getVisibility());
    }
}

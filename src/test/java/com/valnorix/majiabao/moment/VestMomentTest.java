package com.valnorix.majiabao.moment;

import static cn.valnorix.api.TestSession.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.valnorix.api.TestSession;

import com.valnorix.majiabao.moment.activity.VestMineMomentActivity;
import com.valnorix.majiabao.moment.activity.VestMomentTypeActivity;
import com.valnorix.server.Backend;

import java.util.HashMap;

import main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job "vest moments": the list of all categories and of one, like, my moments and delete (listMoments, love, delMoments). */
@RunWith(RobolectricTestRunner.class)
public class VestMomentTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        TestSession.login(backend, "13900000001");
        post("一点小浪漫的心情", "1");
        post("只告诉你的秘密", "2");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void post(String content, String cate) throws InterruptedException {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("cate_id", cate);
        TestSession.call("post", "api/Third.Moments/addMoments", params);
    }

    private RecyclerView list(Activity activity) throws InterruptedException {
        settle(600);
        return activity.findViewById(R.id.moments_rv);
    }

    private <V extends View> V view(RecyclerView rv, int position, int id) {
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(RecyclerView rv, int position, int id) {
        return this.<TextView>view(rv, position, id).getText().toString();
    }

    @Test
    public void theMomentsTabListsAllCategoriesLikesAndOpensOne() throws Exception {
        TestSession.login(backend, "13800000061");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_vest_tab_moment).performClick();
        RecyclerView rv = list(main);
        assertEquals(2, rv.getAdapter().getItemCount());
        view(rv, 0, R.id.tv_love).performClick();
        rv = list(main);
        assertEquals("1", text(rv, 0, R.id.tv_love));

        main.findViewById(R.id.rl_moment_cate_one).performClick();
        Intent type = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity romance = Robolectric.buildActivity(VestMomentTypeActivity.class, type).setup().get();
        rv = list(romance);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("一点小浪漫的心情", text(rv, 0, R.id.tv_content));
        assertEquals("一点小浪漫", ((TextView) romance.findViewById(R.id.tv_moment_cate)).getText().toString());
    }

    @Test
    public void myMomentsDeleteOne() throws Exception {
        String uid = TestSession.login(backend, "13900000001");
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), VestMineMomentActivity.class).putExtra("user_uid", uid);
        Activity activity = Robolectric.buildActivity(VestMineMomentActivity.class, mine).setup().get();
        RecyclerView rv = list(activity);
        assertEquals(2, rv.getAdapter().getItemCount());
        view(rv, 0, R.id.img_report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_dialog_report).performClick();
        assertEquals(1, list(activity).getAdapter().getItemCount());
    }
}

package com.valnorix.majiabao.mine;

import static cn.valnorix.api.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnorix.api.TestSession;

import com.valnorix.majiabao.common.activity.VestFeedbackActivity;
import com.valnorix.majiabao.mine.activity.VestSelectAvatarActivity;
import com.valnorix.majiabao.mine.activity.VestUpdateNameActivity;
import com.valnorix.majiabao.moment.activity.VestMineMomentActivity;
import com.valnorix.server.Backend;

import main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job "vest mine and profile editing": the mine tab shows getInfo; a new name and a chosen avatar reach the server. */
@RunWith(RobolectricTestRunner.class)
public class VestMineTest {
    private Backend backend;
    private String uid;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        uid = TestSession.login(backend, "13800000151");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theMineTabShowsTheUsersProfile() throws Exception {
        backend.user(uid).addProperty("nickname", "小舟");
        backend.user(uid).addProperty("text_signature", "看海去");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.valnorix.ijo.R.id.tv_vest_tab_mine).performClick();
        await(() -> main.findViewById(R.id.tv_nickname) != null
                && "小舟".contentEquals(((TextView) main.findViewById(R.id.tv_nickname)).getText()));

        assertEquals("小舟", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("看海去", ((TextView) main.findViewById(R.id.tv_sign)).getText().toString());
        main.findViewById(R.id.rl_mine_moment).performClick();
        Intent mine = shadowOf(main).getNextStartedActivity();
        assertEquals(VestMineMomentActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(uid, mine.getStringExtra("user_uid"));
        main.findViewById(R.id.rl_mine_feedback).performClick();
        assertEquals(VestFeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.rl_privacy).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").contains("/protocol/android_privacy.php"));
    }

    @Test
    public void aNewNameIsSaved() throws Exception {
        Activity activity = Robolectric.buildActivity(VestUpdateNameActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_content)).setText("阿海");
        activity.findViewById(R.id.tv_sure).performClick();
        await(activity::isFinishing);

        assertEquals("阿海", backend.user(uid).get("nickname").getAsString());
    }

    @Test
    public void aChosenAvatarBecomesTheUsersAvatar() throws Exception {
        backend.user("10001").addProperty("avatar", backend.httpBase() + "/avatar/1.png");
        Activity activity = Robolectric.buildActivity(VestSelectAvatarActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_photo);
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(backend.httpBase() + "/avatar/1.png", backend.user(uid).get("avatar").getAsString());
    }
}

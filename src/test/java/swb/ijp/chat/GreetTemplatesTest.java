package swb.ijp.chat;

import static cn.valnorix.api.TestSession.saveConfig;
import static cn.valnorix.api.TestSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnorix.api.TestSession;

import com.valnorix.ijo.PhoneMedia;
import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job "voice greetings": a greeting is recorded, uploaded with its note, listed and deleted; one can't be sent unrecorded. */
@RunWith(RobolectricTestRunner.class)
public class GreetTemplatesTest {
    private Backend backend;
    private String me;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        me = TestSession.login(backend, "13900000888");
        saveConfig();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    @Config(shadows = PhoneMedia.Microphone.class)
    public void aVoiceGreetingIsRecordedUploadedListedAndDeleted() throws Exception {
        AddSayHiVoiceActivity activity = Robolectric.buildActivity(AddSayHiVoiceActivity.class).setup().get();
        View popup = openRecorder(activity);
        popup.findViewById(R.id.iv_record).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4200));
        popup.findViewById(R.id.iv_record).performClick();
        ((EditText) popup.findViewById(R.id.et_hint)).setText("晚上好");
        popup.findViewById(R.id.tv_send).performClick();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertTrue(settle(() -> list.getAdapter().getItemCount() == 1));
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1600);
        assertEquals("晚上好", ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());
        assertEquals("4s", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        assertTrue(backend.as(me, "api/room.greet/listsVoice").contains("/files/"));

        // a row chosen, 删除 deletes it
        list.getChildAt(0).performClick();
        activity.findViewById(R.id.iv_fabu).performClick();
        assertTrue(settle(() -> list.getAdapter().getItemCount() == 0));
    }

    @Test
    public void nothingIsSentBeforeRecording() throws Exception {
        AddSayHiVoiceActivity activity = Robolectric.buildActivity(AddSayHiVoiceActivity.class).setup().get();
        View popup = openRecorder(activity);
        ((EditText) popup.findViewById(R.id.et_hint)).setText("晚上好");
        popup.findViewById(R.id.tv_send).performClick();
        assertEquals("请先录制音频哦~", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.as(me, "api/room.greet/listsVoice").contains("\"list\":[]"));
    }

    private static View openRecorder(AddSayHiVoiceActivity activity) throws InterruptedException {
        activity.findViewById(R.id.iv_add).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}

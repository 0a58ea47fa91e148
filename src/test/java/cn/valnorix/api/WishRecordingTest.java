package cn.valnorix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import swb.ijp.chat.NameAuthActivity;

/**
 * Job 6: the spoken consent ("wish") the verification asks for after the ID number: the SDK stand-in opens the
 * app's SolraToFragment, which records the microphone into a WAV file and ends in the stand-in's "no pass".
 */
@RunWith(RobolectricTestRunner.class)
public class WishRecordingTest {
    private Backend backend;
    private String uid;

    @Before
    public void setUp() throws Exception {
        FreshPrefs.reset();
        backend = Backend.start();
        backend.pointApp(RuntimeEnvironment.getApplication());
        uid = TestSession.login(backend, "13800000161");
        Utils.init(RuntimeEnvironment.getApplication());
        System.setProperty("zim.wish", "true");
    }

    @After
    public void tearDown() {
        System.clearProperty("zim.wish");
        ShadowAudioRecord.clearSource();
        backend.stop();
    }

    /** A microphone that gives 10 ms of sound every 10 ms: a tone, or silence. */
    private static void microphone(boolean sound) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    short s = sound ? (short) (8000 * Math.sin(i / 8.0)) : 0;
                    data[i] = (byte) s;
                    data[i + 1] = (byte) (s >> 8);
                }
                return size;
            }
        });
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Enters the ID number and starts the check; returns the wish screen once its record button is on. */
    private static Button startWish(Activity screen) throws InterruptedException {
        ((CheckBox) screen.findViewById(R.id.check_login)).setChecked(true);
        ((EditText) screen.findViewById(R.id.et_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_number)).setText("11010519491231002X");
        screen.findViewById(R.id.iv_auth_begin).performClick();
        await(() -> wish() != null && record(wish()).isEnabled());
        return record(wish());
    }

    /** The wish screen: the shown dialog with the record button. */
    private static Dialog wish() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && record(d) != null).findFirst().orElse(null);
    }

    private static Button record(Dialog dialog) {
        View content = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        if (content instanceof LinearLayout && ((LinearLayout) content).getChildAt(3) instanceof Button) {
            return (Button) ((LinearLayout) content).getChildAt(3);
        }
        return null;
    }

    private static String boxMessage() {
        Dialog box = ShadowDialog.getLatestDialog();
        return box instanceof AlertDialog && box.isShowing()
                ? ((TextView) box.findViewById(android.R.id.message)).getText().toString() : "";
    }

    @Test
    public void theSpokenSentenceIsRecordedButWithoutLipMovementNothingPasses() throws Exception {
        microphone(true);
        Activity screen = Robolectric.buildActivity(NameAuthActivity.class).setup().get();
        Button record = startWish(screen);
        record.performClick();
        assertEquals("完成", record.getText().toString());
        File dir = new File(screen.getCacheDir(), "ZLZWish");
        await(() -> dir.listFiles().length == 1 && dir.listFiles()[0].length() > 2000);
        record.performClick();
        await(() -> boxMessage().equals("未检测到嘴唇动作，请读出声来"));
        byte[] wav = Files.readAllBytes(dir.listFiles()[0].toPath());
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        assertTrue(wav.length > 2000);

        // retry closes the box only; leaving the recording ends the check unverified
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog wish = wish();
        wish.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("退出后需要重新录音", boxMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> "Z7001".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wish.isShowing());
        assertFalse(backend.user(uid).has("idcard_status"));
    }

    @Test
    public void aSilentMicrophoneEndsTheCheckAsAMicrophoneFailure() throws Exception {
        microphone(false);
        Activity screen = Robolectric.buildActivity(NameAuthActivity.class).setup().get();
        startWish(screen).performClick();
        await(() -> boxMessage().equals("麦克风被占用或没有声音"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "麦克风打开失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(backend.user(uid).has("idcard_status"));
    }

    @Test
    public void aSentenceNotFinishedInItsTimeIsATimeout() throws Exception {
        microphone(true);
        Activity screen = Robolectric.buildActivity(NameAuthActivity.class).setup().get();
        Button record = startWish(screen);
        record.performClick();
        for (int i = 0; i < 30 && boxMessage().isEmpty(); i++) {  // the countdown ticks each second
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        assertEquals("请在10秒内读完", boxMessage());
        assertEquals("录音", record.getText().toString());
    }
}

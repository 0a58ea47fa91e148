package com.valnorix.ijo;

import android.os.Build;

import com.valnorix.server.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * Starts the app for a person, with Robolectric as the host and the backend stand-in on a loopback port:
 * prints what each screen shows and draws it to target/screens/NN-Activity.png. Not a *Test class, so plain
 * `mvn test` skips it; run `mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false`, with steps
 * e.g. `-Dsteps="click:tv_ok;type:edt_phone_number=13800000000;click:tv_get_code;sms:edt_phone_code;back;wait:500"`;
 * `-Dfrom=<activity or alias name>` starts there instead of the LAUNCHER activity; `open:<activity or alias name>`
 * starts one over the current screen, as a screen the app has no link to would be opened. `click:id#n` clicks the
 * n-th shown view with that id, `long:id[#n]` long-clicks it, `tap:text` clicks the shown view with that text;
 * `pick:name.png` picks a picture of that name in the system picker the top screen opened, `pick:name.mp4` a short video;
 * `hold:id[#n]=ms` presses the view, runs the looper that long and lets go (press-to-talk);
 * `as:uid:endpoint?k=v&...` makes the backend call as that seeded user would; `-DandroidState=0` sets the
 * server's approved Android version (0: this build is newer, the vest skin shows); `-Dconfig=key=value,...` sets
 * settings of the server's config (getConfig) as its operators would, e.g. `-Dconfig=game_live_show=1`;
 * `-Dsim=<number>` gives the SIM that number (one-key login); `notify:type[:uid]` opens the push the backend would send.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {PhoneMedia.Microphone.class, PhoneMedia.Decoder.class, PhoneMedia.Player.class})
public class Start {
    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        try {
            if (!System.getProperty("androidState", "").isEmpty()) {
                backend.setAndroidState(System.getProperty("androidState"));
            }
            for (String setting : System.getProperty("config", "").split(",")) {
                if (setting.contains("=")) {
                    backend.setConfig(setting.substring(0, setting.indexOf('=')), setting.substring(setting.indexOf('=') + 1));
                }
            }
            backend.pointApp(RuntimeEnvironment.getApplication());
            if (!System.getProperty("sim", "").isEmpty()) {
                // the SIM's own number, as the carrier knows it: one-key login offers it
                org.robolectric.Shadows.shadowOf((android.telephony.TelephonyManager) RuntimeEnvironment.getApplication()
                        .getSystemService(android.content.Context.TELEPHONY_SERVICE)).setLine1Number(System.getProperty("sim"));
            }
            // the device's microphone: silence in real time (Robolectric's answers at once, and a recording fills the disk)
            ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        return 0;
                    }
                    java.util.Arrays.fill(data, offset, offset + size, (byte) 0);
                    return size;
                }
            });
            System.out.println("Backend stand-in at " + backend.httpBase() + ", Android SDK " + Build.VERSION.SDK_INT);
            Screen screen = new Screen();
            screen.launch(System.getProperty("from", ""));
            screen.show();
            String phone = "";
            for (String step : System.getProperty("steps", "").split(";")) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                System.out.println("== " + step);
                String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
                String arg = step.substring(verb.length()).replaceFirst("^:", "");
                switch (verb) {
                    case "click":
                        screen.click(arg);
                        break;
                    case "type":
                        String text = arg.substring(arg.indexOf('=') + 1);
                        screen.type(arg.substring(0, arg.indexOf('=')), text);
                        if (text.matches("\\d{11}")) {
                            phone = text;
                        }
                        break;
                    case "sms":
                        String code = backend.lastSmsCode(phone);
                        System.out.println("   SMS code for " + phone + ": " + code);
                        screen.type(arg, code == null ? "" : code);
                        break;
                    case "tap":
                        screen.tap(arg);
                        break;
                    case "long":
                        screen.longClick(arg);
                        break;
                    case "as":
                        String uid = arg.substring(0, arg.indexOf(':'));
                        System.out.println("   " + uid + " -> " + backend.as(uid, arg.substring(uid.length() + 1)));
                        break;
                    case "rtc":
                        io.agora.rtc2.RtcEngine.create(null, "", new io.agora.rtc2.IRtcEngineEventHandler() {
                        }).joinChannel(null, arg.substring(arg.indexOf(':') + 1), "", Integer.parseInt(arg.substring(0, arg.indexOf(':'))));
                        break;
                    case "notify":
                        String[] event = (arg + ":").split(":", -1);
                        String push = backend.notification(cn.valnorix.api.UserPrefs.getInstance().getString("user_uid", ""), event[0], event[1]);
                        System.out.println("   push: " + push);
                        if (push != null) {
                            cn.jpush.android.api.JPushInterface.openNotification(RuntimeEnvironment.getApplication(), push);
                        }
                        break;
                    case "open":
                        screen.launch(arg);
                        break;
                    case "pick":
                        if (arg.endsWith(".mp4")) {
                            screen.pickVideo(arg);
                        } else {
                            screen.pick(arg);
                        }
                        break;
                    case "hold":
                        screen.hold(arg.substring(0, arg.indexOf('=')), Long.parseLong(arg.substring(arg.indexOf('=') + 1)));
                        break;
                    case "back":
                        screen.back();
                        break;
                    case "wait":
                        screen.settle(Long.parseLong(arg));
                        break;
                    default:
                        throw new IllegalArgumentException("unknown step " + step
                                + " (click:id[#n], long:id[#n], tap:text, type:id=text, sms:id, as:uid:endpoint?k=v, rtc:uid:channel, notify:type[:uid], open:activity, pick:name.png|name.mp4, hold:id[#n]=ms, back, wait:ms)");
                }
                screen.settle(300);
                screen.show();
            }
        } finally {
            backend.stop();
        }
    }
}

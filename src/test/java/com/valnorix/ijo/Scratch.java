package com.valnorix.ijo;

import com.valnorix.server.Backend;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Scratch {
    static String as(Backend b, String uid, String call) throws Exception {
        String phone = b.user(uid).get("phone").getAsString();
        String[] s = b.signIn(phone);
        String ep = call.contains("?") ? call.substring(0, call.indexOf('?')) : call;
        String q = call.contains("?") ? call.substring(call.indexOf('?') + 1) : "";
        HttpURLConnection c = (HttpURLConnection) new URL(b.httpBase() + "/" + ep).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("Cookie", "uid=" + s[0] + ";token=" + s[1] + ";");
        try (OutputStream o = c.getOutputStream()) { o.write(q.getBytes("UTF-8")); }
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void run() throws Exception {
        cn.valnorix.api.FreshPrefs.reset();
        Backend backend = Backend.start();
        try {
            backend.pointApp(RuntimeEnvironment.getApplication());
            String me = cn.valnorix.api.TestSession.login(backend, System.getProperty("phone", "13800000000"));
            backend.user(me).addProperty("sex", "1");
            backend.user(me).addProperty("nickname", "测试");
            backend.user(me).addProperty("is_new_user", "0");
            cn.valnorix.api.UserPrefs.getInstance().putString("userType", "1");
            cn.valnorix.api.UserPrefs.getInstance().putString("sex", "1");
            System.out.println("ME " + me);
            Screen screen = new Screen();
            screen.launch(System.getProperty("from", "swb.ijp.chat.HomeActivity"));
            screen.settle(2000);
            for (String step : System.getProperty("steps", "").split(";")) {
                step = step.trim();
                if (step.isEmpty()) continue;
                System.out.println("== " + step);
                String verb = step.substring(0, step.indexOf(':') < 0 ? step.length() : step.indexOf(':'));
                String arg = step.substring(verb.length()).replaceFirst("^:", "");
                switch (verb) {
                    case "click": screen.click(arg); break;
                    case "type": screen.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1)); break;
                    case "open": screen.launch(arg); break;
                    case "back": screen.back(); break;
                    case "wait": screen.settle(Long.parseLong(arg)); break;
                    case "coins": backend.setCoins(me, Integer.parseInt(arg)); break;
                    case "vip": backend.setVip(me, true); break;
                    case "as": {
                        String uid = arg.substring(0, arg.indexOf(':'));
                        System.out.println("   " + as(backend, uid, arg.substring(uid.length() + 1).replace("ME", me)));
                        break;
                    }
                    case "item": { // item:<recyclerId>#n
                        android.view.View v = screen.find(arg.substring(0, arg.indexOf('#')));
                        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) v;
                        android.view.View c = rv.getChildAt(Integer.parseInt(arg.substring(arg.indexOf('#') + 1)));
                        android.view.View sc = c.findViewById(c.getResources().getIdentifier("swipe_content", "id", c.getContext().getPackageName()));
                        (sc instanceof android.view.ViewGroup ? ((android.view.ViewGroup) sc).getChildAt(0) : c).performClick();
                        break;
                    }
                    default: throw new IllegalArgumentException(step);
                }
                screen.settle(300);
                screen.show();
            }
        } finally {
            backend.stop();
        }
    }
}

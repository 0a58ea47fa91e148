package com.valnorix.ijo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app's activities the way a person would: starts the LAUNCHER activity, follows each activity the
 * app starts (manifest names and activity-alias names), finds views by id name on the top window, describes
 * every shown window (the activity, dialogs and popups over it) and draws it to a PNG.
 */
final class Screen {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<String, String> aliases = new HashMap<>();
    private final Map<Activity, Intent> started = new HashMap<>();
    private int shot;
    private int toasts;
    private final java.util.Set<Long> fetched = new java.util.HashSet<>();

    Screen() throws IOException {
        // frames run as the clock moves on, so that a screen's endless animations don't keep the looper busy
        ShadowChoreographer.setPaused(true);
        // the person at the device grants what the screens ask for; sounds play silently
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // the device's storage is mounted and has room
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        Matcher m = Pattern.compile("<activity-alias\\s[^>]*?android:name=\"([^\"]+)\"[^>]*?android:targetActivity=\"([^\"]+)\"")
                .matcher(manifest);
        while (m.find()) {
            aliases.put(m.group(1), m.group(2));
        }
    }

    Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Starts the named activity (a class or alias name), or else the manifest's MAIN/LAUNCHER activity. */
    void launch(String from) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = from.isEmpty() ? app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name : from;
        start(main, name);
        settle(300);
    }

    private void start(Intent intent, String name) {
        String cls = aliases.containsKey(name) ? aliases.get(name) : name;
        Class<? extends Activity> type;
        try {
            type = Class.forName(cls).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("   (not followed: no class " + cls + ")");
            return;
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            // the new task's screen replaces the old task's screens
            for (ActivityController<? extends Activity> c : stack) {
                c.get().finish();
            }
        }
        System.out.println("-> " + cls + (cls.equals(name) ? "" : " (as " + name + ")"));
        stack.add(Robolectric.buildActivity(type, new Intent(intent).setClassName(app, cls)).setup());
        started.put(top(), intent);
        reportTask();
    }

    /** Runs the main looper (and lets background threads and HTTP finish) for about ms milliseconds, following started activities. */
    void settle(long ms) {
        for (long t = 0; t <= ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
            download();
            follow();
        }
    }

    /** The system's DownloadManager: fetches each new request into the file it names and reports it done. */
    private void download() {
        for (long id = 0; id <= fetched.size() + 1; id++) {
            android.app.DownloadManager.Request r = shadowOf((android.app.DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
            if (r == null || !fetched.add(id)) {
                continue;
            }
            org.robolectric.shadows.ShadowDownloadManager.ShadowRequest request = org.robolectric.shadow.api.Shadow.extract(r);
            File target = new File(request.getDestination().getPath());
            target.getParentFile().mkdirs();
            try (java.io.InputStream in = new java.net.URL(request.getUri().toString()).openStream()) {
                Files.copy(in, target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                request.setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
                System.out.println("   (downloaded " + request.getUri() + " to " + target + ", " + target.length() + " bytes)");
            } catch (IOException e) {
                request.setStatus(android.app.DownloadManager.STATUS_FAILED);
            }
            app.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void follow() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("   (not followed: " + next + ")");
                continue;
            }
            start(next, next.getComponent().getClassName());
            shadowOf(Looper.getMainLooper()).idle();
        }
        boolean topGone = false;
        Activity gone = null;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                if (i == stack.size() - 1) {
                    topGone = true;
                    gone = stack.get(i).get();
                    stack.remove(i).pause().stop().destroy();
                } else {
                    stack.remove(i).destroy();
                }
            }
        }
        if (topGone && !stack.isEmpty()) {
            stack.get(stack.size() - 1).restart().start();
            try {
                // a screen started for a result hands it back to the one under it, before that one resumes
                shadowOf(top()).receiveResult(started.containsKey(gone) ? started.remove(gone) : new Intent(), shadowOf(gone).getResultCode(), shadowOf(gone).getResultIntent());
            } catch (RuntimeException e) {
                // a screen started without a request code hands nothing back
                if (e.getMessage() == null || !e.getMessage().startsWith("No intent matches")) {
                    throw e;
                }
            }
            stack.get(stack.size() - 1).resume();
        }
        reportTask();
    }

    /** The system's running task, as the app reads it (getRunningTasks): its top activity is the top screen. */
    private void reportTask() {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (!stack.isEmpty()) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.baseActivity = stack.get(0).get().getComponentName();
            task.topActivity = top().getComponentName();
            task.numActivities = stack.size();
            tasks.add(task);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /**
     * The shown windows, bottom first: the top activity's decor view, then every other window shown over it
     * (dialogs, popup windows, floating views), in the order they were added.
     */
    @SuppressWarnings("unchecked")
    private List<View> windows() {
        List<View> w = new ArrayList<>();
        if (top() == null) {
            return w;
        }
        w.add(top().getWindow().getDecorView());
        List<View> decors = new ArrayList<>();
        for (ActivityController<? extends Activity> c : stack) {
            decors.add(c.get().getWindow().getDecorView());
        }
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (View v : new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)))) {
                if (!decors.contains(v) && v.isShown() && !ownerBelow(v.getContext())) {
                    w.add(v);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return w;
    }

    /** A window of an activity that has finished (Robolectric doesn't remove it) or lies under the top one. */
    private boolean ownerBelow(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity && c != top();
    }

    /**
     * The view with this id name on the top window (a shown dialog first, then the activity); "id#n" is the n-th
     * shown view with that id on that window (list items), counted from 1.
     */
    View find(String idName) {
        int n = idName.contains("#") ? Integer.parseInt(idName.substring(idName.indexOf('#') + 1)) : 1;
        String id = idName.contains("#") ? idName.substring(0, idName.indexOf('#')) : idName;
        return find(v -> id.equals(name(v)), n, "#" + idName);
    }

    /** The n-th shown view that matches, on the top window that has one. */
    private View find(java.util.function.Predicate<View> match, int n, String what) {
        List<View> w = windows();
        for (int i = w.size() - 1; i >= 0; i--) {
            List<View> found = new ArrayList<>();
            collect(w.get(i), match, found);
            if (!found.isEmpty()) {
                if (found.size() < n) {
                    throw new IllegalArgumentException("only " + found.size() + " views " + what + " on the screen");
                }
                return found.get(n - 1);
            }
        }
        throw new IllegalArgumentException("no view " + what + " on the screen");
    }

    private static void collect(View v, java.util.function.Predicate<View> match, List<View> into) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (match.test(v)) {
            into.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), match, into);
            }
        }
    }

    /** A touch: the view, or the nearest clickable view around it, is pressed while it is clicked (some switches act only on a pressed view). */
    void click(String idName) {
        View v = find(idName);
        while (!v.isClickable() && !v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
    }

    /** A long touch on the view, or on the nearest view around it that takes one (list rows). */
    void longClick(String idName) {
        View v = find(idName);
        while (!v.isLongClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performLongClick();
    }

    /** Clicks the shown view whose text is this text, or the nearest clickable view around it (tabs, menu rows). */
    void tap(String text) {
        View v = find(t -> t instanceof TextView && text.equals(((TextView) t).getText().toString()), 1, "\"" + text + "\"");
        if (v.getParent() instanceof android.widget.AdapterView) {
            // a row of a plain list: the list reports the row's click
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), list.getItemIdAtPosition(list.getPositionForView(v)));
            return;
        }
        while (!v.isClickable() && !v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    void type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
    }

    /** The person picks a picture of that name (made as the camera would leave one) in the system picker the top screen opened. */
    void pick(String name) throws IOException {
        File file = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(255, 160, 60));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        handOver(file, android.net.Uri.fromFile(file));
    }

    /** The person picks a short video of that name (5 s, 320x240, made as the camera would leave one) in the picker or camera the top screen opened. */
    void pickVideo(String name) throws IOException {
        File file = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES), name);
        PhoneMedia.writeVideo(file, 5000, 320, 240);
        Robolectric.setupContentProvider(PhoneMedia.Gallery.class, "media");
        handOver(file, PhoneMedia.Gallery.add(file));
    }

    /** The picker or camera the top screen opened answers with the file: the camera leaves it where it was asked to. */
    private void handOver(File file, android.net.Uri picked) throws IOException {
        org.robolectric.shadows.ShadowActivity top = shadowOf(top());
        Intent request = top.getNextStartedActivityForResult().intent;
        android.net.Uri output = request.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            // the camera leaves its shot where it was asked to
            try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                java.nio.file.Files.copy(file.toPath(), out);
            }
        }
        top.receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** A press on the view (ACTION_DOWN, as press-to-talk buttons read it), held while the looper runs ms, then let go. */
    void hold(String idName, long ms) {
        View v = find(idName);
        long down = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        settle(ms);
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }

    /** Back on the top window: a dialog or popup over the activity, else the activity. */
    void back() {
        List<View> w = windows();
        if (w.size() > 1) {
            View top = w.get(w.size() - 1);
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (top() != null) {
            top().onBackPressed();
        }
    }

    /** Prints every shown window's views (id names, texts) and new toasts, and draws the screen to a PNG. */
    void show() throws IOException {
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        Activity a = top();
        if (a == null) {
            System.out.println("(no activity)");
            return;
        }
        List<View> w = windows();
        System.out.println("Screen: " + a.getClass().getName());
        for (int i = 0; i < w.size(); i++) {
            View content = w.get(i).findViewById(android.R.id.content);
            System.out.println(i == 0 ? "  [activity]" : "  [window over it]");
            StringBuilder sb = new StringBuilder();
            describe(content != null ? content : w.get(i), 2, sb);
            System.out.print(sb);
        }
        File png = new File(String.format("target/screens/%02d-%s.png", ++shot, a.getClass().getSimpleName()));
        draw(w, png);
        System.out.println("  PNG: " + png.getPath());
    }

    private static String name(View v) {
        if (v.getId() == View.NO_ID || v.getId() == 0) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void describe(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = name(v);
        boolean group = v instanceof ViewGroup;
        StringBuilder line = new StringBuilder();
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) {
                line.append(" \"").append(t.getText().toString().replace("\n", "\\n")).append('"');
            } else if (t.getHint() != null && t.getHint().length() > 0) {
                line.append(" hint \"").append(t.getHint()).append('"');
            }
            if (v instanceof CompoundButton) {
                line.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
            }
        }
        if (v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() != null
                && shadowOf(((android.widget.ImageView) v).getDrawable()).getCreatedFromResId() > 0) {
            // the picture a resource gave it (an icon's state)
            try {
                line.append(" <").append(v.getResources().getResourceEntryName(shadowOf(((android.widget.ImageView) v).getDrawable()).getCreatedFromResId())).append('>');
            } catch (RuntimeException e) {
                line.append('>');
            }
        }
        if (!v.isEnabled()) {
            line.append(" (disabled)");
        }
        // plain unnamed containers are left out; their children are shown one level up
        boolean print = id != null || line.length() > 0 || !group;
        if (print) {
            for (int i = 0; i < depth; i++) {
                sb.append("  ");
            }
            sb.append(v.getClass().getSimpleName());
            if (id != null) {
                sb.append(" #").append(id);
            }
            sb.append(line).append('\n');
        }
        if (group) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), print ? depth + 1 : depth, sb);
            }
        }
    }

    /** Draws the activity, then each window over it, centred on a dimmed backdrop; needs @GraphicsMode(NATIVE). */
    private static void draw(List<View> windows, File png) throws IOException {
        View base = windows.get(0);
        int w = Math.max(1, base.getWidth());
        int h = Math.max(1, base.getHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        base.jumpDrawablesToCurrentState();
        base.draw(c);
        for (int i = 1; i < windows.size(); i++) {
            View d = windows.get(i);
            c.drawColor(0x66000000);
            c.save();
            c.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
            d.jumpDrawablesToCurrentState();
            d.draw(c);
            c.restore();
        }
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

package com.valnorix.majiabao.moment;

import static cn.valnorix.api.TestSession.saveConfig;
import static cn.valnorix.api.TestSession.settle;
import static cn.valnorix.api.TestSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnorix.api.TestSession;

import com.valnorix.majiabao.moment.activity.VestEditActivity;
import com.valnorix.majiabao.moment.activity.VestMomentsInfoActivity;
import com.valnorix.server.Backend;

import java.io.File;
import java.io.FileOutputStream;

import main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job "post a moment, open it, comment and follow": addMoments with an uploaded photo, addComment, User.Attention/add. */
@RunWith(RobolectricTestRunner.class)
public class VestMomentPostTest {

    private RecyclerView momentsTab(Activity main) throws InterruptedException {
        main.findViewById(R.id.tv_vest_tab_moment).performClick();
        settle(() -> main.findViewById(R.id.moments_rv) != null
                && ((RecyclerView) main.findViewById(R.id.moments_rv)).getChildCount() > 0);
        return main.findViewById(R.id.moments_rv);
    }

    @Test
    public void aPostedPhotoMomentIsOpenedCommentedAndItsAuthorFollowed() throws Exception {
        Backend backend = TestSession.startBackend();
        try {
            TestSession.login(backend, "13900000001");
            saveConfig();
            Activity edit = Robolectric.buildActivity(VestEditActivity.class).setup().get();
            shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ((RecyclerView) edit.findViewById(R.id.my_photo_rv)).findViewHolderForAdapterPosition(0).itemView.performClick();
            File photo = new File(edit.getCacheDir(), "sunset.png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(photo)));
            ((EditText) edit.findViewById(R.id.circle_edt)).setText("今天的晚霞");
            settle(() -> edit.findViewById(R.id.tv_add_moment).isEnabled());
            edit.findViewById(R.id.tv_add_moment).performClick();
            settle(edit::isFinishing);
            assertTrue(edit.isFinishing());

            TestSession.login(backend, "13800000063");
            RecyclerView rv = momentsTab(Robolectric.buildActivity(MainActivity.class).setup().get());
            RecyclerView images = rv.getChildAt(0).findViewById(R.id.image_rv);
            assertEquals(1, images.getAdapter().getItemCount());
            rv.getChildAt(0).performClick();
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity detail = Robolectric.buildActivity(VestMomentsInfoActivity.class, open).setup().get();
            assertEquals("今天的晚霞", text(detail, R.id.tv_content));
            ((EditText) detail.findViewById(R.id.edt_common_content)).setText("好美");
            detail.findViewById(R.id.tv_send_common).performClick();
            detail.findViewById(R.id.tv_follow).performClick();
            settle(() -> text(detail, R.id.tv_follow).equals("取关") && text(detail, R.id.tv_moment_count).equals("1"));
            assertEquals("1", text(detail, R.id.tv_moment_count));
            assertEquals("取关", text(detail, R.id.tv_follow));

            RecyclerView relisted = momentsTab(Robolectric.buildActivity(MainActivity.class).setup().get());
            assertEquals("1", ((TextView) relisted.getChildAt(0).findViewById(R.id.tv_comments)).getText().toString());
            relisted.getChildAt(0).performClick();
            open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("取关", text(Robolectric.buildActivity(VestMomentsInfoActivity.class, open).setup().get(), R.id.tv_follow));
        } finally {
            backend.stop();
        }
    }
}

package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.valnorix.app.R;

import cn.valnorix.api.FreshPrefs;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Picking an avatar or cover: "from album", with storage allowed, closes the dialog and opens the image picker. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickDialogTest {

    @Before
    public void setUp() throws Exception {
        FreshPrefs.reset();  // an earlier test's click leaves ButterKnife's debounce closed
    }

    @Test
    public void albumOpensImagePicker() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoPickDialog dialog = new PhotoPickDialog(activity);
        dialog.setAnchor(720, 720);
        dialog.show();

        dialog.findViewById(R.id.tv_photo_album).performClick();

        assertFalse(dialog.isShowing());
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
    }
}

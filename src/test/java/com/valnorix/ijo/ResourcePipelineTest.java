package com.valnorix.ijo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The aapt pipeline: a layout inflates through the generated R, and pinned ids keep their values. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {
    @Test
    public void splashLayoutInflatesWithItsIds() {
        Context context = RuntimeEnvironment.getApplication();
        View root = LayoutInflater.from(context).inflate(R.layout.activity_splash, null);
        assertNotNull(root.findViewById(R.id.splash_container));
        assertNotNull(root.findViewById(R.id.rl_skip_contain));
        TextView countdown = root.findViewById(R.id.tv_countdown);
        assertEquals(context.getString(R.string.splash_skip), countdown.getText().toString());
        // the badge library's R.java and the code's literal ids use these numbers
        assertEquals(q.rorbin.badgeview.R.string.app_name, R.string.app_name);
        assertEquals(2131296451, R.id.cancel_show_tip_tv);
    }
}

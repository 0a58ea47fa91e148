package com.valnorix.majiabao.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnorix.api.FreshPrefs;

import com.valnorix.majiabao.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job "vest feedback": it stays local; written feedback is taken with "提交成功", empty feedback is refused. */
@RunWith(RobolectricTestRunner.class)
public class VestFeedbackActivityTest {

    @Before
    public void setUp() throws Exception {
        FreshPrefs.reset();
    }

    @Test
    public void writtenFeedbackIsTakenAndEmptyIsRefused() {
        Activity activity = Robolectric.buildActivity(VestFeedbackActivity.class).setup().get();
        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.feed_back_edt)).setText("页面打不开");
        assertEquals("5/200", ((TextView) activity.findViewById(R.id.tv_tip)).getText().toString());
        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

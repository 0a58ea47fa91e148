package com.valnorix.app.utils;

import static cn.valnorix.api.TestSession.await;
import static org.junit.Assert.assertNotEquals;

import com.common.sns.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job "unpack a gift's animation package": the live room hears whether the package was unpacked. */
@RunWith(RobolectricTestRunner.class)
public class ZipExtractTaskTest {
    private final List<BaseBean> results = new ArrayList<>();

    @Subscribe
    public void onResult(BaseBean result) {
        results.add(result);
    }

    @Test
    public void aPackageThatWasNeverDownloadedIsNotReportedUnpacked() throws Exception {
        EventBus.getDefault().register(this);
        try {
            new ZipExtractTask(RuntimeEnvironment.getApplication(), "7", "http://gifts.example/rocket.zip").execute();
            await(() -> !results.isEmpty());
            assertNotEquals("0", results.get(0).getCode());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}

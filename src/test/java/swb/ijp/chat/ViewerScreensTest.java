package swb.ijp.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;
import android.widget.VideoView;

import com.common.sns.bean.MyPhotoItemBean;
import com.common.sns.bean.MyVideoItemBean;
import com.valnorix.app.utils.PictureCache;
import com.valnorix.ijo.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import cn.valnorix.api.FreshPrefs;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import app.ui.AspectVideoView;
import app.ui.MediaViewPager;

/** Viewing images and videos full screen, started with the extras their callers pass. */
@RunWith(RobolectricTestRunner.class)
public class ViewerScreensTest {

    @Before
    public void setUp() throws Exception {
        FreshPrefs.reset();  // an earlier test's click leaves ButterKnife's debounce closed
    }

    @Test
    public void photoPreviewPagesThroughThePhotos() {
        ArrayList<MyPhotoItemBean> urls = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            MyPhotoItemBean bean = new MyPhotoItemBean();
            bean.setImage_url("http://127.0.0.1/p" + i + ".png");
            urls.add(bean);
        }
        // as MyPhotoActivity opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity.class);
        intent.putExtra("urls", urls);
        intent.putExtra("position", 1);
        PhotoPreviewActivity activity = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.title_tv);
        MediaViewPager pager = activity.findViewById(R.id.photo_view_pager);
        assertEquals("2/3", title.getText().toString());
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());

        activity.findViewById(R.id.back_img).performClick();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void bigPictureShowsOneImageOrAllChatImages() {
        Intent one = new Intent(RuntimeEnvironment.getApplication(), BigPictureActivity.class);
        one.putExtra("picture_type", 1);
        one.putExtra("picture_url", "http://127.0.0.1/big.png");
        BigPictureActivity single = Robolectric.buildActivity(BigPictureActivity.class, one).setup().get();
        assertEquals(View.VISIBLE, single.findViewById(R.id.iv).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.recycler_pic).getVisibility());

        // as the chat screens open it: every chat image, at the tapped one's position
        LinkedHashMap<String, Integer> images = new LinkedHashMap<>();
        images.put("http://127.0.0.1/a.png", 0);
        images.put("http://127.0.0.1/b.png", 1);
        PictureCache.getInstance().setIndexMap(images);
        Intent all = new Intent(RuntimeEnvironment.getApplication(), BigPictureActivity.class);
        all.putExtra("picture_type", 0);
        all.putExtra("PICTURE_POSITION", 1);
        BigPictureActivity gallery = Robolectric.buildActivity(BigPictureActivity.class, all).setup().get();
        RecyclerView recycler = gallery.findViewById(R.id.recycler_pic);
        assertEquals(View.VISIBLE, recycler.getVisibility());
        assertEquals(2, recycler.getAdapter().getItemCount());
    }

    @Test
    public void videoPlayListsTheVideos() {
        ArrayList<MyVideoItemBean> urls = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            MyVideoItemBean bean = new MyVideoItemBean();
            bean.setVideoUrl("http://127.0.0.1/v" + i + ".mp4");
            bean.setImageUrl("http://127.0.0.1/v" + i + ".png");
            urls.add(bean);
        }
        // as MyVideoActivity opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class);
        intent.putExtra("urls", urls);
        intent.putExtra("position", 0);
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler_view);
        assertEquals(2, recycler.getAdapter().getItemCount());
    }

    @Test
    public void aVideoTheUserPausedStaysPausedWhenTheScreenComesBack() {
        ArrayList<MyVideoItemBean> urls = new ArrayList<>();
        MyVideoItemBean bean = new MyVideoItemBean();
        bean.setVideoUrl("http://127.0.0.1/v0.mp4");
        urls.add(bean);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class);
        intent.putExtra("urls", urls);
        intent.putExtra("position", 0);
        ActivityController<VideoPlayActivity> screen = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View page = ((RecyclerView) screen.get().findViewById(R.id.recycler_view)).getChildAt(0);
        ShadowVideoView video = shadowOf((VideoView) page.findViewById(R.id.texture_view));
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        screen.pause();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        screen.resume();  // a video that played when the screen was left plays again
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        page.findViewById(R.id.img_thumb).performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        screen.pause().resume();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
    }

    @Test
    public void anAspectVideoViewKeepsTheVideosRatio() {
        AspectVideoView view = new AspectVideoView(RuntimeEnvironment.getApplication());
        shadowOf(view).getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override public int getVideoWidth() { return 640; }
            @Override public int getVideoHeight() { return 360; }
        });
        int spec = MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        assertEquals(180, view.getMeasuredHeight());
    }
}

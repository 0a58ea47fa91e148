/*
 * Shows a swipeable full-screen gallery of photos whose URLs come from the launching Intent, with
 * a "current/total" counter in the title. initViews reads the URL list and the start index.
 * initData then builds the pager adapter, keeps the counter in step with page changes and jumps to
 * the start index. Each page is a TapAwarePhotoView view passed to GlideLoader's call chain along with its URL.
 * Tapping a photo, the back image or the system back key each end the activity through
 * initBaseLayout.
 */
package swb.ijp.chat;

import android.graphics.PointF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.GlideLoader;

import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;

import java.util.List;

import app.ui.MediaViewPager;
import swb.ijp.photoview.TapAwarePhotoView;
import swb.ijp.photoview.PhotoTapCallbacks;

public class PhotoPreviewActivity2 extends BaseActivity {


    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.right_tv)
    TextView tvRight;
    @BindView(R.id.photo_view_pager)
    MediaViewPager mViewPager;

    /**
     * Read from the "photo_urls" extra. initData calls size() on it directly, so the launcher must
     * supply it, even though getCount allows null.
     */
    private List<String> photoUrls;
    /**
     * Zero-based index of the page on screen. The title shows it plus one, so index 2 of 5 photos
     * reads "3/5".
     */
    private int currentPosition;

    private PhotoPagerAdapter pagerAdapter;

    @OnClick(R.id.back_img)
    public void back() {
        initBaseLayout();
    }


    private PointF touchPoint = new PointF();

    @Override
    protected void initViews() {
        photoUrls = (List<String>) getIntent().getSerializableExtra("photo_urls");
        currentPosition = getIntent().getIntExtra("position", 0);
    }

    @Override
    public void initData() {
        tvTitle.setText(currentPosition + 1 + "/" + photoUrls.size());
        pagerAdapter = new PhotoPagerAdapter();
        mViewPager.setAdapter(pagerAdapter);

        // Added before setCurrentItem so the jump to the start index also updates currentPosition
        // and the title. The title was set above for a start index of 0, where no page change
        // fires.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                tvTitle.setText(currentPosition + 1 + "/" + photoUrls.size());
            }

        });
        mViewPager.setCurrentItem(currentPosition);

        tvRight.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        initBaseLayout();
    }

    private void initBaseLayout() {
        finish();
    }

    public class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are built fresh on each call. The view itself is the page key:
            // isViewFromObject compares it by identity and destroyItem removes it from the
            // container.
            String url = photoUrls.get(position);
            TapAwarePhotoView photoView = new TapAwarePhotoView(PhotoPreviewActivity2.this);
            GlideLoader.with(PhotoPreviewActivity2.this).load(url).into(photoView);
            container.addView(photoView);
            // Both tap callbacks close the preview, so any tap on the photo dismisses it.
            photoView.setOnPhotoTapListener(new PhotoTapCallbacks.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    initBaseLayout();
                }

                @Override
                public void onOutsidePhotoTap() {
                    initBaseLayout();
                }
            });
            return photoView;
        }

        @Override
        public int getCount() {
            return photoUrls != null ? photoUrls.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as gone on notifyDataSetChanged
            // and rebuild each one through instantiateItem.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.my_photo_square_view;
    }

}

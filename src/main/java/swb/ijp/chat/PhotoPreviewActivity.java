/*
 * Shows a swipeable full-screen gallery of photos. The list of MyPhotoItemBean comes in the "urls"
 * extra and the starting index in "position". Each page is a PhotoView filled by ImageLoader from
 * the item's image URL. The title shows the 1-based index over the total and is updated whenever a
 * page is selected. The back button and the system back key both close the screen.
 */
package swb.ijp.chat;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ImageLoader;

import com.common.sns.bean.MyPhotoItemBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;

import java.util.List;

import app.ui.MediaViewPager;
import swb.ijp.photoview.PhotoView;

public class PhotoPreviewActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.photo_view_pager)
    MediaViewPager mViewPager;

    private PhotoPagerAdapter pagerAdapter;
    private List<MyPhotoItemBean> photoItems;
    private int currentPosition;

    @Override
    protected void initViews() {
        // The unchecked cast relies on the caller putting a serializable List of MyPhotoItemBean
        // under "urls". initData calls size() on it, so it must not be absent.
        photoItems = (List<MyPhotoItemBean>) getIntent().getSerializableExtra("urls");
        currentPosition = getIntent().getIntExtra("position", 0);
    }

    @Override
    public void initData() {
        // The title is set here as well because setCurrentItem(0) on a fresh pager selects no new
        // page. For position 2 of 5 items the title reads "3/5".
        tvTitle.setText((currentPosition + 1) + "/" + photoItems.size());
        pagerAdapter = new PhotoPagerAdapter();
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                tvTitle.setText((currentPosition + 1) + "/" + photoItems.size());
            }
        });
        // The listener is added before this jump, so a nonzero start position also refreshes the
        // title through onPageSelected.
        mViewPager.setCurrentItem(currentPosition);
    }

    @OnClick(R.id.back_img)
    public void back() {
        initBaseLayout();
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
        public int getCount() {
            // A missing list yields an empty pager instead of an exception.
            return photoItems != null ? photoItems.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String url = photoItems.get(position).getImage_url();
            PhotoView view = new PhotoView(PhotoPreviewActivity.this);
            ImageLoader.with(PhotoPreviewActivity.this).load(url).into(view);
            // The page view is added to the container and returned as the page key itself, which
            // isViewFromObject matches by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page whenever the
            // adapter reports a data change.
            return POSITION_NONE;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_photo_view;
    }


}

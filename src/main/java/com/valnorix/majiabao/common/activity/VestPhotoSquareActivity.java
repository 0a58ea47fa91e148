/*
 * Shows a list of image URLs as a swipeable gallery of zoomable PhotoView pages, starting at the
 * index passed in the intent. getBundleData reads the URLs and the start position. initView builds
 * the pager and keeps the title in "page/total" form as pages change. MyImageAdapter creates one
 * PhotoView per page and loads its image through ImageLoader.
 */
package com.valnorix.majiabao.common.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnorix.api.ImageLoader;
import swb.ijp.photoview.PhotoView;

import com.valnorix.majiabao.common.R;
import com.valnorix.majiabao.common.base.BaseActivity;
import app.ui.MediaViewPager;

import java.util.List;

public class VestPhotoSquareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the zero-based start page; a missing extra defaults to 0.
     */
    public static final String POSTTION  = "position";

    MediaViewPager mViewPager;
    private MyImageAdapter adapter;
    TextView tvTitle;
    ImageView imgBack;
    TextView tvRight;
    private List<String> picUrls;
    private int currentPosition;

    @Override
    public int initContentView() {
        return R.layout.activity_photo_square_vest;
    }

    @Override
    protected void getBundleData() {
        // The URL list arrives as a Serializable extra under photo_urls and is cast to
        // List<String> without a type check.
        picUrls = (List<String>) getIntent().getSerializableExtra("photo_urls");
        currentPosition = getIntent().getIntExtra(POSTTION, 0);
    }

    @Override
    public void initView() {
        bindViews();
        // The title counts from 1: start index 2 with 5 URLs shows 3/5.
        tvTitle.setText((currentPosition+1)+"/"+picUrls.size());
        adapter = new MyImageAdapter();
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps currentPosition and the title in step with swipes.
                currentPosition = position;
                tvTitle.setText((currentPosition+1)+"/"+picUrls.size());
            }
        });
        mViewPager.setCurrentItem(currentPosition);
        tvRight.setVisibility(View.GONE);
    }

    private void bindViews() {
        tvTitle = (TextView) findViewById(R.id.title_tv);
        imgBack = (ImageView) findViewById(R.id.back_img);
        tvRight = (TextView) findViewById(R.id.right_tv);
        imgBack.setOnClickListener(this);
        mViewPager = (MediaViewPager) findViewById(R.id.photo_view_pager);
    }

    /**
     * Only the back image registers this listener, so any click here closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }

    private void finishActivity() {
        finish();
    }

    public class MyImageAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new PhotoView that is added to the container and returned as its
            // own key. isViewFromObject matches that key by identity.
            String path = picUrls.get(position);
            PhotoView imageView = new PhotoView(VestPhotoSquareActivity.this);
            ImageLoader.with(VestPhotoSquareActivity.this).load(path).into(imageView);
            //设置图片
            container.addView(imageView);
            return imageView;
        }

        @Override
        public int getCount() {
            //图片数量
            return picUrls != null ? picUrls.size():0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the exact view that instantiateItem returned for this page.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}

/*
 * Lets the user pick a cover image from a local video and returns it as a PNG file. initBaseLayout
 * opens the video with MediaMetadataRetriever on a worker thread, shows a first frame, reads the
 * duration and pulls six evenly spaced thumbnails into frames, posting frameUpdater to the main
 * thread after each one. The seek bar only moves the preview once all six have arrived. Releasing
 * the bar fetches the frame at the chosen time into currentFrame, and the finish button saves that
 * bitmap and ends with the path and duration. The retriever, currentFrame, frames and duration are
 * written on the worker thread and read by main-thread callbacks.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ScreenUtils;

import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.ThreadPoolUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoCoverActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.right_tv)
    TextView tvRight;

    @BindView(R.id.current_frame_img)
    ImageView imgCurrentFrame;
    @BindView(R.id.frame_img_grid)
    GridView gridView;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;

    private VideoView videoView;
    /**
     * Filled on the worker thread and read by FrameAdapter. An entry can be null when the
     * retriever yields no frame, which is why onDestroy checks each one.
     */
    private List<Bitmap> frames = new ArrayList<>();
    /**
     * Created on the thread that constructs the activity, so every runnable posted from the worker
     * threads runs on the UI thread, where views may be touched.
     */
    private Handler handler = new Handler();
    private FrameAdapter frameAdapter;
    private String videoUrl;
    /**
     * Video length in milliseconds, parsed from METADATA_KEY_DURATION. It is used both to map seek
     * progress and as the "time" result extra.
     */
    private int duration;
    /**
     * Spacing between thumbnails in milliseconds, duration / 6. For example, a 60000 ms video
     * gives 10000.
     */
    private int interval;
    private Bitmap currentFrame;
    private MediaMetadataRetriever retriever;

    /**
     * Millisecond target worked out while dragging and reused when the drag ends.
     */
    private int seekPosition;
    private boolean tracking;
    /**
     * Becomes true only after the sixth thumbnail, when duration is known, and gates seeking.
     */
    private boolean framesReady;
    /**
     * Guarded by the activity. The worker sets framesExtracted once it no longer reads from the
     * retriever, and onDestroy sets destroyed; whichever comes second releases the retriever, so
     * it is never released while the worker is still using it.
     */
    private boolean framesExtracted;
    private boolean destroyed;

    /**
     * The same runnable is posted once per extracted frame. Each run refreshes the grid, and the
     * run that sees six frames marks loading complete and closes the dialog opened by
     * initBaseLayout.
     */
    private Runnable frameUpdater = new Runnable() {
        @Override
        public void run() {
            frameAdapter.notifyDataSetChanged();
            if (6 == frames.size()) {
                framesReady = true;
                dismissLoadingDialog();
            }
        }
    };

    @Override
    protected void initViews() {
        super.initViews();
        // This path is used both as the retriever data source and as the VideoView path.
        videoUrl = getIntent().getStringExtra("url");
    }

    @Override
    public void initData() {
        super.initData();

        tvTitle.setText(getString(R.string.select_cover_text));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.finis_text));

        frameAdapter = new FrameAdapter();
        gridView.setAdapter(frameAdapter);
        videoView = new VideoView(this);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imgCurrentFrame.getLayoutParams();
        // Makes the preview a square as wide as the screen minus 40dp. On a 1080px screen at
        // density 3 that is 1080 - 120 = 960, so the preview is 960x960.
        int width = ScreenUtils.getScreenWidth(this) - DensityUtils.getInstance().dp2px(this, 40.0F);
        lp.width = width;
        lp.height = lp.width;

        imgCurrentFrame.setLayoutParams(lp);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is treated as a percentage of 100. With progress 25 and duration 60000,
                // seekPosition = 0.25 * 60000 = 15000 ms.
                if (tracking && framesReady) {
                    seekPosition = (int) (progress / 100.0f * duration);
                    // 更新视频位置到seekPosition
                    videoView.seekTo(seekPosition);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // getFrameAtTime takes microseconds, hence the factor of 1000.
                // OPTION_PREVIOUS_SYNC returns the nearest key frame at or before that time, so
                // the shown cover can come from slightly earlier than the drag position.
                tracking = false;
                // 获取seekPosition毫秒位置的帧
                currentFrame = retriever.getFrameAtTime(seekPosition * 1000L, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
                // 直接展示位图
                imgCurrentFrame.setImageBitmap(currentFrame);
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Starts background frame extraction as soon as listeners are set up.
        initBaseLayout();
    }

    /**
     * 这里初始化界面
     */
    private void initBaseLayout() {
        // The dialog stays up until frameUpdater counts six frames.
        showLoadingDialog();
        ThreadPoolUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // 获取缩略图
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoUrl);
                // With no time argument the retriever chooses a representative frame. It is shown
                // right away so the preview is not empty while the thumbnails load.
                currentFrame = retriever.getFrameAtTime();
                // 展示
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        imgCurrentFrame.setImageBitmap(currentFrame);
                    }
                });
                // 据此设置VideoView也可。
                videoView.setVideoPath(videoUrl);
                duration = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

                // Integer division, so any remainder under 6 ms is dropped.
                interval = duration / 6;

                // Offset is in microseconds, while interval is in milliseconds and is scaled by
                // 1000 each step. For 60000 ms the frames come from 0, 10, 20, 30, 40 and 50
                // seconds, so the last sixth of the video is never sampled.
                long offset = 0;
                // 提取视频帧
                for (int i = 0; i < 6; i++) {
                    Bitmap bitmap = retriever.getFrameAtTime(offset, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
                    offset = offset + interval * 1000L;
                    // Frames are appended in time order, so grid position i is the i-th sample.
                    frames.add(bitmap);
                    // 通知gridView适配器更新视图。
                    handler.post(frameUpdater);
                }
                synchronized (VideoCoverActivity.this) {
                    framesExtracted = true;
                    if (destroyed) {
                        releaseRetriever();
                    }
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        synchronized (this) {
            destroyed = true;
            if (framesExtracted) {
                releaseRetriever();
            }
        }
        // Recycling frees the pixel memory of the preview frame and every thumbnail when the
        // screen closes.
        if (currentFrame != null) {
            currentFrame.recycle();
            currentFrame = null;
        }
        if (frames != null && !frames.isEmpty()) {
            for (int i = 0; i < frames.size(); i++) {
                if (frames.get(i) != null) {
                    frames.get(i).recycle();
                }
            }
        }
    }

    private void releaseRetriever() {
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @OnClick(R.id.right_tv)
    public void saveBmpToFileAndReturn() {
        showLoadingDialog();
        ThreadPoolUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The current time in milliseconds names the file, so repeated saves write
                // separate files in the app cache directory.
                File mediaFile = new File(getCacheDir(), System.currentTimeMillis() + ".png");
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(mediaFile);
                    if (currentFrame != null) {
                        // PNG is lossless, so Bitmap.compress ignores the quality value 90 here.
                        currentFrame.compress(Bitmap.CompressFormat.PNG, 90, fos);
                        fos.flush();
                        fos.close();

                        Intent intent = new Intent();
                        intent.putExtra("url", mediaFile.getAbsolutePath());
                        // "time" carries the whole video duration, not the position of the chosen
                        // frame.
                        intent.putExtra("time", duration);

                        // The result must be set before finish so the caller receives it.
                        setResult(RESULT_OK, intent);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                            }
                        });
                    }
                    // When no frame was ever loaded, finish still runs with no result set, so the
                    // caller gets the default RESULT_CANCELED.
                    finish();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    finishOnSaveError();
                } catch (IOException e) {
                    e.printStackTrace();
                    finishOnSaveError();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    private void finishOnSaveError() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
        finish();
    }

    /**
     * Shows frames as they are appended. Its count grows from 0 to 6 as frameUpdater calls
     * notifyDataSetChanged.
     */
    class FrameAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return frames.size();
        }

        @Override
        public Object getItem(int position) {
            return frames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated once and reused through convertView, and their size and image
                // are reset on every call.
                convertView = getLayoutInflater().inflate(R.layout.video_cover_frame_grid_item, null);
            }
            ImageView imgFrame = (ImageView) convertView.findViewById(R.id.image_view);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imgFrame.getLayoutParams();
            // Each thumbnail is one sixth of the screen width and 16:9 tall in portrait. A 1080px
            // screen gives 180x320.
            lp.width = ScreenUtils.getScreenWidth(VideoCoverActivity.this) / 6;
            lp.height = lp.width * 16 / 9;
            imgFrame.setLayoutParams(lp);
            imgFrame.setImageBitmap(frames.get(position));

            return convertView;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_cover_activity;
    }
}

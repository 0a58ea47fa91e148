package cn.valnorix.api;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos and videos from the device's gallery, takes photos with the camera, and crops and
 * compresses pictures. Picked files are copied into the app's cache, so the screens get file paths.
 */
public class MediaPicker {

    /** The camera shot the screens read back from {@link RxGalleryFinalApi} in onActivityResult. */
    public static final int REQUEST_CAMERA = 19001;
    private static final String TAG = "MediaPicker";
    private static final MediaPicker INSTANCE = new MediaPicker();

    public static MediaPicker getInstance() {
        return INSTANCE;
    }

    /** Opens the camera; the screen's onActivityResult gets {@link #REQUEST_CAMERA}. */
    public void requestStoragePermission(Activity activity) {
        File photo = newCacheFile(activity, ".jpg");
        RxGalleryFinalApi.fileImagePath = photo;
        RxGalleryFinalApi.imagePath = photo.getAbsolutePath();
        activity.startActivityForResult(cameraIntent(activity, photo), REQUEST_CAMERA);
    }

    public void pickImages(Activity activity) {
        requestStoragePermission(activity);
    }

    public void pickImages(Activity activity, int maxCount, ImageResultListener listener) {
        pickGallery(activity, maxCount, listener, "image/*");
    }

    public void pickImages(Activity activity, ImageResultListener listener, int maxCount) {
        pickGallery(activity, maxCount, listener, "image/*");
    }

    public void pickSingleImage(Activity activity, ImageResultListener listener, int maxCount) {
        pickGallery(activity, 1, listener, "image/*");
    }

    public void pickVideos(Activity activity, int maxCount, ImageResultListener listener, int type) {
        pickGallery(activity, maxCount, listener, "video/*");
    }

    public void pickMedia(Activity activity, MediaResultListener listener, int maxCount) {
        pickOne(activity, listener, "*/*", 0, 0);
    }

    public void pickMedia(Activity activity, MediaResultListener listener, int pickerId, int requestCode) {
        pickOne(activity, listener, "image/*", 0, 0);
    }

    public void pickVideo(Activity activity, MediaResultListener listener) {
        pickOne(activity, listener, "video/*", 0, 0);
    }

    /** Picks one photo and crops its middle to width x height. */
    public void pickAndCrop(Activity activity, MediaResultListener listener, int width, int height) {
        pickOne(activity, listener, "image/*", width, height);
    }

    public void requestCameraCrop(Activity activity, ImageCapture.CropCallback callback, int width, int height) {
        ImageCapture.getInstance().capture(callback, width, height);
    }

    /** Scales the picture at src down to fit maxWidth x maxHeight and writes it to dest. */
    public static void compressImage(String src, String dest, int maxWidth, int maxHeight) {
        try {
            Bitmap bitmap = decode(src, maxWidth, maxHeight);
            float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            save(scaled, new File(dest));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void pickGallery(final Activity activity, int maxCount, final ImageResultListener listener, final String type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        final int max = maxCount;
        start(activity, intent, new ResultListener() {
            @Override
            public void onPicked(List<Uri> uris) {
                List<MediaBean> beans = new ArrayList<>();
                for (Uri uri : uris.subList(0, Math.min(uris.size(), Math.max(max, 1)))) {
                    MediaBean bean = toBean(activity, uri, new MediaBean());
                    if (bean != null) {
                        beans.add(bean);
                    }
                }
                listener.onResult(new GalleryResult(beans, false));
            }
        });
    }

    private void pickOne(final Activity activity, final MediaResultListener listener, String type,
                         final int cropWidth, final int cropHeight) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE);
        start(activity, intent, new ResultListener() {
            @Override
            public void onPicked(List<Uri> uris) {
                ImageCropBean bean = (ImageCropBean) toBean(activity, uris.get(0), new ImageCropBean());
                if (bean == null) {
                    return;
                }
                if (cropWidth > 0 && cropHeight > 0 && "img".equals(bean.getMimeType())) {
                    try {
                        bean.setCropPath(crop(activity, bean.getOriginalPath(), cropWidth, cropHeight).getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                listener.onResult(new CropResult(bean));
                listener.onResult((Object) bean.getPath());
            }
        });
    }

    private void start(Activity activity, Intent intent, ResultListener listener) {
        FragmentManager fm = activity.getFragmentManager();
        PickFragment fragment = (PickFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PickFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        fragment.listener = listener;
        fragment.startActivityForResult(intent, 1);
    }

    /** Copies the picked item into the cache and reads its size, type and length. */
    private static MediaBean toBean(Context context, Uri uri, MediaBean bean) {
        String mime = context.getContentResolver().getType(uri);
        boolean video = mime != null && mime.startsWith("video");
        File file = copyToCache(context, uri, video ? ".mp4" : ".jpg");
        if (file == null) {
            return null;
        }
        bean.setOriginalPath(file.getAbsolutePath());
        bean.setMimeType(video ? "video" : "img");
        if (video) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getAbsolutePath());
                bean.setWidth(parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                bean.setHeight(parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
                bean.setDuration(parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            bean.setWidth(options.outWidth);
            bean.setHeight(options.outHeight);
        }
        return bean;
    }

    /** Copies a picked item into the app's cache; null when it can't be read. */
    static File copyToCache(Context context, Uri uri, String suffix) {
        File file = newCacheFile(context, suffix);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    private static int parseInt(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }

    /** Cuts the middle of the picture to the width:height shape and scales it down to at most that size. */
    static File crop(Context context, String src, int width, int height) throws IOException {
        Bitmap bitmap = decode(src, width, height);
        float ratio = (float) width / height;
        int cropW = bitmap.getWidth();
        int cropH = Math.round(cropW / ratio);
        if (cropH > bitmap.getHeight()) {
            cropH = bitmap.getHeight();
            cropW = Math.round(cropH * ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropW) / 2, (bitmap.getHeight() - cropH) / 2, cropW, cropH);
        if (cropW > width) {
            cropped = Bitmap.createScaledBitmap(cropped, width, height, true);
        }
        File out = newCacheFile(context, ".jpg");
        save(cropped, out);
        return out;
    }

    private static Bitmap decode(String path, int reqWidth, int reqHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        return bitmap;
    }

    private static void save(Bitmap bitmap, File file) throws IOException {
        Bitmap.CompressFormat format = file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 85, out);
        }
    }

    static File newCacheFile(Context context, String suffix) {
        return new File(context.getCacheDir(), System.currentTimeMillis() + suffix);
    }

    static Intent cameraIntent(Context context, File photo) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** The items a gallery pick returned. */
    static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    interface ResultListener {
        void onPicked(List<Uri> uris);
    }

    public static class PickFragment extends Fragment {

        ResultListener listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            ResultListener l = listener;
            listener = null;
            if (l == null || resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            List<Uri> uris = pickedUris(data);
            if (!uris.isEmpty()) {
                l.onPicked(uris);
            }
        }
    }

    public interface ImageResultListener {
        void onResult(GalleryResult result);
    }

    /**
     * A pick of one item: onResult(CropResult) gets the item, onResult(Object) its file path.
     */
    public interface MediaResultListener {
        void onResult(Object path);

        default void onResult(CropResult result) {
            onCropResult(result);
        }

        default void onCropResult(CropResult result) {
        }
    }
}

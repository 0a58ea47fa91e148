package cn.valnorix.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.main.common.BaseApplication;

import net.tn.selector.data.Media;
import net.tn.selector.data.MediaType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick photos and/or videos from the device's gallery. The screen gets the answer in
 * onActivityResult and reads it with {@link #obtainResult}; the picked files are copied into the
 * app's cache.
 */
public class MediaSelector {

    private final int maxCount;
    private final MediaType mediaType;

    private MediaSelector(Builder builder) {
        maxCount = builder.maxCount;
        mediaType = builder.mediaType;
    }

    /** The device's gallery draws its own thumbnails, so no image engine is needed. */
    public static void setImageEngine(Object engine) {
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        if (mediaType == MediaType.VIDEO) {
            intent.setType("video/*");
        } else if (mediaType == MediaType.ALL) {
            intent.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType("image/*");
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    public void startForResult(Activity activity, int requestCode) {
        start(activity, requestCode);
    }

    public static List<Media> obtainResult(Intent data) {
        Context context = BaseApplication.getContext();
        List<Media> result = new ArrayList<>();
        for (Uri uri : MediaPicker.pickedUris(data)) {
            String mime = context.getContentResolver().getType(uri);
            boolean video = mime != null && mime.startsWith("video");
            File file = MediaPicker.copyToCache(context, uri, video ? ".mp4" : ".jpg");
            if (file == null) {
                continue;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            result.add(Media.create(0, mime != null ? mime : "image/jpeg", 0, null, uri, file.length(), 0,
                    options.outWidth, options.outHeight, file.lastModified(), file.getAbsolutePath(), file.getName()));
        }
        return result;
    }

    /** The gallery hands over the files as they are, never marked as "send the original". */
    public static boolean isOriginalImage(Intent data) {
        return false;
    }

    public static boolean isOriginal(Intent data) {
        return false;
    }

    public static class Builder {
        private int maxCount = 1;
        private MediaType mediaType = MediaType.ALL;

        public Builder maxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder ofType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder mediaType(MediaType mediaType) {
            return ofType(mediaType);
        }

        /** The gallery shows in the device's own look. */
        public Builder theme(int themeId) {
            return this;
        }

        public MediaSelector build() {
            return new MediaSelector(this);
        }
    }
}

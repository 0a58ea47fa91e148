package net.tn.selector.data;

import static cn.valnorix.api.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Picking photos and videos: MediaLoader reads folders and pages from the device's media store. */
@RunWith(RobolectricTestRunner.class)
public class MediaLoaderTest {

    /** The device's media store: one "files" table queried with the caller's selection. */
    public static class MediaStoreProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("create table files (_id integer primary key, mime_type text, media_type integer, bucket_id integer,"
                    + " bucket_display_name text, _size integer, duration integer, width integer, height integer,"
                    + " datetaken integer, _data text)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("files", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A media store that answers no cursor, as when it cannot be read. */
    public static class UnreadableStore extends MediaStoreProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }
    }

    static class Result implements LoadCallback {
        List<MediaFolder> folders;
        List<Media> media;
        boolean done;

        @Override
        public void onFoldersLoaded(List<MediaFolder> albumList) {
            folders = albumList;
            done = true;
        }

        @Override
        public void onMediaLoaded(long bucketId, int page, List<Media> mediaList) {
            media = mediaList;
            done = true;
        }
    }

    private static void add(MediaStoreProvider store, String mime, int mediaType, long bucket, String name, long size, long taken) {
        ContentValues v = new ContentValues();
        v.put("mime_type", mime);
        v.put("media_type", mediaType);
        v.put("bucket_id", bucket);
        v.put("bucket_display_name", name);
        v.put("_size", size);
        v.put("datetaken", taken);
        v.put("_data", "/sdcard/" + name + "/" + taken);
        store.insert(Uri.parse("content://media/external/file"), v);
    }

    private static SelectorParams params(MediaType type) {
        SelectorParams params = new SelectorParams();
        params.mediaType = type;
        return params;
    }

    @Test
    public void loadsFoldersAndPagesFromTheMediaStore() throws Exception {
        MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        add(store, "image/jpeg", 1, 10, "Camera", 100, 3);
        add(store, "image/gif", 1, 10, "Camera", 100, 2);
        add(store, "video/mp4", 3, 20, "Movies", 500, 1);
        add(store, "image/png", 1, 30, "Empty", 0, 4);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Result all = new Result();
        MediaLoader.loadAllMedia(activity, params(MediaType.ALL), all);
        await(() -> all.done);
        List<String> names = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        for (MediaFolder folder : all.folders) {
            names.add(folder.getAlbumName());
            counts.add(folder.getCount());
        }
        // the virtual "all media" and "all videos" folders come first; the zero-size file is left out
        assertEquals("[所有图片和视频, 所有视频, Camera, Movies]", names.toString());
        assertEquals("[3, 1, 2, 1]", counts.toString());
        assertEquals("/sdcard/Camera/3", all.folders.get(0).getCover().getPath());

        Result noGif = new Result();
        MediaLoader.loadAllMedia(activity, params(MediaType.IMAGE_NO_GIF), noGif);
        await(() -> noGif.done);
        assertEquals(1, noGif.folders.get(0).getCount());

        Result videos = new Result();
        MediaLoader.loadMediaPage(activity, -9223372036854775807L, 0, params(MediaType.ALL), videos);
        await(() -> videos.done);
        assertEquals(1, videos.media.size());
        assertEquals("video/mp4", videos.media.get(0).getMimeType());

        Result camera = new Result();
        MediaLoader.loadMediaPage(activity, 10, 0, params(MediaType.IMAGE), camera);
        await(() -> camera.done);
        assertEquals(2, camera.media.size());
    }

    @Test
    public void reportsNoFoldersWhenTheMediaStoreCannotBeRead() throws Exception {
        Robolectric.setupContentProvider(UnreadableStore.class, "media");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result result = new Result();
        result.folders = new ArrayList<>();
        MediaLoader.loadAllMedia(activity, params(MediaType.IMAGE), result);
        await(() -> result.done);
        assertNull(result.folders);

        Result page = new Result();
        page.media = new ArrayList<>();
        MediaLoader.loadMediaPage(activity, 10, 0, params(MediaType.VIDEO), page);
        await(() -> page.done);
        assertNull(page.media);
    }
}

/*
 * Queries the external MediaStore files table on a background thread and hands results back
 * through LoadCallback on the activity's UI thread. loadAllMedia scans every matching row once to
 * build folder summaries (a count plus the newest item as cover). These include a virtual
 * all-media folder and, for MediaType.ALL, a virtual all-video folder. loadMediaPage fetches one
 * 100-row page for a folder, using Bundle query args on Android 8.0+ and a LIMIT/OFFSET appended
 * to the sort order below that. Both share buildSelection and buildSelectionArgs, which must agree
 * on placeholder count and order, and buildContentUri to give each Media a per-type content URI.
 */
package net.tn.selector.data;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.util.LongSparseArray;

import cn.valnorix.api.AlbumNames;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体加载器。使用 MediaStore 异步加载媒体文件夹和媒体列表
 */
public final class MediaLoader {

    private static final Uri filesUri = MediaStore.Files.getContentUri("external");

    /**
     * Column order matters: the cursor loops read by projection index 0 to 10, so inserting or
     * reordering names here shifts which value lands in each Media field.
     */
    private static final String[] projection = new String[]{
            "_id",
            "mime_type",
            "bucket_id",
            "bucket_display_name",
            "_size",
            "duration",
            "width",
            "height",
            // column 8 - datetaken, also used for sorting
            "datetaken",
            "_data",
            "_data"};

    /**
     * 异步加载所有媒体文件夹
     *
     * @param activity 上下文
     * @param params 参数配置
     * @param callback 加载回调
     */
    public static void loadAllMedia(final Activity activity, final SelectorParams params, final LoadCallback callback) {
        // The query runs off the UI thread, and a new thread is started for every call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null activity ends the thread without calling the callback at all, unlike a
                // null cursor below, which reports null.
                if (activity == null) {
                    return;
                }

                // Long.MIN_VALUE makes the selection ignore bucket_id, so every row of the
                // requested type is scanned, newest first; the cover logic below relies on that
                // order.
                final Cursor data = activity.getContentResolver().query(
                        filesUri,
                        projection,
                        buildSelection(params, Long.MIN_VALUE),
                        buildSelectionArgs(params, Long.MIN_VALUE),
                        "datetaken DESC");

                // A null cursor is reported as a null folder list on the UI thread, so callers
                // must handle null as well as an empty list.
                if (data == null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFoldersLoaded(null);
                        }
                    });
                    return;
                }

                // Keyed by bucket id. The virtual folders use Long.MIN_VALUE and Long.MIN_VALUE +
                // 1 (-9223372036854775807), the same ids that buildSelection and loadMediaPage
                // treat as having no folder filter.
                final LongSparseArray<MediaFolder> tempFolders = new LongSparseArray<>();
                // 虚拟文件夹：全部媒体
                MediaFolder allMediaFolder = new MediaFolder(Long.MIN_VALUE, AlbumNames.Virtual.allMediaName(activity, params.mediaType));
                tempFolders.put(allMediaFolder.getId(), allMediaFolder);

                MediaFolder allAlbumMediaFolder = null;

                // The all-video folder exists only when both images and videos are queried;
                // otherwise allAlbumMediaFolder stays null and the video branch below is skipped.
                if (params.mediaType == MediaType.ALL) {
                    // 虚拟文件夹：全部视频
                    allAlbumMediaFolder = new MediaFolder(-9223372036854775807L, AlbumNames.Virtual.allVideoName(activity));
                    tempFolders.put(allAlbumMediaFolder.getId(), allAlbumMediaFolder);
                }

                while (data.moveToNext()) {
                    long mediaId = data.getLong(data.getColumnIndexOrThrow(projection[0]));
                    String mimeType = data.getString(data.getColumnIndex(projection[1]));
                    long bucketId = data.getLong(data.getColumnIndexOrThrow(projection[2]));
                    String bucketName = data.getString(data.getColumnIndexOrThrow(projection[3]));
                    long size = data.getLong(data.getColumnIndexOrThrow(projection[4]));
                    long duration = data.getLong(data.getColumnIndexOrThrow(projection[5]));
                    int width = data.getInt(data.getColumnIndexOrThrow(projection[6]));
                    int height = data.getInt(data.getColumnIndexOrThrow(projection[7]));
                    long dateTaken = data.getLong(data.getColumnIndexOrThrow(projection[8]));

                    String path = data.getString(data.getColumnIndexOrThrow(projection[9]));
                    String displayName = data.getString(data.getColumnIndexOrThrow(projection[10]));

                    // The first row of an unseen bucket creates its folder, named from that row's
                    // bucket_display_name.
                    MediaFolder mediaFolder = tempFolders.get(bucketId);
                    if (mediaFolder == null) {
                        mediaFolder = new MediaFolder(bucketId, bucketName);
                        tempFolders.put(bucketId, mediaFolder);
                    }
                    // Because rows arrive in datetaken DESC order, the row seen while a count is
                    // still 0 is the folder's newest item and becomes its cover; later rows only
                    // increase the count.
                    if (mediaFolder.getCount() == 0) {
                        mediaFolder.setCover(Media.create(mediaId, mimeType, bucketId, bucketName, buildContentUri(mediaId, mimeType), size, duration, width, height, dateTaken, path, displayName));
                    }
                    mediaFolder.setCount(mediaFolder.getCount() + 1);
                    // The all-media folder takes the very first row as cover and counts every row.
                    // For example, 3 rows in bucket A and 2 in bucket B give counts A=3, B=2 and
                    // all=5.
                    if (allMediaFolder.getCount() == 0) {
                        allMediaFolder.setCover(Media.create(mediaId, mimeType, bucketId, bucketName, buildContentUri(mediaId, mimeType), size, duration, width, height, dateTaken, path, displayName));
                    }
                    allMediaFolder.setCount(allMediaFolder.getCount() + 1);

                    // Video rows also feed the all-video folder. With 2 videos among those 5 rows,
                    // it ends with count 2 and the newest video as its cover.
                    if (MediaType.isVideoMime(mimeType) && allAlbumMediaFolder != null) {
                        if (allAlbumMediaFolder.getCount() == 0) {
                            allAlbumMediaFolder.setCover(Media.create(mediaId, mimeType, bucketId, bucketName, buildContentUri(mediaId, mimeType), size, duration, width, height, dateTaken, path, displayName));
                        }
                        allAlbumMediaFolder.setCount(allAlbumMediaFolder.getCount() + 1);
                    }
                }
                data.close();

                final LongSparseArray<MediaFolder> folders = tempFolders;
                // Folders are filtered and delivered on the UI thread after the cursor has been
                // closed.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFoldersLoaded(collectFolders(folders));
                    }
                });
            }
        }).start();
    }

    /**
     * 异步加载媒体文件
     *
     * @param activity 上下文
     * @param bucketId 文件夹id(若为all，则选择所有文件)
     * @param page 分页中的位置
     * @param params 参数配置
     * @param callback 加载回调
     */
    public static void loadMediaPage(final Activity activity, final long bucketId, final int page, final SelectorParams params, final LoadCallback callback) {
        // Same background-thread pattern as loadAllMedia. bucketId may be a real bucket or one of
        // the two virtual ids, and page is zero-based.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }

                final Cursor data;
                // On API 26+, selection, sort and paging go through Bundle query args. Older
                // versions lack that query overload, so the limit and offset are appended to the
                // sort order string instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 8.0+
                    Bundle queryArgs = buildQueryArgs(
                            buildSelection(params, bucketId),
                            buildSelectionArgs(params, bucketId),
                            "datetaken DESC",
                            buildOffsetClause(page));
                    data = activity.getContentResolver().query(
                            filesUri,
                            projection,
                            queryArgs,
                            null
                    );
                } else { // 8.0-
                    data = activity.getContentResolver().query(
                            filesUri,
                            projection,
                            buildSelection(params, bucketId),
                            buildSelectionArgs(params, bucketId),
                            buildPageSortOrder(page));
                }
                // A null cursor yields onMediaLoaded with a null list, still echoing bucketId and
                // page so the caller can match the response.
                if (data == null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onMediaLoaded(bucketId, page, null);
                        }
                    });
                    return;
                }

                final List<Media> tempMedia = new ArrayList<>();

                while (data.moveToNext()) {
                    long mediaId = data.getLong(data.getColumnIndexOrThrow(projection[0]));
                    String mimeType = data.getString(data.getColumnIndex(projection[1]));
                    long folderId = data.getLong(data.getColumnIndexOrThrow(projection[2]));
                    String folderName = data.getString(data.getColumnIndexOrThrow(projection[3]));
                    long size = data.getLong(data.getColumnIndexOrThrow(projection[4]));
                    long duration = data.getLong(data.getColumnIndexOrThrow(projection[5]));
                    int width = data.getInt(data.getColumnIndexOrThrow(projection[6]));
                    int height = data.getInt(data.getColumnIndexOrThrow(projection[7]));
                    long dateTaken = data.getLong(data.getColumnIndexOrThrow(projection[8]));
                    String path = data.getString(data.getColumnIndexOrThrow(projection[9]));
                    String displayName = data.getString(data.getColumnIndexOrThrow(projection[10]));


                    // Every row becomes a Media whose content URI is chosen by mime type; path
                    // comes from the _data column.
                    Media media = Media.create(mediaId,
                            mimeType,
                            folderId,
                            folderName,
                            buildContentUri(mediaId, mimeType),
                            size,
                            duration,
                            width,
                            height,
                            dateTaken,
                            path,
                            displayName);
                    // 全部视频文件夹只收录视频
                    if (bucketId == -9223372036854775807L) {
                        // When mediaType is ALL, buildSelection treats the all-video id like
                        // all-media, so the query also returns images and the filtering happens
                        // here. As a result, a 100-row page can yield fewer than 100 videos.
                        if (MediaType.isVideoMime(mimeType)) {
                            tempMedia.add(media);
                        }
                    } else {
                        tempMedia.add(media);
                    }
                }
                data.close();

                // tempMedia is handed to the callback as is; the worker thread does not touch it
                // after this point.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onMediaLoaded(bucketId, page, tempMedia);
                    }
                });
            }
        }).start();
    }

    /**
     * 根据参数来生成查询条件
     *
     * @param params 参数配置
     * @param bucketId 文件夹id，为虚拟id时选择所有文件
     * @return 查询条件
     */
    private static String buildSelection(SelectorParams params, long bucketId) {
        // Both virtual ids drop the bucket_id condition, and every variant keeps _size>0 to skip
        // empty entries. The gif exclusion is a literal, so it adds no placeholder.
        boolean ignoreFolder = bucketId == Long.MIN_VALUE || bucketId == -9223372036854775807L;
        if (params.mediaType == MediaType.ALL) {
            return ignoreFolder ? "(media_type=? or media_type=?) and _size>0" :
                    "(media_type=? or media_type=?) and bucket_id=? and _size>0";
        }
        if (ignoreFolder) {
            return params.mediaType.includesGif() ? "media_type=? and _size>0" :
                    "media_type=? and _size>0 and mime_type!='image/gif'";
        }
        // Example: with includesGif() false and bucket 42, this returns the bucket_id form with
        // the gif exclusion, paired with args {MEDIA_TYPE_IMAGE or VIDEO, "42"} from
        // buildSelectionArgs.
        return params.mediaType.includesGif() ? "media_type=? and bucket_id=? and _size>0" :
                "media_type=? and bucket_id=? and _size>0 and mime_type!='image/gif'";
    }

    /**
     * 根据参数来生成查询条件的参数
     *
     * @param params 参数配置
     * @param bucketId 文件夹id，为虚拟id时选择所有文件
     * @return 查询条件参数
     */
    private static String[] buildSelectionArgs(SelectorParams params, long bucketId) {
        // This must mirror buildSelection: the same virtual-id test and the same placeholder
        // order, media types first and bucket id last. For ALL with bucket 42, it yields
        // {MEDIA_TYPE_IMAGE, MEDIA_TYPE_VIDEO, "42"}.
        boolean ignoreFolder = bucketId == Long.MIN_VALUE || bucketId == -9223372036854775807L;
        if (params.mediaType == MediaType.ALL) {
            return ignoreFolder ? new String[]{
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
            } : new String[]{
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
                    String.valueOf(bucketId)
            };
        } else if (params.mediaType == MediaType.IMAGE || params.mediaType == MediaType.IMAGE_NO_GIF) {
            return ignoreFolder ? new String[]{
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
            } : new String[]{
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                    String.valueOf(bucketId)
            };
        } else {
            // Any type other than ALL, IMAGE or IMAGE_NO_GIF is queried as video here.
            return ignoreFolder ? new String[]{
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
            } : new String[]{
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
                    String.valueOf(bucketId)
            };
        }
    }

    /**
     * 根据分页来生成分页排序
     *
     * @param page 分页的位置
     * @return 分页排序
     */
    private static String buildPageSortOrder(int page) {
        int pageSize = 100;
        // Page 3 gives "datetaken DESC limit 100 offset 300". The page size must stay equal to the
        // one in buildOffsetClause so both API paths page identically.
        return "datetaken DESC limit " + pageSize +
                " offset " + pageSize * page;
    }

    /**
     * 生成 Android 8.0 以上使用的查询参数
     *
     * @param sql 查询条件
     * @param param 查询条件参数
     * @param order 排序
     * @param offsetClause 分页参数
     * @return 查询参数
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static Bundle buildQueryArgs(String sql, String[] param, String order, String offsetClause) {
        Bundle queryArgs = new Bundle();
        // Selection, args and sort use the standard ContentResolver keys. The limit clause goes
        // under the separate string key below, as the text that follows LIMIT.
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, sql);
        queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, param);
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, order);
        queryArgs.putString("android:query-arg-sql-limit", offsetClause);
        return queryArgs;
    }

    /**
     * Android 8.0以上传入的分页参数
     * @param page 分页的位置
     * @return 分页查询参数
     */
    private static String buildOffsetClause(int page) {
        int pageSize = 100;
        // Page 2 gives "100 offset 200", the limit value followed by its offset. Keep pageSize in
        // step with buildPageSortOrder.
        return pageSize + " offset " + pageSize * page;
    }

    /**
     * 根据基础uri和id, 来生成媒体唯一的uri
     *
     * @param mediaId 媒体id
     * @param mimeType 媒体mime
     * @return 媒体uri
     */
    private static Uri buildContentUri(long mediaId, String mimeType) {
        // Rows that are neither image nor video mime keep the files table URI.
        Uri contentUri = filesUri;
        if (MediaType.isImageMime(mimeType)) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (MediaType.isVideoMime(mimeType)) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        // For example, an image with id 57 yields the external Images content URI with /57
        // appended.
        return ContentUris.withAppendedId(contentUri, mediaId);
    }

    /**
     * 将所有有文件的文件夹整合成一个文件夹列表
     *
     * @param folders 包含了所有文件的集合
     * @return 过滤后的文件夹列表
     */
    private static List<MediaFolder> collectFolders(LongSparseArray<MediaFolder> folders) {
        List<MediaFolder> allFolders = new ArrayList<>();
        // LongSparseArray iterates keys in ascending order, so the all-media folder
        // (Long.MIN_VALUE) comes first, then all-video, then real buckets by id. Folders with a
        // zero count, such as the virtual ones when nothing matched, are dropped.
        for (int i = 0; i < folders.size(); i++) {
            long key = folders.keyAt(i);
            MediaFolder mediaFolder = folders.get(key);
            if (mediaFolder.getCount() > 0) {
                allFolders.add(mediaFolder);
            }
        }
        return allFolders;
    }
}

/*
 * Downloads an APK with the system DownloadManager into the app's external files directory and
 * opens the package installer when that download finishes. The constructor checks free external
 * storage, deletes any earlier file at the target path, registers a completion receiver and then
 * enqueues the request. The download id is stored in PrefsCache under apkDownloadId. startDownload
 * cancels any id already stored there, and the receiver matches each completion against the stored
 * id, unregisters itself, checks the status and passes the file to installApk. On Android O and
 * later, installApk may instead post an EventBus request when the app lacks install permission.
 */
package com.valnorix.app.utils;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import cn.valnorix.api.PrefsCache;

import com.valnorix.ijo.bean.EventBusBean;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class ApkDownloader {
    /**
     * MIME type set on the DownloadManager request; installApk repeats the same literal for the
     * pre-N file Uri.
     */
    private String mimeType = "application/vnd.android.package-archive";
    private Context context;
    private String downloadUrl;
    /**
     * Registered in the constructor and unregistered either by itself on its matching completion
     * or by the constructor if setup throws.
     */
    private   DownloadCompleteReceiver receiver;
    private  DownloadManager downloadManager;
    private String title;
    private String description;

    /**
     * When 40 MB or less is free on external storage, only a toast is shown: no field is set and
     * no download starts. The fields must be assigned before getApkFilePath runs, because that
     * method reads context.
     */
    public ApkDownloader(Context context, String
            downloadUrl, String title, String description) {
        if (getAvailableStorageMb() > 40) {
            this.context = context;
            this.downloadUrl = downloadUrl;
            this.title=title;
            this.description=description;

            File apk = new File(getApkFilePath());
            if (apk.exists()) {
                // Clears a file left by an earlier download, since the receiver later installs
                // whatever file sits at this same path.
                apk.delete();
            }
            try {
                downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                receiver = new DownloadCompleteReceiver();
                // Registered before enqueueing, so a receiver already exists when the completion
                // broadcast arrives.
                context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                startDownload();
            } catch (Exception e) {
                e.printStackTrace();
                // Removes the receiver if a later setup step failed; if the failure came before
                // registration, the exception this call throws is swallowed.
                try {
                    context.unregisterReceiver(receiver);
                } catch (Exception ignored) {
                }
            }
        } else {
            ToastUtils.showToast(context, "设备剩余存储内存不足，请删除部分无用文件后继续。");
        }
    }


    /**
     * Returns 0 when external storage isn't mounted, and 0 fails the constructor's 40 MB check.
     */
    private float getAvailableStorageMb() {
        File root = getExternalStorageRoot();
        StatFs stat = root != null ? new StatFs(root.getAbsolutePath()) : null;
        return computeAvailableMb(stat);
    }

    private float computeAvailableMb(StatFs fs) {
        if (fs != null) {
            // Computed in float, so multiplying the two int values can't overflow int. Example:
            // 10,000 free blocks of 4096 bytes give 10,000 × 0.00390625 = 39.06 MB, which is below
            // the constructor's threshold.
            return fs.getAvailableBlocks() * (fs.getBlockSize() / (1024.0f * 1024.0f));
        }
        return 0;
    }

    private File getExternalStorageRoot() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        return null;
    }
    /**
     * Builds <external files dir>/meiliao/APK/meiliao.apk, the same relative path that
     * startDownload passes to setDestinationInExternalFilesDir. If that throws an Exception, it
     * uses the same path under the external storage root, or under the internal files dir if
     * storage is no longer mounted. An Error from the try block yields only the internal files
     * dir, and unmounted storage leaves the initial value.
     */
    private String getApkFilePath() {
        String path ="";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                // getExternalFilesDir can return null; dereferencing it then throws, and the catch
                // below builds a fallback path.
                path = new StringBuilder(context.getExternalFilesDir(null).getAbsolutePath())
                        .append(File.separator).append("meiliao/APK")
                        .append(File.separator).append("meiliao.apk").toString();
            } catch (Exception e) {
                Log.e("davi", "" + e.getMessage());
                //判断 SD卡是否存在
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    path = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
                            .append(File.separator).append("meiliao/APK")
                            .append(File.separator).append("meiliao.apk").toString();
                } else {
                    path = new StringBuilder(context.getFilesDir().getAbsolutePath()).append(File.separator)
                            .append("meiliao/APK")
                            .append(File.separator).append("meiliao.apk").toString();
                }
            } catch (Throwable e) {
                path = context.getFilesDir().getAbsolutePath();
            }
        }
        return path;
    }

    /**
     * The order matters: cancel and forget any leftover id first, then build and enqueue the
     * request, then store the new id. This keeps at most one tracked download, and the receiver
     * can never match the old one.
     */
    @SuppressLint("NewApi")
    private void startDownload() {
        long preDownloadId = PrefsCache.getInstance().getLong("apkDownloadId", -1);
        if (preDownloadId != -1) {
            downloadManager.remove(preDownloadId);
            PrefsCache.getInstance().removePref(context, "apkDownloadId");
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setTitle(title);                                                        //设置系统标题
        request.setDescription(description);                                                  //设置系统描述
        // getSdkVersion returns 0 when the SDK string doesn't parse, and 0 skips this call.
        if(11 <= getSdkVersion()){
            // Keeps the notification after completion, which is where installApk's failure toast
            // directs the user.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        request.setVisibleInDownloadsUi(false);
        // Creates the parent folder of the computed path before the download is enqueued.
        File f = new File(getApkFilePath()).getParentFile();
        if (f != null && (!f.exists() || !f.isDirectory())) {
            f.mkdirs();
        }
        // This relative path must stay in step with getApkFilePath, because the receiver uses that
        // method to find the file it installs.
        request.setDestinationInExternalFilesDir(context, null, "meiliao/APK" + File.separator + "meiliao.apk");
        request.setMimeType(mimeType);

        long downloadId = downloadManager.enqueue(request);
        // Persisted so that both the receiver and the next startDownload can recognise this
        // download.
        PrefsCache.getInstance().putLong("apkDownloadId", downloadId);
    }

    /**
     * Handles DOWNLOAD_COMPLETE broadcasts and acts only on the one whose id equals the stored
     * apkDownloadId.
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
         // A missing extra reads as 0 and an absent pref reads as -1, so the two defaults can't
         // produce a false match with each other.
         long receiveDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            long updateDownloadId = PrefsCache.getInstance().getLong("apkDownloadId",-1);
     if(receiveDownloadId == updateDownloadId){ //检查是否为注册时的请求
         // Unregisters the outer receiver field, which is this same instance, so later completions
         // are ignored even if this download failed.
         context.unregisterReceiver(receiver);                        //注销广播接收器
         // Only STATUS_SUCCESSFUL leads to an install. On failure, or when no row is found (-1),
         // the pref stays stored and the next startDownload removes it.
         int status = queryDownloadStatus(downloadManager,updateDownloadId);
         if(status == DownloadManager.STATUS_SUCCESSFUL){
             PrefsCache.getInstance().removePref(context,"apkDownloadId");//自己的下载管理器，下载成功便清除
             String path = getApkFilePath();
             installApk(context,path);
         }
     }
        }
    }

    private int getSdkVersion() {
        int sdkVersion = 0;
        try {
            // Build.VERSION.SDK holds the API level as a string; for example, "19" parses to 19.
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return sdkVersion;
    }

/**
 *    查看下载状态，查不到时返回-1
 */
    private int queryDownloadStatus(DownloadManager downloadManager, long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        int result = -1;
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            // Either a null cursor or an empty one (an unknown or removed id) leaves the result at
            // -1.
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            // Closed in finally so the cursor is released even if reading the column throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 安装apk
     */
    private void installApk(Context context, String filePath) {
        try {
            Intent intent = new Intent();
            // NEW_TASK is needed because the context passed in can be a non-Activity one, such as
            // the receiver's.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);

            if (!TextUtils.isEmpty(filePath)) {
                if (filePath.startsWith("file://")) {
                    filePath = filePath.replaceFirst("file://", "");
                }
            }
            File file = new File(filePath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 兼容android 8.0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean b = context.getPackageManager().canRequestPackageInstalls();
                    // Without permission to install unknown apps, no installer is launched here;
                    // the path is passed to requestPackageInstall instead.
                    if (!b) {  //没有安装未知应用的权限
                        requestPackageInstall(filePath);
                        return;
                    }
                }
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
               // The authority is the package name plus .fileprovider, so the manifest's provider
               // must declare that authority and a path covering the APK folder.
               Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                // The MIME type comes from the provider's resolution of the content Uri.
                intent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing provider, ends in a toast that points the user to
            // the download notification.
            ToastUtils.showToast(context, "安装失败，可点击通知栏下载任务安装");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void requestPackageInstall(String filePath) {
        // Wraps the path in an EventBusBean tagged requestPakageInstall and posts it on the
        // default bus, where subscribers of EventBusBean receive it.
        EventBusBean eventBusBean = new EventBusBean();
        eventBusBean.setMessage("requestPakageInstall");
        eventBusBean.setData(filePath);
        EventBus.getDefault().post(eventBusBean);

    }
}

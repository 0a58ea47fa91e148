/*
 * Extracts a downloaded zip into a directory derived from the same request id and URL that
 * ZipDownloadTask used, then reports the outcome on EventBus. extractZip walks the entries,
 * creating directories and copying files in 1024-byte chunks. resolveEntryFile maps each entry
 * name to a file under the extraction directory, and isInsideDir rejects names that would land
 * outside it. The first failure stops extraction with false, and onPostExecute posts the bean with
 * the URL as message and code "0" for success or "1" for failure.
 */
package com.valnorix.app.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.RequiresApi;

import com.common.sns.bean.BaseBean;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@RequiresApi(api = 3)
public class ZipExtractTask extends AsyncTask<Void, Integer, Boolean> {

    private final String TAG = "ZipExtractorTask";
    private String zipPath;
    private String fileName;
    private String extractDir;
    private BaseBean resultBean;


    public ZipExtractTask(Context context, String requestId, String zipUrl) {
        fileName = zipUrl;
        // Uses the same path helpers as ZipDownloadTask, so the zip opened here is the one that
        // task wrote.
        this.zipPath = FileHelper.buildCachePath(requestId, zipUrl);
        extractDir = FileHelper.buildCachePathNoZip(requestId, zipUrl);
        resultBean = new BaseBean();
        resultBean.setMsg(fileName);
        resultBean.setCode("0");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return extractZip();
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        resultBean.setCode(aBoolean ? "0" : "1");
        EventBus.getDefault().post(resultBean);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    /**
     * 解压zip包到解压目录
     */
    private boolean extractZip() {
        File out_dir = new File(extractDir);
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipPath);

        } catch (IOException e1) {
            e1.printStackTrace();
            return false;
        }
        Enumeration<?> entryEnum = zipFile.entries();
        ZipEntry zipEntry = null;
        byte[] buffer = new byte[1024];
        while (entryEnum.hasMoreElements()) {
            zipEntry = (ZipEntry) entryEnum.nextElement();
            // A directory entry that resolves outside the extraction directory is skipped rather
            // than failing the whole run.
            if (zipEntry.isDirectory()) {
                String dirstr = extractDir;
                LogUtils.d(TAG, "dirstr=" + dirstr);
                dirstr.trim();
                File dir = resolveEntryFile(dirstr, zipEntry.getName());
                if (dir != null) dir.mkdirs();
                continue;
            }
            //获取文件
            File entryFile = resolveEntryFile(extractDir,zipEntry.getName());
            // A file entry outside the extraction directory aborts the whole extraction with
            // false.
            if (entryFile == null) {
                LogUtils.e(TAG, "entry outside extract dir: " + zipEntry.getName());
                return false;
            }

            OutputStream os = null;
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(entryFile);
            } catch (FileNotFoundException e) {
                LogUtils.e(TAG, e.getMessage());
                // From here on, each error path closes whatever is open through closeQuietly
                // before returning false.
                closeQuietly(zipFile, null, null);
                return false;
            }

            os = new BufferedOutputStream(fos);
            InputStream is = null;
            try {
                is = new BufferedInputStream(zipFile.getInputStream(zipEntry));
            } catch (IOException e) {
                LogUtils.e(TAG, e.getMessage());
                closeQuietly(zipFile, null, os);
                return false;
            }
            int readLen = 0;

            try {
                while ((readLen = is.read(buffer, 0, 1024)) != -1) {
                    os.write(buffer, 0, readLen);
                }
            } catch (IOException e) {
                LogUtils.e(TAG, e.getMessage());
                closeQuietly(zipFile, is, os);
                return false;
            }

            try {
                is.close();
                os.close();
            } catch (IOException e) {
                LogUtils.e(TAG, e.getMessage());
                closeQuietly(zipFile, is, os);
                return false;
            }
        }

        try {
            zipFile.close();
        } catch (IOException e) {
            LogUtils.e(TAG, e.getMessage());
            return false;
        }

        return true;

    }


    /**
     * 获取zip包中文件
     *
     * @param baseDir     跟目录
     * @param absFileName 绝对路径
     * @return 输出文件
     */
    private File resolveEntryFile(String baseDir, String absFileName) {
        LogUtils.d(TAG, "baseDir=" + baseDir + "------absFileName=" + absFileName);
        // Backslashes become slashes, so names written with either separator split into the same
        // segments.
        absFileName = absFileName.replace("\\", "/");
        LogUtils.d(TAG, "absFileName=" + absFileName);
        String[] dirs = absFileName.split("/");
        LogUtils.d(TAG, "dirs=" + dirs);
        File ret = new File(baseDir);
        // Containment is checked on the whole name before any directory is made. For example, with
        // base /c/x, the name "../y.txt" resolves to /c/y.txt, which does not start with /c/x/, so
        // null is returned.
        if (!isInsideDir(ret, new File(ret, absFileName))) {
            return null;
        }
        String substr = null;
        // For "a/b/c.png" the segments are [a, b, c.png], so base/a/b is created if missing and
        // base/a/b/c.png is returned. A directory name like "a/" splits to [a], because trailing
        // empty strings are dropped, giving base/a.
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                substr = dirs[i];
                ret = new File(ret, substr);
            }
            if (!ret.exists())
                ret.mkdirs();
            substr = dirs[dirs.length - 1];
            ret = new File(ret, substr);
            return ret;
        } else
            ret = new File(ret, absFileName);
        return ret;
    }

    /**
     * Each stream is closed in its own try, so a failure on one still lets the others close;
     * errors are only logged.
     */
    private void closeQuietly(ZipFile zipFile, InputStream is, OutputStream os) {
        try {
            if (is != null) is.close();
        } catch (IOException e) {
            LogUtils.e(TAG, e.getMessage());
        }
        try {
            if (os != null) os.close();
        } catch (IOException e) {
            LogUtils.e(TAG, e.getMessage());
        }
        try {
            if (zipFile != null) zipFile.close();
        } catch (IOException e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    private boolean isInsideDir(File dir, File file) {
        try {
            // The trailing separator stops a sibling with the same prefix from passing: /c/x/
            // rejects /c/xy/f, and a name resolving to the directory itself also fails. Canonical
            // paths resolve ".." before the comparison, and an IOException counts as outside.
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            LogUtils.e(TAG, e.getMessage());
            return false;
        }
    }


}

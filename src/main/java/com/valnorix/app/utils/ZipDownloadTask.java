/*
 * Downloads a zip on a background thread into a cache path built from the request id and URL, then
 * hands it to ZipExtractTask. doInBackground runs download, and onPostExecute starts extraction
 * when the result is non-null and not marked as already present. The already-present case posts
 * its result on EventBus directly, extraction results are posted by ZipExtractTask, and a failed
 * download posts nothing.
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

@RequiresApi(api = 3)
public class ZipDownloadTask extends AsyncTask<Void, Integer, BaseBean> {

    private final String TAG = "ZipDownLoaderTask";
    private Context context;
    private URL url;
    private File tempFile;
    private File finalFile;
    private String downloadUrl;
    private String requestId;
    private BaseBean resultBean;

    public ZipDownloadTask(Context context, String requestId,String url) {
        this.context = context;
        this.requestId = requestId;
        this.downloadUrl = url;

        try {
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // These paths must match the ones ZipExtractTask builds from the same requestId and url,
        // since that task opens tempFile's path and extracts into finalFile's path.
        tempFile = new File(FileHelper.buildCachePath(requestId,url));
        finalFile = new File(FileHelper.buildCachePathNoZip(requestId,url));
        resultBean = new BaseBean();
        resultBean.setCode("0");
        resultBean.setMsg(downloadUrl);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected BaseBean doInBackground(Void... params) {

        return download();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(BaseBean aBoolean) {
        super.onPostExecute(aBoolean);

        if (aBoolean != null){
            // "alreadyExist" results were already posted inside download and need no extraction; a
            // null result marks a failed download and starts nothing.
            if (!"alreadyExist".equals(aBoolean.getMsg())){
                new ZipExtractTask(context,requestId,downloadUrl).execute();
            }
        }

    }

    private BaseBean download() {
        try{
            URLConnection connection =
                    url.openConnection();
            InputStream input =
                    connection.getInputStream();
            int length =
                    connection.getContentLength();

            //如果本地有文件，直接读本地
            if (finalFile.exists() && length == tempFile.length()){
                resultBean.setMsg("alreadyExist");
                EventBus.getDefault().post(resultBean);
                input.close();
                return resultBean;
            }

            FileOutputStream fileOutput =
                    new FileOutputStream(tempFile);
            int bytesCopied = copyStream(input, fileOutput);
            // A length of -1 means the server sent no size, so only a copy error fails then.
            // Otherwise the byte count must match; for example, 1500 bytes copied of 2048 returns
            // null.
            if(bytesCopied < 0 || (bytesCopied!=length && length !=-1)){
                LogUtils.e(TAG,"Download incomplete bytesCopied="+bytesCopied+", length"+ length);
                fileOutput.close();
                return null;
            }
            fileOutput.close();

        }catch (IOException e){
            e.printStackTrace();
            return null;
        }

        return resultBean;
    }

    /**
     * Returns the number of bytes copied, or -1 if reading or writing failed; both streams are
     * closed here in either case.
     */
    private int copyStream(InputStream input, OutputStream output) {
        int bytesCopied = 0;
        final int buffer_size = 8192;
        byte[] buffer = new byte[buffer_size];
        final BufferedInputStream in =
                new BufferedInputStream(input, buffer_size);
        final BufferedOutputStream out =
                new BufferedOutputStream(output, buffer_size);
        try {
            int bytesRead = 0;
            while((bytesRead = in.read(buffer, 0, buffer_size)) != -1) {
                out.write(buffer, 0, bytesRead);
                bytesCopied += bytesRead; }
                out.flush();
        }catch (IOException e){
            e.printStackTrace();
            bytesCopied = -1;
        } finally {
            try {
                out.close();
                in.close();
            }catch (IOException e){
                e.printStackTrace();
            }
        }

        return bytesCopied;
    }

}

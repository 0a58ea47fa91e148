/*
 * Downloads a URL into a file and reports progress, success or failure through a DownloadListener.
 * download makes one blocking request on the calling thread, then enqueues the same request on the
 * shared client. The enqueued response body is streamed into outputPath/fileName, and the
 * directory is created first when it does not exist.
 */
package cn.valnorix.api;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloader {

    private static FileDownloader instance;
    private final HttpClient client = new HttpClient();
    public static FileDownloader getInstance(){
        if(instance == null){
            instance = new FileDownloader();
        }
        return instance;
    }

    public void download(String path, final String outputPath, final String fileName, final DownloadListener listener){
        //创建一个Request
        final HttpRequest request = new HttpRequest.Builder().url(path).build();
        final HttpClient client = new HttpClient();
        // 先同步执行一次请求，结果不使用
        try {
            client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //new一个Call
        HttpCall call = this.client.newCall(request);
        //放入请求等待任务队列
        call.enqueue(new HttpCallback() {
            @Override
            public void onFailure(HttpCall call, IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(HttpCall call, HttpResponse response) throws IOException {

                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                //文件下载路径
                File file = new File(outputPath);
                if (!file.exists()){
                    file.mkdirs();
                }
                File apkFile = new File(file, fileName);
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    // FileOutputStream truncates an existing file of the same name.
                    fos = new FileOutputStream(apkFile);
                    long sum = 0;
                    // Copies in 2048-byte chunks. Progress is the cumulative byte count over the
                    // declared length as a whole percent; for example, 1024 of 4096 bytes gives
                    // 25. It is only reported when the declared length is positive.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        int process = (int) (sum * 1.0f / total * 100);
                        //下载中的进度
                        if (total > 0) {
                            listener.onProgress(process);
                        }
                    }
                    fos.flush();
                    // onSuccess is reached only after the whole body is written and flushed. Any
                    // exception while reading or writing goes to onError instead, and failures
                    // while closing in finally are ignored.
                    listener.onSuccess(apkFile);
                }catch (Exception e){
                    listener.onError(e);
                }finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    }catch (IOException e){

                    }
                }
            }
        });
    }

    public interface DownloadListener{
        void onProgress(int process);
        void onSuccess(File file);
        void onError(Exception e);
    }
}

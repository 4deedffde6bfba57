/*
 * Downloads a URL into the app's external cache directory and reports progress to a
 * DownloadListener. downloadFile builds and recreates the target file, then enqueues an OkHttp
 * GET. A successful response is handed to a new thread that streams the body to disk in
 * writeFile2Disk. mFilePath, mFile and mThread are instance fields written by each call, so one
 * instance serves one download at a time. Listener callbacks run off the main thread, on OkHttp's
 * callback thread or on the writer thread, so a listener that touches the UI must switch threads
 * itself.
 */
package com.welsatec.mitofun.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.welsatec.mitofun.base.FzApp;
import com.welsatec.mitofun.repo.DownloadListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadUtil {
    private static final String SAVE_FILE_PATH = Environment.getDownloadCacheDirectory().getPath(); //存储路径
    private File mFile; //存储文件
    private Thread mThread;
    private String mFilePath;
    private static final String TAG = "DownloadUtil";

    //下载地址
    public void downloadFile(final String url, final DownloadListener downloadListener) {
        //文件名字

        String fileUrl = url;
        //获取地址文件
        String SAVE_FILE_PATH = FzApp.Companion.getInstance().getExternalCacheDir().getPath();
        // The directory comes from the local SAVE_FILE_PATH, the app's external cache directory,
        // not from the static field of the same name. The file name is the URL's last segment with
        // its leading slash, e.g. a URL ending in "a/b.apk" gives the cache path + "/b.apk".
        if (FileUtil2.createOrExistsDir(SAVE_FILE_PATH)) {
            int lastIndex = fileUrl.lastIndexOf('/');
            if (lastIndex != -1) {
                //拼接文件名字
                String str = fileUrl.substring(lastIndex);
                mFilePath = SAVE_FILE_PATH + str;
            }
        }

        // With no path the method returns without calling the listener at all, so callers get no
        // failure callback here.
        if (TextUtils.isEmpty(mFilePath)) {
            Log.e(TAG, "mFilePath: 存储路径为空了");
            return;
        } else {
            Log.d(TAG, "mFilePath: " + mFilePath);
        }

        mFile = new File(mFilePath);

        // Any earlier file at that path is removed so the download always starts from an empty
        // file.
        if (FileUtil2.isFileExists(mFile)) {
            Log.d(TAG, "delete file: ");
            mFile.delete();
        }
        boolean isCreateSucc = FileUtil2.createOrExistsFile(mFile);
        Log.d(TAG, "创建成功: "+ isCreateSucc);

        //文件创建失败则不下载
        if (!isCreateSucc) {
            // A failed create also returns silently, before any request is made and without a
            // listener callback.
            return;
        }


        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloadListener.onFailure("网络错误！");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //错误状态的响应体不是文件
                if (!response.isSuccessful()) {
                    // The unsuccessful response is closed here because its body is never read,
                    // which releases the connection.
                    response.close();
                    downloadListener.onFailure("资源错误！");
                    return;
                }
                //开启线程写入文件到sd
                mThread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        writeFile2Disk(response.body(), mFile, downloadListener);
                    }
                };
                // The body is read on this separate thread, and the response stays open until
                // writeFile2Disk closes its byte stream.
                mThread.start();
            }
        });
    }

    /**
     * 将文件写入磁盘
     *
     * @param response        服务器响应的信息
     * @param file            写入的文件
     * @param downloadListener 回调接口
     */
    private void writeFile2Disk(ResponseBody response, File file, DownloadListener downloadListener) {
        // onStart fires before the null-body check, so a null body produces onStart followed by
        // onFailure.
        downloadListener.onStart();

        long currentLength;
        OutputStream os = null;

        if (response == null) {
            //响应为空,也就是资源错误吧
            downloadListener.onFailure("资源错误！");
            return;
        }

        InputStream is = response.byteStream();
        // contentLength is -1 when the server sends no length, which skips per-chunk progress and
        // leaves completion to the block after the loop.
        long totalLength = response.contentLength();

        try {
            os = new FileOutputStream(file);
            currentLength = 0;
            byte[] buff = new byte[1024];
            int len;
            //开始读数据
            while ((len = is.read(buff)) != -1) {
                //开始写数据
                os.write(buff, 0, len);
                currentLength += len;
                Log.e(TAG, "当前进度: " + currentLength);
                // Progress is an integer percentage, e.g. a 2048-byte body read in 1024-byte
                // chunks reports 50 then 100. Integer division reaches 100 only once currentLength
                // reaches totalLength, and that is when onFinish fires.
                if (totalLength > 0) {
                    downloadListener.onProgress((int) (100 * currentLength / totalLength));
                    if((int) (100 * currentLength / totalLength) == 100){
                        downloadListener.onFinish(file);
                    }
                }
            }
            //长度未知(-1)时读完才算完成
            if (totalLength <= 0) {
                downloadListener.onProgress(100);
                downloadListener.onFinish(file);
            }

        } catch (FileNotFoundException e) {
            downloadListener.onFailure("未找到文件！");
            e.printStackTrace();
        } catch (IOException e) {
            downloadListener.onFailure("IO错误！");
            e.printStackTrace();
        } finally {
            // Both streams are closed whether the copy finished or failed; closing the input
            // stream is what releases the response body.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}

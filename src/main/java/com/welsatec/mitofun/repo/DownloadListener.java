package com.welsatec.mitofun.repo;

import java.io.File;

public interface DownloadListener {

    //开始下载
    void onStart();

    //下载进度
    void onProgress(int progress);

    //完成下载 下载完毕后的文件
    void onFinish(File file);

    //失败
    void onFailure(String msg);
}

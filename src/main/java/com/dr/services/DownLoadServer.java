/*
 * Reuses UpdateAPKService's download flow for files opened from web pages, overriding the target
 * folder, the file name, the progress reporting and the step after download. Progress goes out as
 * a percentage in a DownlodeFileBean on the default EventBus, posted through the main looper, and
 * installApk only stops the service.
 */
package com.dr.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dr.DemoApplication;
import com.dr.bean.DownlodeFileBean;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.net.URLDecoder;

/**
 * 网页文件下载：与 UpdateAPKService 相同的下载过程，文件存入下载目录，进度以 DownlodeFileBean 发出
 */
public class DownLoadServer extends UpdateAPKService {

    @Override
    protected String getDownloadPath() {
        return DemoApplication.DOWNLOAD_PATH;
    }

    @Override
    protected String getFileName(String url) {
        // The name is the last path segment of the URL, URL-decoded; e.g. ".../a%20b.zip" gives "a
        // b.zip".
        return URLDecoder.decode(url.substring(url.lastIndexOf("/") + 1));
    }

    /**
     * 不显示新版本的下载弹窗
     */
    @Override
    public void createNotification() {
    }

    /**
     * 进度在主线程发出，收听者直接更新界面
     */
    @Override
    protected void notifyNotification(long progress, long max) {
        // Whole percent steps; e.g. progress 512 of max 2048 gives 25.
        final DownlodeFileBean event = new DownlodeFileBean((int) (progress * 100 / max));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 下载的文件只保存，不安装
     */
    @Override
    public void installApk(Context context, File folder) {
        stopSelf();
    }
}

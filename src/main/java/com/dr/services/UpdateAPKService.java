/*
 * Downloads an APK from the URL passed in the start intent, then opens the system installer for
 * it. onStartCommand starts InitThread, which asks the server for the content length, creates the
 * target file at that size, stores fileName and posts MSG_INIT to mHandler. The handler starts
 * DownloadThread, which streams the body into the file and posts DownLoadApkEvent progress about
 * once a second. When the stream ends it sends DOWNLOAD_SUCCESS, and the handler opens the
 * installer and stops the service. The url, fileName and length fields are shared between the
 * threads and the handler, and errors are shown as toasts.
 */
package com.dr.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dr.bean.DownLoadApkEvent;
import com.dr.utils.ToastUtils;
import com.dr.utils.ToolLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class UpdateAPKService extends Service {
    /**
     * 下载的apk保存到sd卡的路径
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/drapk/";

    /**
     * 初始化
     */
    private static final int MSG_INIT = 0;

    /**
     * URL地址异常or下载地址异常
     */
    private static final int URL_ERROR = 1;

    /**
     * 连接失败
     */
    private static final int NET_ERROR = 2;

    /**
     * 下载成功
     */
    private static final int DOWNLOAD_SUCCESS = 3;
    /**
     * Set by each onStartCommand and read by the handler when MSG_INIT arrives, so a later start
     * that lands before that message replaces the URL the download uses.
     */
    private String url;
    /**
     * 下载的apk文件名
     */
    private String fileName = null;
    public static final String TAG = "download";
    private DownloadThread downloadThread;
    private InitThread initThread;
    /**
     * Content length reported by InitThread and carried in MSG_INIT; DownloadThread uses it for
     * the Range header and as the progress maximum.
     */
    private int length;

    @Override
    public IBinder onBind(Intent intent) {
        ToolLog.e("Download:--", "--------------");
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            url = intent.getStringExtra("url");
            ToolLog.e("Download:--", url);
            // A missing or empty URL only shows the address-error toast, and no thread is started.
            if (url == null || TextUtils.isEmpty(url)) {
                mHandler.sendEmptyMessage(URL_ERROR);
            } else {
                try {
                    initThread = new InitThread(url);
                    initThread.start();
                } catch (Exception e) {

                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Built with the no-argument constructor while the service is created, so it runs on the main
     * looper; messages from both worker threads are handled there, which is why toasts and thread
     * starts happen here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT:
                    // obtainMessage boxed the int into an Integer, which this cast unboxes.
                    length = (int) msg.obj;
                    downloadThread = new DownloadThread(url, length);
                    downloadThread.start();
                    createNotification();
                    break;
                case DOWNLOAD_SUCCESS:
                    // DownloadThread posts progress only after more than a second has passed, so
                    // its last event may be below the total; this forces a full 100 of 100.
                    notifyNotification(100, 100);
                    installApk(UpdateAPKService.this, new File(getDownloadPath(), fileName));
                    ToastUtils.showShort(UpdateAPKService.this, "下载完成");
                    break;
                case URL_ERROR:
                    ToastUtils.showShort(UpdateAPKService.this, "下载地址错误");
                    break;
                case NET_ERROR:
                    ToastUtils.showShort(UpdateAPKService.this, "连接失败，请检查网络设置");
                    break;
            }
        }
    };


    /**
     * 创建通知
     */
    public void createNotification() {
        // Sends a broadcast with action "data" and no extras; any receiver registered for that
        // action reacts to the download start.
        Intent intent = new Intent();
        intent.setAction("data");
        sendBroadcast(intent);
    }

    protected void notifyNotification(long progress, long max) {
        // Called from DownloadThread on a background thread and from the handler on the main
        // thread; subscribers get a progress value and a maximum.
        EventBus.getDefault().post(new DownLoadApkEvent(progress, max));

    }

    @Override
    public void onDestroy() {
        // InitThread is only interrupted. DownloadThread also gets exit set, so its read loop
        // breaks before writing the next chunk, clears isSuccuess and sends no DOWNLOAD_SUCCESS.
        super.onDestroy();
        if (initThread != null)
            try {
                initThread.interrupt();
            } catch (Exception e) {
            }

        if (downloadThread != null) {
            try {
                downloadThread.exit = true;
                downloadThread.interrupt();
            } catch (Exception e) {
            }
        }

    }

    /**
     * 保存下载文件的目录
     */
    protected String getDownloadPath() {
        return DOWNLOAD_PATH;
    }

    protected String getFileName(String url) {
        String fileName = url.substring(url.lastIndexOf("/") + 1,
                url.length());

        // 无法从地址取得apk文件名时使用包名
        if (fileName == null
                || TextUtils.isEmpty(fileName)
                || !fileName.contains(".apk")) {
            fileName = getPackageName() + ".apk";
        }
        return fileName;
    }

    class InitThread extends Thread {
        String url = "";
        public volatile boolean exit = false;

        public InitThread(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            RandomAccessFile raf = null;
            try {
                URL urlzk = new URL(url);
                connection = (HttpURLConnection) urlzk.openConnection();
                connection.setConnectTimeout(3000);
                connection.setRequestMethod("GET");
                int length = -1;
                // Any status other than 200 leaves length at -1, and getContentLength also returns
                // -1 when the size is unknown; both end in URL_ERROR before any file is created.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    length = connection.getContentLength();
                }
                if (length <= 0) {
                    mHandler.sendEmptyMessage(URL_ERROR);
                    return;
                }
                File dir = new File(getDownloadPath());
                if (!dir.exists()) {
                    // mkdir creates only the last directory level, not missing parents.
                    dir.mkdir();
                }
                // Stored in the shared field so that DownloadThread and the handler's success
                // branch open this same file.
                fileName = getFileName(url);
                File file = new File(dir, fileName);
                raf = new RandomAccessFile(file, "rwd");
                // Mode "rwd" writes file content through to storage on each write; setLength
                // pre-sizes the file to the full download length before any data arrives.
                raf.setLength(length);
                mHandler.obtainMessage(MSG_INIT, length).sendToTarget();
            } catch (Exception e) {
                mHandler.sendEmptyMessage(URL_ERROR);
                e.printStackTrace();
            } finally {
                try {
                    connection.disconnect();
                    raf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void close() {
            exit = true;
        }
    }

    class DownloadThread extends Thread {
        String url;
        int length;
        public volatile boolean exit = false;
        /**
         * Stays true unless the loop sees exit, so reaching end of stream counts as success
         * whatever mFinished totals.
         */
        boolean isSuccuess = true;

        public DownloadThread(String url, int length) {
            this.url = url;
            this.length = length;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            RandomAccessFile raf = null;
            InputStream is = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(3000);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Range", "bytes=0-" + length);
                File file = new File(getDownloadPath(), fileName);
                raf = new RandomAccessFile(file, "rwd");
                // Writing always starts at offset 0, overwriting the pre-sized file rather than
                // resuming.
                raf.seek(0);
                long mFinished = 0;
                // a server that ignores the range sends the whole file from byte 0, as asked
                if (connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL || connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = connection.getInputStream();
                    byte[] buf = new byte[1024 << 2];
                    int len = -1;
                    long speed = 0;
                    long time = System.currentTimeMillis();
                    while ((len = is.read(buf)) != -1) {
                        if (exit) {
                            isSuccuess = false;
                            break;
                        } else {
                            raf.write(buf, 0, len);
                            mFinished += len;
                            speed = speed + len;
                            // Throttles progress: an event and the logs fire only when more than
                            // 1000 ms have passed since the last one; speed then holds the bytes
                            // read in that window before it is reset to 0.
                            if (System.currentTimeMillis() - time > 1000) {
                                time = System.currentTimeMillis();
                                notifyNotification(mFinished, length);
                                Log.i(TAG, "mFinished==" + mFinished);
                                Log.i(TAG, "length==" + length);
                                Log.i(TAG, "speed==" + speed);
                                speed = 0;
                            }
                        }
                    }
                    if (isSuccuess) {
                        mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                        Log.i(TAG, "下载完成了。。。");
                        return;
                    }
                } else {
                    // Any status other than 206 or 200 is reported as a network error.
                    Log.i(TAG, "下载出错了。。。");
                    mHandler.sendEmptyMessage(NET_ERROR);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Exceptions from connecting, reading or writing are also reported as a network
                // error.
                mHandler.sendEmptyMessage(NET_ERROR);
            } finally {
                try {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (raf != null) {
                        raf.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        public void close() {
            exit = true;
        }
    }


    /**
     * Views the file with the APK MIME type, which opens the package installer;
     * FLAG_ACTIVITY_NEW_TASK is required because a service has no activity task to start into.
     */
    public void installApk(Context context, File folder) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Log.e(TAG, folder.getAbsolutePath());
        intent.setDataAndType(Uri.fromFile(folder), "application/vnd.android.package-archive");
        context.startActivity(intent);
        stopSelf();
    }

}

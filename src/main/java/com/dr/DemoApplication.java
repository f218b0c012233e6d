/*
 * Global Application that, on process start, stores itself as a static context, then sets up crash
 * reporting, the X5 web engine, sharing and analytics, and starts a background initialization
 * service. Crash upload is enabled only in the main process, found by reading the process name
 * from /proc/<pid>/cmdline. Activities register weak references through pushTask, and exit or
 * removeAll finish those still alive.
 */
package com.dr;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;

import com.dr.services.InitializeService;
import com.dr.services.LocationService;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.tendcloud.tenddata.TCAgent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Stack;

import org.litepal.LitePalApplication;

/**
 * 应用程序全局类
 */

public class DemoApplication extends LitePalApplication {
    public LocationService locationService;
    // 下载保存根目录
    public final static String DOWNLOAD_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/downloads/";
    private Resources resources;
    /**
     * Set in onCreate, so getAppContext throws NullPointerException if called before the
     * Application is created.
     */
    private static WeakReference<Context> weakContx;// 短暂存储
    private static Context mAppContext;
    /**
     * Entries are only ever pushed, never popped, so cleared references stay here and are skipped
     * by removeAll.
     */
    private final Stack<WeakReference<Activity>> activitys = new Stack<>();

    public Context getMyContext() {
        return mAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both static context holders are set before any SDK initialization, so the accessors work
        // from this point on.
        mAppContext = this;
        DemoApplication.weakContx = new WeakReference<Context>(this);

        initBugly();
        initTbs();// 加载插件进行初始化动作
        ShareSDK.initSDK(this);
        TCAgent.LOG_ON = true;//此字段为true表示在app上使用日志
        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", "应用宝");
        TCAgent.setReportUncaughtExceptions(true);// 是否上报异常
        InitializeService.start(this);
    }


    private void initTbs() {
        // x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功
                Log.e("", "View是否初始化完成:" + arg0);
            }

            @Override
            public void onCoreInitFinished() {
                Log.e("", "X5内核初始化完成");

            }
        };
        // x5内核下载安装监听
        QbSdk.setTbsListener(new TbsListener() {

            @Override
            public void onDownloadFinish(int stateCode) {
                Log.e("", "腾讯X5内核 下载结束");
            }

            @Override
            public void onInstallFinish(int stateCode) {
                Log.e("", "腾讯X5内核 安装完成");
            }

            @Override
            public void onDownloadProgress(int progress) {
                Log.e("", "腾讯X5内核 下载进度:%" + progress);

            }
        });
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    private void initBugly() {
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName =getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // A null name (the /proc read failed) also enables upload; a secondary process such as
        // "com.dr:remote" differs from the package name "com.dr", so it does not upload.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true, strategy);
    }

    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds NUL-separated arguments with no newline, so readLine returns the whole
            // content; trim strips the trailing NUL characters because they are below the space
            // character.
            reader = new BufferedReader(new FileReader("/proc/" + pid
                    + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public void pushTask(WeakReference<Activity> task) {
        activitys.push(task);
    }

    public void removeAll() {
        // Stack iterates oldest first; an activity that was collected or is already finishing is
        // left alone.
        for (WeakReference<Activity> task : activitys) {
            Activity mActivity = task.get();
            if (mActivity != null)
                if (!mActivity.isFinishing())
                    mActivity.finish();
        }
    }

    public void exit() {
        try {
            // Exceptions from finishing activities are swallowed, so exit never throws.
            removeAll();
            Log.e("TAG", " removeAll();");
        } catch (Exception e) {
        }
    }

    public static Context getAppContext() {
        return DemoApplication.weakContx.get();
    }
}

/*
 * Runs app start-up work on the IntentService worker thread. start builds an intent carrying a
 * private action and starts the service with it. onHandleIntent runs performInit only for that
 * action, which initializes the map SDK and caches the application Resources. The class also holds
 * initTbs, which registers logging callbacks and starts the X5 web kernel, and initBugly, which
 * sets up crash reporting for the main process with the help of getProcessName.
 */
package com.dr.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class InitializeService extends IntentService {

    /**
     * onHandleIntent ignores any intent whose action differs from this string.
     */
    private static final String ACTION_INIT_WHEN_APP_CREATE = "com.anly.githubapp.service.action.INIT";

    private Resources resources;
    private LocationService locationService;
    public InitializeService() {
        super("InitializeService");
    }

    /**
     * Starts this service to perform the app initialization. If
     * the service is already performing a task this action will be queued.
     *
     * @param context the context.
     * @see IntentService
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT_WHEN_APP_CREATE);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent can be null, for example when the system restarts the service, so it is
        // checked before reading the action.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_INIT_WHEN_APP_CREATE.equals(action)) {
                performInit();
            }
        }
    }

    private void performInit() {
        // Initialize something when app create, such as third-party libs.
        SDKInitializer.initialize(this);
        // Resources come from the application context, so the cached value does not depend on this
        // short-lived service instance.
        resources = getApplicationContext().getResources();
    }
    private void initTbs() {
        //x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.e("", "View是否初始化完成:" + arg0);

            }

            @Override
            public void onCoreInitFinished() {
                Log.e("", "X5内核初始化完成");
            }
        };
        //x5内核状态监听
        QbSdk.setTbsListener(new TbsListener() {

            @Override
            public void onInstallFinish(int i) {
                //内核安装完成
                Log.e("", "腾讯X5内核 安装完成");

            }

            @Override
            public void onDownloadFinish(int i) {
                //下载结束
                Log.e("", "腾讯X5内核 下载结束");
            }

            @Override
            public void onDownloadProgress(int i) {
                //下载进度监听
                Log.e("", "腾讯X5内核 下载进度:%" + i);
            }
        });

        QbSdk.initX5Environment(getApplicationContext(), cb);
    }
    private void initBugly() {
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Reports are uploaded only from the process whose name equals the package name, the main
        // process. If the name can't be read (null), the process is also allowed to upload.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true, strategy);
    }


    /**
     * Reads the first line of /proc/<pid>/cmdline. Arguments in that file are NUL-separated, and
     * trim() strips characters up to and including a space, which covers trailing NULs. Any
     * failure returns null, and the finally block always closes the reader.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/"
                    + "cmdline"));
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

}

/*
 * Helpers for downloaded files and APK archives: recursive deletion, a readable size string, and
 * PackageManager work that reads an archive's package info to check whether it is installed, load
 * its icon, install it or launch it. Each archive lookup goes through getArchiveInfo, and when
 * that returns null the callers give false, fall back to this app's icon or do nothing.
 */
package com.dr.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 下载文件与安装包的处理
 */
public class ApkDealUtils {

    /**
     * 删除文件；目录则删除其中所有内容
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        // listFiles gives null for a plain file or an unreadable path, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child.getPath());
                // Each child is emptied by the recursive call before its own delete, since a
                // directory must be empty to be removed; the top directory itself is not deleted
                // because isFile is false for it.
                child.delete();
            }
        }
        if (file.isFile()) {
            file.delete();
        }
    }

    public static String getFileSize(String path) {
        long size = new File(path).length();
        DecimalFormat df = new DecimalFormat("0.00");
        // Steps of 1024; e.g. 1536 bytes gives "1.50KB" and 3145728 gives "3.00MB"; a missing file
        // has length 0 and gives "0B".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        }
        return df.format(size / 1024.0 / 1024.0) + "MB";
    }

    private static PackageInfo getArchiveInfo(Context context, String apkPath) {
        // Returns null when the file cannot be parsed as a package.
        return context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
    }

    public static boolean isApkInstalled(Context context, String apkPath) {
        PackageInfo info = getArchiveInfo(context, apkPath);
        if (info == null) {
            return false;
        }
        try {
            // Installed is judged by package name only, so any installed version of that package
            // counts.
            context.getPackageManager().getPackageInfo(info.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Drawable getApkIcon(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = getArchiveInfo(context, apkPath);
        if (info != null && info.applicationInfo != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            // Pointing the source paths at the archive lets loadIcon find resources in a package
            // that is not installed.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            try {
                return appInfo.loadIcon(pm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Falls back to this app's own icon.
        return context.getApplicationInfo().loadIcon(pm);
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed so the activity can start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void openAPP(Context context, String apkPath) {
        PackageInfo info = getArchiveInfo(context, apkPath);
        if (info == null) {
            return;
        }
        // Null when the package is not installed or has no launcher activity, in which case
        // nothing is opened.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(info.packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}

/*
 * Gathers facts about the host app and device into package-visible fields, all within the
 * constructor: package name and version, SDK levels, SoC, GPU renderer and the low-RAM flag.
 * Values it cannot obtain keep their field defaults.
 */
package com.amazonaws.ivs.player;

import app.util.DefinitionParamFactory;
import util.Duration2;
import app.util.StringFormatter3;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Collects information about the host app and device.
 */
class HostInfoHelper {

    String packageName;
    int versionCode;
    String versionName;
    int targetSdkVersion;
    int minSdkVersion = -1;
    int compileSdkVersion = -1;
    String soc = "";
    String gpu = "";
    boolean isLowMemoryDevice;

    public HostInfoHelper(Context context) {
        packageName = context.getPackageName();
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = pInfo.versionCode;
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            versionName = "?";
        }
        ApplicationInfo appInfo = context.getApplicationInfo();
        targetSdkVersion = appInfo.targetSdkVersion;
        minSdkVersion = appInfo.minSdkVersion;
        // compileSdkVersion and soc are filled only on Android 12 (API 31) and later; older
        // devices keep -1 and an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            compileSdkVersion = Duration2.getCompileSdkVersion(appInfo);
            soc = StringFormatter3.getSocManufacturer() + "_" + DefinitionParamFactory.getSocModel();
        }

        // A short-lived EGL setup exists only to read the renderer name. The HardwareInfo surface
        // is released before its EGLManager, and if either creation fails, gpu stays empty.
        EGLManager.create().ifOk(eglManager -> {
            HardwareInfo.create(context, eglManager).ifOk(hardwareInfo -> {
                gpu = hardwareInfo.getGPURenderer();
                hardwareInfo.release();
            });
            eglManager.release();
        });


        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        isLowMemoryDevice = activityManager.isLowRamDevice();
    }
}

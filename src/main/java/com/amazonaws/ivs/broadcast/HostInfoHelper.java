/*
 * Collects host app and device facts in its constructor: package name and version, target and
 * minimum SDK, and on Android S and above the compile SDK and a SoC string. It also records the
 * GPU renderer name and the low-RAM flag. The GPU name comes from a temporary EGLManager and
 * HardwareInfo, both released before the constructor returns.
 */
package com.amazonaws.ivs.broadcast;

import app.util.DefinitionParamFactory;
import app.util.StringFormatter2;
import app.util.StringFormatter3;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.Nullable;

class HostInfoHelper {

    int minSdkVersion = -1;
    int targetSdkVersion;
    int compileSdkVersion = -1;

    String packageName;
    String versionName;
    int    versionCode;

    @Nullable
    String gpu = "";
    String soc = "";

    boolean isLowMemoryDevice;

    @SuppressLint("BadWayOfCheckingSdk")
    public HostInfoHelper(Context context) {

        packageName = context.getPackageName();
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = pInfo.versionCode;
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }

        // Get app's target and minimum SDK
        ApplicationInfo appInfo = context.getApplicationInfo();
        targetSdkVersion = appInfo.targetSdkVersion;

        int androidVer = Build.VERSION.SDK_INT;
        minSdkVersion = appInfo.minSdkVersion;

        // Below S, compileSdkVersion stays -1 and soc stays empty.
        if (androidVer >= Build.VERSION_CODES.S) // special handling for Android S
        {
            compileSdkVersion = StringFormatter2.compileSdkOf(appInfo);
            soc = StringFormatter3.socName() + "_" + DefinitionParamFactory.hardwareName();
        }

        // If EGL setup or surface creation fails, gpu keeps its empty default.
        Result<EGLException, EGLManager> eglResult = EGLManager.create();
        eglResult.ifOk(manager -> {
            Result<EGLException,HardwareInfo> gpuResult = HardwareInfo.create(context,manager);
            gpuResult.ifOk(hwInfo -> {
                gpu = hwInfo.getGPURenderer();
                // The HardwareInfo surface belongs to the manager, so it is released before the
                // manager is.
                hwInfo.release();
            });
            manager.release();
        });
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        isLowMemoryDevice = manager.isLowRamDevice();
    }
}

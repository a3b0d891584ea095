package compat

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build

/** Reads the application info of [packageName], with the flags API of Android 13 where it exists. */
fun PackageManager.getApplicationInfoCompat(packageName: String, flags: Int = 0): ApplicationInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        getApplicationInfo(packageName, flags)
    }

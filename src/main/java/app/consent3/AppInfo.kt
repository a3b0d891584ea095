/*
 * Captures version, package, OS and form-factor details once at construction from the
 * PackageManager and Build, then serves them unchanged through the DeviceInfo getters and
 * toString.
 */
package app.consent3

import android.content.Context
import android.os.Build
import de.galronia.app.domain.dynamiccontent.model.DeviceType

class AppInfo(context: Context) : DeviceInfo {
    private val versionCode: Long
    private val versionName: String
    private val deviceType: DeviceType
    private val packageName: String
    private val osVersion: String

    init {
        val packageManager = context.packageManager
        val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        // Above API 28 the long version code is read; on API 28 and below the deprecated int code
        // is widened to Long.
        versionCode =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
        // A null version name, package name or OS release becomes an empty string, so no getter
        // returns null.
        versionName = packageInfo.versionName ?: ""
        // A smallest width of 600dp or more counts as a tablet: 600 or 800 gives TABLET, and 411
        // gives PHONE.
        deviceType =
            if (context.resources.configuration.smallestScreenWidthDp >= 600) {
                DeviceType.TABLET
            } else {
                DeviceType.PHONE
            }
        packageName = packageInfo.packageName ?: ""
        osVersion = Build.VERSION.RELEASE ?: ""
    }

    override fun getVersionName(): String = versionName

    override fun getOsVersion(): String = osVersion

    override fun getDeviceType(): DeviceType = deviceType

    override fun getPackageName(): String = packageName

    override fun getVersionCode(): Long = versionCode

    override fun toString(): String {
        val sb =
            StringBuilder().append("Version Code: $versionCode, Version Name: $versionName")
        sb.append(", Device Type: $deviceType")
        sb.append(", Package Name: $packageName")
        return sb.append(", OS Version: $osVersion").toString()
    }
}

/*
 * Read-only app and device details, implemented by AppInfo from package and build information.
 */
package app.consent3

import de.galronia.app.domain.dynamiccontent.model.DeviceType

interface DeviceInfo {
    fun getVersionName(): String

    fun getOsVersion(): String

    fun getDeviceType(): DeviceType

    fun getPackageName(): String

    fun getVersionCode(): Long
}

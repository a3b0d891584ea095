/*
 * Holds fixed Tealium settings (account, profile, environment, profile key, collectors and
 * dispatchers), mutable module, settings and queue collections that start empty, and creates the
 * on-device data directory when the config is constructed.
 */
package app.analytics.tracking

import android.app.Application
import com.tealium.core.Environment
import java.io.File

class TealiumConfig(
    val application: Application,
    dispatchers: Set<DispatcherFactory>
) {
    val accountName = "ACCOUNT_NAME"
    val profileName = "main"
    val environment = Environment.PROD
    val profileKey: String? = "DATA_SOURCE_ID"
    /**
     * Starts as a copy of the shared default collectors, so adding or removing entries affects
     * only this config.
     */
    val collectors = DefaultCollectors.defaultCollectors.toMutableSet()
    val modules: MutableSet<ModuleFactory> = mutableSetOf()
    val pendingModules: MutableSet<ModuleFactory> = mutableSetOf()

    /**
     * Location where Tealium data persists on the device. This directory has a one-to-one
     * relationship with the values of the [accountName], [profileName] and [environment].
     */

    val dataDirectory = File("${application.filesDir}${File.separatorChar}tealium${File.separatorChar}${accountName}${File.separatorChar}${profileName}${File.separatorChar}${environment.name.lowercase()}")
    val dispatchers: Set<DispatcherFactory> = dispatchers
    val settings: MutableMap<String, Any> = mutableMapOf()
    val batchingEnabled = true
    val autoTrackEnabled = true
    val queuedEvents: MutableList<TealiumEvent> = mutableListOf()
    val queuedDispatches: MutableList<Dispatch> = mutableListOf()

    init {
        // Creates the path files/tealium/ACCOUNT_NAME/main/prod, because the environment name is
        // lowercased. mkdirs returns false rather than throwing if the directory exists or cannot
        // be made, and the result is ignored.
        dataDirectory.mkdirs()
    }

}

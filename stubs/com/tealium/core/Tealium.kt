// Stand-in for Tealium's com.tealium.core.Tealium (tealium kotlin-core, not served by Maven Central):
// one named instance per configuration; tracked dispatches go, with the instance's account, profile
// and environment added, to its collect dispatcher, which keeps them instead of sending them.
package com.tealium.core

import com.tealium.collectdispatcher.CollectDispatcher
import com.tealium.dispatcher.Dispatch

class Tealium private constructor(val key: String, val config: TealiumConfig) {

    val collectDispatcher = CollectDispatcher()

    fun track(dispatch: Dispatch) {
        collectDispatcher.onDispatchSend(
            dispatch.payload() + mapOf(
                "tealium_account" to config.accountName,
                "tealium_profile" to config.profileName,
                "tealium_environment" to config.environment.environment,
            )
        )
    }

    companion object {
        private val instances = HashMap<String, Tealium>()

        /** Creates the instance named [name], replacing one created before under that name. */
        @JvmStatic
        fun create(name: String, config: TealiumConfig): Tealium =
            synchronized(instances) { Tealium(name, config).also { instances[name] = it } }

        @JvmStatic
        operator fun get(name: String): Tealium? = synchronized(instances) { instances[name] }
    }
}

/*
 * Groups the config, visitor id, logger, event bridge and three other components into one data
 * class value with generated equals and copy.
 */
package app.analytics.tracking

import com.tealium.core.Logger
import tracking.tealium.TealiumEventBridge

internal data class TealiumContext(
    val config: TealiumConfig,
    val _visitorId: String,
    val log: Logger.Companion,
    val dataLayer: com.tealium.core.persistence.a_2,
    val httpClient: com.tealium.core.network.a_2,
    val events: TealiumEventBridge,
    val tealium: com.tealium.core.a_2
)

/*
 * Holds an optional initial and an optional current stream show navigation parameter, and both are
 * null by default.
 */
package de.galronia.app.zenvivel.tracking.model

import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter

data class InitialAndCurrentStreamShowNavigationParameters(
    private val initialStreamShowNavigationParameter: StreamShowNavigationParameter? = null,
    private val currentStreamShowNavigationParameter: StreamShowNavigationParameter? = null
)

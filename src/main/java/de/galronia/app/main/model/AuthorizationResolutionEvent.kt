/*
 * Models authorization outcomes as a closed set: either None, or StreamingShow carrying optional
 * navigation parameters and a private feature.
 */
package de.galronia.app.main.model

import de.galronia.app.zenvivel.player.model.AuthorizationRequestFeature
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter

sealed class AuthorizationResolutionEvent {
    /**
     * As a data object, it gets value-based equality and a readable toString.
     */
    data object None : AuthorizationResolutionEvent()

    /**
     * @property streamShowNavigationParameter navigation parameters for Streaming Show Navigation.
     */
    data class StreamingShow internal constructor(
        internal val streamShowNavigationParameter: StreamShowNavigationParameter? = null,
        private val feature: AuthorizationRequestFeature? = null,
    ) : AuthorizationResolutionEvent()
}

package de.galronia.app.main.model

/**
 * None means no event. StreamingShow can only be built inside this module, and both of its fields
 * default to null.
 */
sealed class AuthorizationResolutionEvent {
    data object None : AuthorizationResolutionEvent()

    /**
     * @property streamShowNavigationParameter navigation parameters for Streaming Show Navigation.
     */
    data class StreamingShow internal constructor(
        internal val streamShowNavigationParameter: StreamingShowsNavigationParameter? = null,
        private val feature: StreamingShowFeature? = null,
    ) : AuthorizationResolutionEvent()
}

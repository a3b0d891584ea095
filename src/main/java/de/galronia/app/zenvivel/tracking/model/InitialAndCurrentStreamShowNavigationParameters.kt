package de.galronia.app.zenvivel.tracking.model

/**
 * Both default to null, so either may be absent.
 */
data class InitialAndCurrentStreamShowNavigationParameters(
    private val initialStreamShowNavigationParameter: StreamingShowNavigationParameter? = null,
    private val currentStreamShowNavigationParameter: StreamingShowNavigationParameter? = null
)

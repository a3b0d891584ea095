package de.galronia.app.domain.tracking.product.model

/**
 * A share target holds either an app name or, in the Unknown case, a package name.
 */
sealed interface ShareDestination{
    data class AppName(val appName: String): ShareDestination
    data class Unknown(val packageName: String): ShareDestination
}

package compose.locals

import androidx.compose.runtime.g_2
import defaults.DefaultFactory
import meta.Serializer
import runtime.StaticLocal
import savedstate.RegistryOwner

object SavedStateRegistryOwnerLocator {
    /**
     * Attempts to resolve `LocalSavedStateRegistryOwner` reflectively.
     * If Compose UI doesn't export it, or the getter carries [Serializer], falls back to a static
     * composition local.
     */
    @JvmField
    val savedStateRegistryOwnerLocal: g_2<RegistryOwner> =
        findLocal() ?: StaticLocal(DefaultFactory(7))

    /**
     * Resolved once, when the object is initialized. Any Throwable ends in null and the static
     * fallback.
     */
    @Suppress("UNCHECKED_CAST")
    private fun findLocal(): g_2<RegistryOwner>? {
        return try {
            // A null class loader throws here and is caught below.
            val cl = RegistryOwner::class.java.classLoader!!
            val clazz = cl.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            val method = clazz.getMethod("getLocalSavedStateRegistryOwner")
            // A getter carrying Serializer is refused even when it exists.
            if (method.annotations.any { it is Serializer }) {
                null
            } else {
                // The cast checks only g_2, not its type argument. A different type yields null.
                method.invoke(null) as? g_2<RegistryOwner>
            }
        } catch (_: Throwable) {
            null
        }
    }
}

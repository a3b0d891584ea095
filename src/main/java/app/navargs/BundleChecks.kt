package app.navargs

import android.os.Bundle

/** The checks of the navigation arguments' fromBundle (as Safe Args writes them). */
object BundleChecks {
    /**
     * Whether [bundle] (the parameter [parameterName] of fromBundle) holds [key]; the bundle reads
     * its values with the class loader of [argsClass].
     */
    @JvmStatic
    fun hasArgument(bundle: Bundle, parameterName: String, argsClass: Class<*>, key: String): Boolean {
        bundle.setClassLoader(argsClass.classLoader)
        return bundle.containsKey(key)
    }
}

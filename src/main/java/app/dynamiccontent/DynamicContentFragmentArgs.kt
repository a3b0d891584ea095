/*
 * Reads the dynamic content screen's navigation arguments from a Bundle into an immutable value
 * object, checking each key on its own. Only pageName is required, and its absence throws. The
 * other keys fall back to null, -1 or false when they are absent.
 */
package app.dynamiccontent

import android.os.Bundle
import androidx.navigation.NavArgs

data class DynamicContentFragmentArgs(
    val pageName: String?,
    val contentId: String?,
    val title: String?,
    val dateMillis: Long,
    val asDialog: Boolean
) : NavArgs {
    companion object {

        /**
         * Converts android.os.Bundle to DynamicContentFragmentArgs
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): DynamicContentFragmentArgs {
            // Set before any read so that parcelled values in the bundle are loaded with this
            // class's loader.
            bundle.setClassLoader(DynamicContentFragmentArgs::class.java.classLoader)
            val __pageName: String?
            if (bundle.containsKey("pageName")) {
                __pageName = bundle.getString("pageName")
            } else {
                // A present key holding null is accepted as pageName; only an absent key fails.
                throw IllegalArgumentException("Required argument \"pageName\" is missing and does not have an android:defaultValue")
            }
            val __contentId: String?
            if (bundle.containsKey("contentId")) {
                __contentId = bundle.getString("contentId")
            } else {
                __contentId = null
            }
            val __title: String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
            } else {
                __title = null
            }
            val __dateMillis: Long
            if (bundle.containsKey("dateMillis")) {
                __dateMillis = bundle.getLong("dateMillis")
            } else {
                // An absent dateMillis becomes -1, so a stored value of -1 cannot be told apart
                // from no value.
                __dateMillis = -1L
            }
            val __asDialog: Boolean
            if (bundle.containsKey("asDialog")) {
                __asDialog = bundle.getBoolean("asDialog")
            } else {
                __asDialog = false
            }
            return DynamicContentFragmentArgs(
                pageName = __pageName,
                contentId = __contentId,
                title = __title,
                dateMillis = __dateMillis,
                asDialog = __asDialog
            )
        }
    }
}

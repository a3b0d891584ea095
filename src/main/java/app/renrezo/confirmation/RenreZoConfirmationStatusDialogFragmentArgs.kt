/*
 * Reads the navigation argument renreZoConfirmationId from a Bundle into a typed NavArgs object,
 * failing when it is absent.
 */
package app.renrezo.confirmation

import android.os.Bundle
import androidx.navigation.NavArgs

data class RenreZoConfirmationStatusDialogFragmentArgs(
    val renreZoConfirmationId: String
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): RenreZoConfirmationStatusDialogFragmentArgs {
            // The class loader is set before any read so the bundle's values are resolved with
            // this class's loader.
            bundle.classLoader = RenreZoConfirmationStatusDialogFragmentArgs::class.java.classLoader
            // A missing key and a key present with a null value throw separate
            // IllegalArgumentExceptions, because the argument has no default.
            if (!bundle.containsKey("renreZoConfirmationId")) {
                throw IllegalArgumentException("Required argument \"renreZoConfirmationId\" is missing and does not have an android:defaultValue")
            }
            return RenreZoConfirmationStatusDialogFragmentArgs(
                bundle.getString("renreZoConfirmationId")
                    ?: throw IllegalArgumentException("Argument \"renreZoConfirmationId\" is marked as non-null but was passed a null value.")
            )
        }
    }
}

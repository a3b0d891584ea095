/*
 * Builds the dimension dialog's payload argument from a navigation Bundle. fromBundle assigns the
 * class loader, requires the key, checks that the payload class is Parcelable or Serializable,
 * reads the value and rejects null, throwing on any failure rather than using a default.
 */
package app.navargs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.galronia.app.product.detail.model.VariantDimensionNavArgs
import java.io.Serializable

/**
 *  @param variantDimensionNavArgs VariantDimensionNavArgs payload to be provided to the dimension dialog
 */
data class VariantDimensionDialogFragmentArgs(
    val variantDimensionNavArgs: VariantDimensionNavArgs
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VariantDimensionDialogFragmentArgs {
            // Assigned before any read so the payload's class resolves through this app's class
            // loader.
            bundle.classLoader = VariantDimensionDialogFragmentArgs::class.java.classLoader
            val __variantDimensionNavArgs : VariantDimensionNavArgs?
            if (bundle.containsKey("variantDimensionNavArgs")) {
                // Tests the declared payload class, so the result never depends on what the bundle
                // holds.
                if (Parcelable::class.java.isAssignableFrom(VariantDimensionNavArgs::class.java) ||
                        Serializable::class.java.isAssignableFrom(VariantDimensionNavArgs::class.java)) {
                    // A stored null passes this cast and is rejected below; a value of an
                    // unrelated type throws ClassCastException.
                    __variantDimensionNavArgs = bundle.get("variantDimensionNavArgs") as VariantDimensionNavArgs?
                } else {
                    throw UnsupportedOperationException(VariantDimensionNavArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__variantDimensionNavArgs == null) {
                    throw IllegalArgumentException("Argument \"variantDimensionNavArgs\" is marked as non-null but was passed a null value.")
                }
            } else {throw IllegalArgumentException("Required argument \"variantDimensionNavArgs\" is missing and does not have an android:defaultValue")}
            // Reached only when the key was present and held a non-null value.
            return VariantDimensionDialogFragmentArgs(__variantDimensionNavArgs)
        }
    }
}

/*
 * Holds the stock-reminder dialog's single required navigation argument and rebuilds it from a
 * Bundle. Reading fails with an exception when the value is missing, null, or of a type a Bundle
 * cannot carry.
 */
package app.renrezo

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import de.galronia.app.renrezo.model.VariantForRenreZo

import java.io.Serializable

data class RegisterForRenreZoDialogFragmentArgs (
    val variantForRenreZo: VariantForRenreZo,
): NavArgs {
    override fun toString() = "RegisterForRenreZoDialogFragmentArgs(" + "variantForRenreZo=" +
            variantForRenreZo + ")"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterForRenreZoDialogFragmentArgs {
            // Sets the class loader before reading so the bundle can unparcel the app's own
            // VariantForRenreZo class.
            bundle.classLoader = RegisterForRenreZoDialogFragmentArgs::class.java.classLoader
            val __variantForRenreZo : VariantForRenreZo?
            if (bundle.containsKey("variantForRenreZo")) {
                // The check is on the declared class, not the stored value, so for a given build
                // it either always passes or always throws.
                if (Parcelable::class.java.isAssignableFrom(VariantForRenreZo::class.java) ||
                        Serializable::class.java.isAssignableFrom(VariantForRenreZo::class.java)) {
                    __variantForRenreZo = bundle.get("variantForRenreZo") as VariantForRenreZo?
                } else {
                    throw UnsupportedOperationException(VariantForRenreZo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key stored with a null value is rejected here, apart from the missing-key case
                // below.
                if (__variantForRenreZo == null) {
                    throw IllegalArgumentException("Argument \"variantForRenreZo\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"variantForRenreZo\" is missing and does not have an android:defaultValue")
            }
            return RegisterForRenreZoDialogFragmentArgs(__variantForRenreZo)
        }
    }
}

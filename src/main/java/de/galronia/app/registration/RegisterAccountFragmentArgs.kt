/*
 * Rebuilds the arguments of the account registration screen from a navigation Bundle. fromBundle
 * reads customerIdentifier, isFromBasket and isFromAccount by key, throws on a missing or null
 * required value, and falls back to false for isFromAccount only.
 */
package de.galronia.app.registration

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.galronia.app.model.CustomerIdentifierNavArgs
import java.io.Serializable

data class RegisterAccountFragmentArgs(
    val customerIdentifier: CustomerIdentifierNavArgs,
    val isFromBasket: Boolean,
    val isFromAccount: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterAccountFragmentArgs {
            // Set before any read so that a Parcelable or Serializable argument can be
            // unmarshalled with classes from this class's own class loader.
            bundle.classLoader = RegisterAccountFragmentArgs::class.java.classLoader
            val __customerIdentifier : CustomerIdentifierNavArgs?
            if (bundle.containsKey("customerIdentifier")) {
                // The check runs on the declared type, not on the stored value. If the type were
                // neither Parcelable nor Serializable, reading would fail with
                // UnsupportedOperationException even when the key is present.
                if (Parcelable::class.java.isAssignableFrom(CustomerIdentifierNavArgs::class.java) ||
                        Serializable::class.java.isAssignableFrom(CustomerIdentifierNavArgs::class.java)) {
                    __customerIdentifier = bundle.get("customerIdentifier") as CustomerIdentifierNavArgs?
                } else {
                    throw UnsupportedOperationException(CustomerIdentifierNavArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__customerIdentifier == null) {
                    throw IllegalArgumentException("Argument \"customerIdentifier\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"customerIdentifier\" is missing and " +
                        "does not have an android:defaultValue")
            }
            // isFromBasket has no default, so a missing key throws. The key check has to come
            // first because getBoolean alone returns false for an absent key.
            if (!bundle.containsKey("isFromBasket")) {
                throw IllegalArgumentException("Required argument \"isFromBasket\" is missing and does " +
                        "not have an android:defaultValue")
            }
            val __isFromBasket = bundle.getBoolean("isFromBasket")
            val __isFromAccount : Boolean
            // An absent isFromAccount becomes false, which matches the constructor default.
            if (bundle.containsKey("isFromAccount")) {
                __isFromAccount = bundle.getBoolean("isFromAccount")
            } else {
                __isFromAccount = false
            }
            return RegisterAccountFragmentArgs(__customerIdentifier, __isFromBasket, __isFromAccount)
        }
    }
}

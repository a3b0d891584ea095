/*
 * Reads the single required argument of the feature-not-available screen from a navigation Bundle.
 * fromBundle fails with an exception instead of returning partial arguments. A missing key, a null
 * value, or a type that is neither Parcelable nor Serializable each throw a different exception.
 */
package app.galrevik

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import de.galronia.app.common.featurenotimplemented.FeatureNotImplementedType
import java.io.Serializable

public data class FeatureNotAvailableFragmentArgs(
    public val featureNotImplementedType: FeatureNotImplementedType,
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): FeatureNotAvailableFragmentArgs {
            // The class loader is set so that unparcelling can resolve the argument's class.
            bundle.setClassLoader(FeatureNotAvailableFragmentArgs::class.java.getClassLoader())
            val `featureNotImplementedType`:
                FeatureNotImplementedType
            if (bundle.containsKey("featureNotImplementedType")) {
                // This is a reflection check on the declared type. Enums pass because every enum
                // is Serializable.
                if (Parcelable::class.java.isAssignableFrom(FeatureNotImplementedType::class.java)
                    || Serializable::class.java.isAssignableFrom(FeatureNotImplementedType::class.java)) {
                    // A key that is present but holds null throws IllegalArgumentException,
                    // because the field is non-null.
                    `featureNotImplementedType` = bundle.get("featureNotImplementedType") as FeatureNotImplementedType?
                            ?: throw IllegalArgumentException("Argument \"featureNotImplementedType\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(FeatureNotImplementedType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // There is no default value, so an absent key always fails.
                throw IllegalArgumentException("Required argument \"featureNotImplementedType\" is missing and does not have an android:defaultValue")
            }
            return FeatureNotAvailableFragmentArgs(`featureNotImplementedType`)
        }
    }
}

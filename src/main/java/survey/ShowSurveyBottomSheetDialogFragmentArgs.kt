/*
 * Recovers the survey bottom sheet's single argument, a ShowSurveyNavigationParameter, from a
 * navigation Bundle and compares instances by that value. fromBundle requires the key to exist and
 * hold a non-null value, throwing IllegalArgumentException otherwise. A built instance therefore
 * always carries a parameter.
 */
package survey

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyNavigationParameter
import java.io.Serializable

public class ShowSurveyBottomSheetDialogFragmentArgs(
    public val showSurveyNavigationParameter: ShowSurveyNavigationParameter
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ShowSurveyBottomSheetDialogFragmentArgs) return false
        if (showSurveyNavigationParameter != other.showSurveyNavigationParameter) return false
        return true
    }

    override fun hashCode(): Int {
        // Hash and equality both rest on the one parameter, so equal instances hash alike.
        return showSurveyNavigationParameter.hashCode()
    }

    override fun toString(): String {
        return "ShowSurveyBottomSheetDialogFragmentArgs(" +
                "showSurveyNavigationParameter=$showSurveyNavigationParameter" +
                ")"
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): ShowSurveyBottomSheetDialogFragmentArgs {
            // The class loader is set before reading so that a Parcelable parameter can be
            // recreated from this class's loader.
            bundle.classLoader = ShowSurveyBottomSheetDialogFragmentArgs::class.java.classLoader
            val __showSurveyNavigationParameter : ShowSurveyNavigationParameter?
            if (bundle.containsKey("showSurveyNavigationParameter")) {
                // The check looks at the declared parameter class, so it gives the same answer on
                // every call. The value is read untyped and then cast, so a value of another type
                // under the key throws ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(ShowSurveyNavigationParameter::class.java)
                        ||
                        Serializable::class.java.isAssignableFrom(ShowSurveyNavigationParameter::class.java)) {
                    __showSurveyNavigationParameter = bundle.get("showSurveyNavigationParameter")
                            as ShowSurveyNavigationParameter?
                } else {
                    throw UnsupportedOperationException(ShowSurveyNavigationParameter::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null fails here, with a message separate from
                // the missing-key case below.
                if (__showSurveyNavigationParameter == null) {
                    throw IllegalArgumentException("Argument \"showSurveyNavigationParameter\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"showSurveyNavigationParameter\" is missing and does not have an android:defaultValue")
            }
            // Reached only with a non-null value, which passes straight to the non-null
            // constructor parameter.
            return ShowSurveyBottomSheetDialogFragmentArgs(__showSurveyNavigationParameter)
        }
    }
}

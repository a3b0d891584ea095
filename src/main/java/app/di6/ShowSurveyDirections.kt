/*
 * Carries a ShowSurveyNavigationParameter to the survey bottom sheet dialog fragment through its
 * global navigation action. The arguments getter builds a new Bundle each time and stores the
 * parameter under the key showSurveyNavigationParameter, not the property name, as a Parcelable or
 * Serializable. Equality and hashCode depend on the parameter alone.
 */
package app.di6

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import de.galronia.app.R
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyNavigationParameter
import java.io.Serializable

class ShowSurveyDirections(
    val navigationParameter: ShowSurveyNavigationParameter
) : NavDirections {

    override val actionId: Int = R.id.action_global_showSurveyBottomSheetDialogFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Which put method runs depends on the declared class of
            // ShowSurveyNavigationParameter, so all instances take the same path. Parcelable is
            // tried first, and a type implementing neither interface makes arguments throw on
            // every read.
            if (Parcelable::class.java.isAssignableFrom(ShowSurveyNavigationParameter::class.java)) {
                result.putParcelable("showSurveyNavigationParameter", this.navigationParameter as
        Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ShowSurveyNavigationParameter::class.java)) {
                result.putSerializable("showSurveyNavigationParameter", this.navigationParameter as
        Serializable)
            } else {
                throw UnsupportedOperationException(ShowSurveyNavigationParameter::class.java.name +
        " must implement Parcelable or Serializable or must" +
        " be an Enum.")
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ShowSurveyDirections

        if (navigationParameter != other.navigationParameter) return false

        return true
    }

    override fun hashCode(): Int {
        var result = navigationParameter.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionGlobalShowSurveyBottomSheetDialogFragment(showSurveyNavigationParameter=$navigationParameter)"
    }
}

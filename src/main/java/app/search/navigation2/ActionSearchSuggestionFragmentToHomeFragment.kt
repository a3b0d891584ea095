/*
 * Builds the navigation action from search suggestions to the home screen. It passes
 * isOpenFromAccount and an optional destination tab in a Bundle that is built anew on each read.
 */
package app.search.navigation2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.galronia.app.R
import de.galronia.app.home.model.HomeTabType
import java.io.Serializable

internal data class ActionSearchSuggestionFragmentToHomeFragment(
    val isOpenFromAccount: Boolean = false,
    val destinationTab: HomeTabType?
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_searchSuggestionFragment_to_homeFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putBoolean("isOpenFromAccount", this.isOpenFromAccount)
            // A null destinationTab is still written under its key. If HomeTabType is neither
            // Parcelable nor Serializable, the key is left out instead of throwing.
            if (Parcelable::class.java.isAssignableFrom(HomeTabType::class.java)) {
                result.putParcelable("destinationTab", this.destinationTab as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(HomeTabType::class.java)) {
                result.putSerializable("destinationTab", this.destinationTab as Serializable?)
            }
            return result
        }
}

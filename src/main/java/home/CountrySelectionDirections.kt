package home

import android.os.Bundle
import androidx.navigation.NavDirections
import de.galronia.app.R

/** From the home screen to the country selection dialog; it takes no arguments. */
class CountrySelectionDirections : NavDirections {
    override val actionId: Int = R.id.action_homeFragment_to_countrySelectionDialogFragment

    override val arguments: Bundle
        get() = Bundle()
}

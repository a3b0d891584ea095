package teaser

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The teaser screen's argument, as TeaserStreamDirections puts it: the index of the tapped show
 * among the upcoming shows.
 */
data class TeaserStreamFragmentArgs(val selectedStreamIndex: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TeaserStreamFragmentArgs =
            TeaserStreamFragmentArgs(bundle.getInt("selectedStreamIndex"))
    }
}

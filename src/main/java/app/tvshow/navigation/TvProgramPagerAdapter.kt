package app.tvshow.navigation

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.h_2
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.tvshow.model.TvProgramNavigationOrigin

/**
 * Keeps the channel list and navigation origin as given; only the fragment manager goes to the
 * superclass.
 */
class TvProgramPagerAdapter(
    val tvChannels: List<TvChannel>,
    val tvProgramNavigationOrigin: TvProgramNavigationOrigin,
    fragmentManager: FragmentManager
) : h_2(fragmentManager) {

    // one page per channel
    override fun c(): Int = tvChannels.size
}

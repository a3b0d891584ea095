/*
 * Supplies one schedule page per channel. getItem builds a new TvScheduleFragment2 from the
 * channel at that position and the shared navigation origin. getPageTitle maps the same channel to
 * its tab label. Only the current page is resumed.
 */
package app.tvshow.navigation

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.tvschedule.TvScheduleFragment2
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.tvshow.model.TvProgramNavigationOrigin

class TvProgramPagerAdapter(
    val tvChannels: List<TvChannel>,
    val tvProgramNavigationOrigin: TvProgramNavigationOrigin,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    // one page per channel
    override fun getCount(): Int = tvChannels.size

    /** The channel's schedule page, with the arguments TvScheduleFragment2 reads. */
    override fun getItem(position: Int): Fragment = TvScheduleFragment2().apply {
        // position indexes tvChannels directly, so a position at or past getCount() throws
        // IndexOutOfBoundsException.
        arguments = bundleOf(
            "tvChannel" to tvChannels[position],
            "arg_tv_program_navigation_origin" to tvProgramNavigationOrigin,
        )
    }

    /**
     * The when has no else branch, so it must name every TvChannel value; a new channel needs a
     * label here before this compiles.
     */
    override fun getPageTitle(position: Int): CharSequence = when (tvChannels[position]) {
        TvChannel.HSE24 -> "HSE"
        TvChannel.HSE24EXTRA -> "HSE Extra"
        TvChannel.HSE24TREND -> "HSE Trend"
    }
}

/*
 * Pages through the live TV channels in a ViewPager2, with one player fragment per channel. Pages
 * are owned by the host fragment's child fragment manager and follow its view lifecycle, so the
 * adapter must be built after that view exists.
 */
package app.view.adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.media3.ui.PlayerView.ControllerVisibilityListener
import de.galronia.app.common.player.model.PlayerMediaSource
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.livetv.LiveTvFragment
import de.galronia.app.livetv.LiveTvPlayerFragment

class LiveTvPagerAdapter(fragment: LiveTvFragment, val onPlayerControlsVisibilityChangedListener: ControllerVisibilityListener) : FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {
    override fun getItemCount(): Int = TvChannel.channels.size

    override fun createFragment(position: Int): Fragment {
        val tvChannel = TvChannel.channels[position]

        return LiveTvPlayerFragment().also {
            // Each page streams its channel live over HLS, and all pages share the single
            // controls-visibility listener.
            it.arguments = bundleOf("tvChannel" to tvChannel, "mediaSource" to PlayerMediaSource.HLS, "isLive" to true)
            it.playerSession = onPlayerControlsVisibilityChangedListener
        }
    }
}

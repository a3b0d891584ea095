package de.galronia.app.livetv

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.navigation.navigateWithDirections
import app.tvschedule.ActionHomeToTvProgram
import androidx.viewpager2.widget.ViewPager2
import app.livetv.LiveTvFragmentArgs
import app.ui.binding.TabbedPagerBinding
import app.ui.binding.ToolbarBinding
import app.view.adapter.LiveTvPagerAdapter
import androidx.media3.ui.PlayerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import de.galronia.app.R
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.ixbero.model.IxbeRoNavArgs
import de.galronia.app.onair.OnAirIxbeRoFragment
import de.galronia.app.tvshow.LiveTvShowViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Home's Live TV page: the title, time and presenter of the show on air on the channel
 * ([TvShowHeadlineCollector]) above the channel pager
 * (TvShowHeadlineCollector, LiveTvPlayerFragment, LiveTvPagerAdapter, TvChannelCollector): the
 * pager holds a player (LiveTvPlayerFragment) a channel; swiping to another page switches the
 * channel (LiveTvShowViewModel.updateTvChannel), whose on-air show, on-air products (OnAirIxbeRoFragment)
 * and TV schedule the page then shows.
 */
class LiveTvFragment : Fragment(R.layout.fragment_live_tv) {

    var binding: TabbedPagerBinding? = null

    /** The channel the page opens on (the navigation argument, HSE24 by default). */
    private val channel: TvChannel by lazy { LiveTvFragmentArgs.fromBundle(arguments ?: Bundle()).tvChannel }

    val liveTvShowViewModel: LiveTvShowViewModel by viewModel { parametersOf(channel) }

    /** The pager position of the channel the page shows (set by TvChannelCollector). */
    var selectedChannelIndex = 0

    /** A page of the pager selected: its channel becomes the page's channel. */
    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            TvChannel.channels.getOrNull(position)?.let { liveTvShowViewModel.updateTvChannel(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = TabbedPagerBinding(
            view as LinearLayout,
            view.findViewById<MaterialButton>(R.id.action_button),
            null, null, null, null,
            ToolbarBinding.bind(view.findViewById<Toolbar>(R.id.header_layout)),
            null,
            view.findViewById<CircularProgressIndicator>(R.id.progress_indicator),
            view.findViewById<ScrollView>(R.id.scroll_view),
            null,
            view.findViewById<TextView>(R.id.title_text),
            view.findViewById<TextView>(R.id.subtitle_text),
            view.findViewById<ViewPager2>(R.id.view_pager),
        )
        this.binding = binding
        // One player page a channel; the page opens on this page's channel.
        binding.viewPager.adapter = LiveTvPagerAdapter(this, PlayerView.ControllerVisibilityListener { })
        binding.viewPager.setCurrentItem(TvChannel.channels.indexOf(currentChannel).coerceAtLeast(0), false)
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        // The TV schedule of the page's channel (LiveTvShowViewModel.onTvScheduleClick tracks the click).
        binding.actionButton.apply {
            text = getString(R.string.live_tv_tv_schedule_button)
            isVisible = true
            setOnClickListener { navigateToTvSchedule() }
        }

        val headlineCollector = TvShowHeadlineCollector(this)
        liveTvShowViewModel.observeTvShowHeadline(viewLifecycleOwner) { headline ->
            viewLifecycleOwner.lifecycleScope.launch { headlineCollector.emit(headline) }
        }
        // The on-air product slider of the page's channel; TvChannelCollector hands it each channel.
        if (childFragmentManager.findFragmentByTag(OnAirIxbeRoFragment::class.java.simpleName) == null) {
            val args = IxbeRoNavArgs.OnAir(getString(R.string.currently_on_air), currentChannel, null, true)
            childFragmentManager.beginTransaction()
                .replace(R.id.on_air_products_container, OnAirIxbeRoFragment().apply { arguments = bundleOf("product_tiles_fragment_args" to args) },
                    OnAirIxbeRoFragment::class.java.simpleName)
                .commitNow()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            collectTvChannelState(viewLifecycleOwner, liveTvShowViewModel.tvChannelFlow, this@LiveTvFragment)
        }
        // Each channel the page shows (the first and each one swiped to) loads its on-air show.
        liveTvShowViewModel.collectTvChannelFlow(viewLifecycleOwner) { tvChannel ->
            liveTvShowViewModel.getLatestTvShowByTvChannel(tvChannel)
        }
    }

    /** The channel the page shows now. */
    private val currentChannel: TvChannel get() = liveTvShowViewModel.tvChannelFlow.value ?: channel

    /** Opens the TV schedule on this page's channel (the Home destination's ActionHomeToTvProgram). */
    fun navigateToTvSchedule() {
        val channel = currentChannel
        binding?.actionButton?.let { liveTvShowViewModel.onTvScheduleClick(channel, it.text) }
        findNavController().navigateWithDirections(ActionHomeToTvProgram(channel))
    }

    override fun onDestroyView() {
        binding?.viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        binding = null
        super.onDestroyView()
    }
}

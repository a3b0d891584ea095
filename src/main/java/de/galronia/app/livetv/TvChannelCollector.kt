/*
 * Reacts to each non-null selected channel by adjusting the scroll view, handing the channel to
 * the live TV view model and, after a debounce delay, retargeting the embedded on-air products
 * fragment and paging the view pager to it. Null emissions are ignored. The delayed work runs in
 * the fragment's view lifecycle scope, so it is cancelled with the view.
 */
package de.galronia.app.livetv

import de.galronia.app.R
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope
import app.ui.DefaultDebounce
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.onair.OnAirIxbeRoFragment
import de.galronia.app.ixbero.model.IxbeRoNavArgs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TvChannelCollector(val scope: CoroutineScope, val fragment: LiveTvFragment): FlowCollector<TvChannel?> {

    override suspend fun emit(channel: TvChannel?) {
        channel?.let {

            // The comparison runs before selectChannel below: a new channel scrolls to the top,
            // while re-emitting the current one restores the saved scrollPosition, each after 500
            // ms.
            if (fragment.liveTvShowViewModel.currentChannel.value != channel) {
                fragment.binding?.scrollView?.let {
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        delay(500)
                        it.scrollTo(
                            0,
                            0
                        )
                    }
                }
            } else {
                fragment.binding?.scrollView?.let {
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        delay(500)
                        it.scrollTo(
                            0,
                            fragment.liveTvShowViewModel.scrollPosition
                        )
                    }
                }
            }

            fragment.liveTvShowViewModel.selectChannel(channel)

            // The ordinal doubles as the pager page index, e.g. ordinal 2 selects the third page.
            val position = channel.ordinal
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                delay(DefaultDebounce.debounceDuration)
                fragment.liveTvShowViewModel.onAirTilesState.value = null
                val onAirProductsTilesFgt =
                    fragment.childFragmentManager.findFragmentByTag(OnAirIxbeRoFragment::class.java.simpleName)
                // The tag lookup only checks presence; the instance to update comes from the
                // container id and must be an OnAirIxbeRoFragment.
                if (onAirProductsTilesFgt != null) {
                    (fragment.childFragmentManager.findFragmentById(R.id.on_air_products_container) as? OnAirIxbeRoFragment)?.let {
                        // Only an actual channel change hides the list and shows the loading
                        // indicator.
                        if (channel != it.onAirViewModel.channel) {
                            it.binding?.recyclerView?.visibility = View.INVISIBLE
                            it.binding?.loadingIndicator?.visibility = View.VISIBLE
                        }
                        val model = it.onAirViewModel
                        // Polling is stopped and cleared before the channel and OnAir nav args
                        // switch, then restarted; other nav arg kinds stay untouched.
                        model.pollingJob?.cancel()
                        model.pollingJob = null
                        model.channel = channel
                        (model.navArgs as? IxbeRoNavArgs.OnAir)?.let { onAirNavArgs ->
                            model.navArgs = IxbeRoNavArgs.OnAir(
                                onAirNavArgs.title,
                                channel,
                                onAirNavArgs.startDate,
                                onAirNavArgs.isLive
                            )
                        }
                        model.restartPolling()
                    }
                }

                fragment.liveTvShowViewModel.updateTvChannel(channel)

                fragment.binding?.viewPager?.let {
                    // Detaching the page change callback keeps the programmatic page switch from
                    // firing it; it is reattached right after.
                    it.unregisterOnPageChangeCallback(fragment.pageChangeCallback)
                    it.setCurrentItem(
                        position,
                        true
                    )
                    it.registerOnPageChangeCallback(fragment.pageChangeCallback)
                }
            }

            // Updated at once, ahead of the delayed pager move.
            fragment.selectedChannelIndex = channel.ordinal
        }
    }
}

/*
 * Forwards each value of a channel StateFlow to a TvChannelCollector bound to the given fragment.
 */
package de.galronia.app.livetv

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow
import de.galronia.app.domain.tvshow.model.TvChannel

suspend fun collectTvChannelState(
    lifecycleOwner: LifecycleOwner,
    flow: StateFlow<TvChannel?>,
    fragment: LiveTvFragment
) {
    // Collection stops below STARTED and restarts on return, when the StateFlow replays its
    // current channel.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        with(this) {
            flow.collect(
                TvChannelCollector(
                    this,
                    fragment
                )
            )
        }
    }
}

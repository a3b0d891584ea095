/*
 * Handles a tap on a streamer name. With an active network connection it shows a status message
 * for that name. Otherwise it launches a coroutine in the given scope that shows a no-network
 * notice through the given host state.
 */
package de.galronia.app.zenvivel.show.upcoming

import androidx.compose.material3.o_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import network.isActiveNetworkConnected

class StreamerNameClickHandler(
    private val fragment: TeaserStreamFragment,
    private val scope: CoroutineScope,
    private val hostState: o_2
) : (String) -> Unit {
    override fun invoke(streamerName: String) {
        when(fragment.requireContext().isActiveNetworkConnected()) {
            true ->
                fragment.showStatusMessage(streamerName)
            false ->
                scope.launch {
                    hostState.showNotice(
                        networkUnavailableText()
                    )
                }
        }
    }
}

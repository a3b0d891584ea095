/*
 * Collects one of two flows for an activity, chosen by kind. With 0, a fullscreen flag is written
 * into a MainActivity's power-save state. With any other value, a TV fullscreen screen view is
 * tracked for the show's channel.
 */
package app.base

import base.BaseActivity
import de.galronia.app.activity.PlayerFullscreenActivity
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tvshow.model.TvShow
import de.galronia.app.main.MainActivity
import kotlinx.coroutines.flow.FlowCollector

class FullscreenStateCollector(
    private val target: BaseActivity,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // kind must match the target's type: 0 needs a MainActivity and any other value needs a
        // PlayerFullscreenActivity, or the cast throws.
        when (kind) {
            0 -> {
                // A null emission returns without touching any state.
                val isFullscreen = value as Boolean? ?: return
                val activity = target as MainActivity
                activity.powerSaveModeViewModel.powerSaveModeState.value = isFullscreen
            }

            else -> {
                val show = value as TvShow? ?: return
                val activity = target as PlayerFullscreenActivity
                val channel = show.tvChannel
                activity.fullScreenViewModel.track(Screen.TvFullScreen(channel))
            }
        }
    }
}

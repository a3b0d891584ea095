/*
 * Applies each emitted value to a UI target chosen by kind: a boolean shows or hides a button, and
 * any other value is cast to Follow and written into the player activity's follow state.
 */
package app.tvschedule

import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import de.galronia.app.domain.zenvivel.common.follow.model.Follow
import kotlinx.coroutines.flow.update
import player.BaseShowPlayerActivity

/**
 * Collects either the visibility of an [ImageButton] (kind 0) or the follow state of a player screen.
 */
class VisibilityFollowCallback(val target: KeyEvent.Callback, val kind: Int) : Ar.e_2<Any?> {
    override suspend fun a(value: Any?) {
        when (kind) {
            0 -> {
                val button = target as ImageButton
                // GONE rather than INVISIBLE, so the hidden button also gives up its layout space.
                button.visibility = if (value as Boolean) View.VISIBLE else View.GONE
            }

            else -> {
                val follow = value as Follow
                val activity = target as BaseShowPlayerActivity
                activity.streamerFollowViewModel.followState.update { follow }
            }
        }
    }
}

/*
 * On a tap, begins a delayed transition on the root layout, applies the activity's constraint set
 * through a, hides pbVideo, and passes onExoplayerClickViewClicked to b on the activity's
 * lifecycleScope; nothing happens while binding is null.
 */
package de.galronia.app.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import transition.TransitionHelper

class PlayerControlsClickListener(val activity: PlayerFullscreenActivity) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        activity.binding?.let { binding ->
            val container = binding.rootLayout
            TransitionHelper.beginDelayedTransition(container, null)
            activity.constraintSet.value.a(container)
            binding.pbVideo.visibility = View.GONE
            activity.lifecycleScope
                .b { activity.onExoplayerClickViewClicked(binding) }
        }
    }
}

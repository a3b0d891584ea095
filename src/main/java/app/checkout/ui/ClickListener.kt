/*
 * Dispatches a view click by kind. Kind 0 reports a basket row removal, kind 1 asks the order
 * summary's checkout model to verify the order on the summary's main dispatcher, and kind 2 runs a
 * labelled action's callback. Any other kind records a minimize on the fullscreen player and then
 * finishes the activity.
 */
package app.checkout.ui

import android.view.View
import de.galronia.app.activity.PlayerFullscreenActivity
import de.galronia.app.checkout.old.OrderSummaryFragment
import app.video.tracking.VideoPlaybackAction
import ui.links.LabelledAction

public class ClickListener(val kind: Int, val target: Any) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The target must have the type its kind expects, or the cast throws
            // ClassCastException.
            when (kind) {
                0 -> {
                    val model = target as BasketViewHolder
                    model.listener.onRemoveClicked()
                }

                1 -> {
                    val model = target as OrderSummaryFragment
                    model.checkoutViewModel.verifyOrder(model.orderSummaryViewModel.mainDispatcher)
                }

                2 -> {
                    val model = target as LabelledAction
                    model.callback.invoke()
                }
                else ->{
                    // The minimize event is tracked before finishWithResult, so it is recorded
                    // while the activity and its player are still open.
                    val model = target as PlayerFullscreenActivity
                    model.trackVideoEvent(VideoPlaybackAction.Minimize, model.exoPlayer.V(), model.exoPlayer.duration)
                    model.finishWithResult()
                }
            }
        }
    }

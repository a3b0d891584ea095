/*
 * Performs one of three click actions chosen by a kind fixed at construction, casting the stored
 * target on each click. Kind 0 dismisses a variant dialog, kind 1 calls V on a modal activity and
 * then finishes it, and any other kind tracks a product click for a fullscreen player.
 */
package app.navargs

import android.view.View
import com.urbanairship.android.layout.ui.ModalActivity
import de.galronia.app.activity.PlayerFullscreenActivity
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.product.detail.fragment.VariantDimensionDialogFragment

/**
 * Handles the click event on view
 */
class OnClickDispatcher : View.OnClickListener {

  private val kind: Int
  private val reference: Any

  constructor(kind: Int, target: Any) : super() {
    this.kind = kind
    this.reference = target
  }

  override fun onClick(view: View?) {
    when(kind) {
      0 -> {
        (reference as VariantDimensionDialogFragment).popBackStackAndDismiss(false)
      }
      1 -> {
        val activity = reference as ModalActivity
        // V runs while the activity is still open, before finish.
        ModalActivity.V(activity)
        activity.finish()
      }
      else -> {
        val instance = reference as PlayerFullscreenActivity
        // The tracked channel is the current one, else the fallback, else a fixed default.
        instance.liveTvShowViewModel.trackProductClick(
          instance.tvChannel.value ?: instance.fallbackTvChannel.value ?: TvChannel.HSE24
        )
      }
    }
  }
}

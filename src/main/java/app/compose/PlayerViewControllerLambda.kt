package app.compose

import androidx.media3.ui.PlayerView

/**
 * Shows or hides the controller of the player view
 */
class PlayerViewControllerLambda : (PlayerView) -> Unit {

  private val showController: Boolean

  constructor(showController: Boolean) : super() {
    this.showController = showController
  }

  /**
   * The choice is fixed at construction, so each call applies the same visibility to the given
   * view.
   */
  override fun invoke(playerView: PlayerView) {
    if (this.showController) {
      playerView.showController()
    } else {
      playerView.hideController()
    }
  }
}

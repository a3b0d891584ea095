/*
 * Routes the result of the full-screen player activity back to the TV show screen. A successful
 * result becomes an OnFullScreenFinished effect for the fragment's view model, an error shows a
 * generic error snackbar on the fragment, and cancellation does nothing.
 */
package de.galronia.app.tvshow

import de.galronia.app.R
import androidx.activity.result.ActivityResultCallback
import de.galronia.app.common.player.model.PlayerFullScreenActivityResultContract
import de.galronia.app.tvshow.model.TvShowEffect
import messages.WishListSnackbarHelper

class FullScreenResultHandler(
    private val fragment: TvShowFragment,
) : ActivityResultCallback<PlayerFullScreenActivityResultContract.Result> {
    override fun onActivityResult(result: PlayerFullScreenActivityResultContract.Result) {
        when (result) {
            is PlayerFullScreenActivityResultContract.Result.Ok -> {
                // The returned player status is passed on unchanged inside the effect, and
                // onNewTvShowEffect decides how to use it.
                val effect = TvShowEffect.OnFullScreenFinished(result.playerStatus)
                fragment.viewModel.onNewTvShowEffect(effect)
            }
            is PlayerFullScreenActivityResultContract.Result.Error -> {
                // string resource id of the error message
                WishListSnackbarHelper.showMessage(R.string.error_something_went_wrong, fragment)
            }
            is PlayerFullScreenActivityResultContract.Result.Canceled -> {
                // no-op
            }
        }
    }
}

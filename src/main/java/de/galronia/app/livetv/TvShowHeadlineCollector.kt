/*
 * Renders a show headline into the live TV fragment: a model fills title and subtitle and hides
 * the spinner, while null clears both texts and shows the spinner. Nothing happens once the
 * binding is gone.
 */
package de.galronia.app.livetv

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import de.galronia.app.tvshow.model.TvShowHeadlineUiModel

class TvShowHeadlineCollector(val fragment: LiveTvFragment): FlowCollector<TvShowHeadlineUiModel?> {
    override suspend fun emit(uiModel: TvShowHeadlineUiModel?) {
        fragment.binding?.let { binding ->
            val subtitleTextView = binding.subtitleText
            val titleTextView = binding.titleText
            val progressIndicator = binding.progressIndicator

            uiModel?.let {
                progressIndicator?.visibility = View.GONE
                titleTextView?.text = uiModel.showTitle
                subtitleTextView?.text = uiModel.timeAndPresenterHeadline
            } ?: kotlin.run {
                progressIndicator?.visibility = View.VISIBLE
                subtitleTextView?.text = ""
                titleTextView?.text = ""
            }
        }
    }
}

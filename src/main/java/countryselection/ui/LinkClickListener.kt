/*
 * Handles a click in one of three ways, chosen by kind, with target and payload cast to the types
 * that kind needs. Kind 0 reports a country row's code to the owning adapter's callback. Kind 1
 * passes a video's URI to the media holder's optional callback. Any other kind handles a consent
 * link according to its type.
 */
package countryselection.ui

import android.view.View
import app.consent.ui.AnalyticsLink
import com.usercentrics.sdk.ui.PredefinedUIDependencyManager
import com.usercentrics.sdk.ui.firstLayer.b_2
import de.galronia.app.countryselection.model.CountryOptionUiModel
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.product.detail.model.ProductDetailUiModel
import media.VideoMediaHolder
import tracking.DefaultAnalyticsTracker

/**
 * Click handlers selected by [kind].
 */
class LinkClickListener(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val holder = target as CountryOptionAdapter.CountryViewHolder
                val model = payload as CountryOptionUiModel
                val callback = holder.adapter.onCountryClicked
                val countryCode = model.countryUiConfiguration.code
                // Same path as the row's own listener in CountryOptionAdapter, so a tap here
                // selects the same country.
                callback.invoke(CountryCode(countryCode))
            }

            1 -> {
                val holder = target as VideoMediaHolder
                val video = payload as ProductDetailUiModel.MediaCarousel.Media.Video
                val callback = holder.onVideoClicked
                // onVideoClicked may be null, and the click then does nothing.
                if (callback != null) {
                    callback.invoke(video.videoUri)
                }
            }

            else -> {
                val viewModel = target as b_2
                val link = payload as AnalyticsLink
                val linkType = link.linkType
                // Read before the type check, although only ordinals 1 and 2 use it.
                val linkId = linkType.d
                when (linkType.ordinal) {
                    0 -> {
                        viewModel.g.b(link.destination)
                        val eventType = link.eventType
                        // Falls back to a new DefaultAnalyticsTracker each time
                        // PredefinedUIDependencyManager.c is null.
                        val analytics = PredefinedUIDependencyManager.c ?: DefaultAnalyticsTracker()
                        analytics.track(eventType)
                    }

                    // Ordinals other than 0, 1 and 2 make the click do nothing.
                    1, 2 -> viewModel.i(linkId)
                }
            }
        }
    }
}

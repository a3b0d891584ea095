/*
 * Describes where a navigation started: two screens with no data, a TV show with channel, optional
 * date and title, or dynamic content.
 */
package de.galronia.app.presentation.ixbero.model

import de.galronia.app.domain.tvshow.model.TvChannel
import java.util.Date

sealed class NavigationSource {

    data object Basket : NavigationSource()

    data object ProductDetail : NavigationSource()

    /**
     * Only the date may be null here, so a TV show source can exist without a known air date.
     */
    data class TvShow(
        val tvChannel: TvChannel,
        val date: Date?,
        val title: String
    ) : NavigationSource()

    data class DynamicContent(
        val contentId: String,
        val title: String,
    ) : NavigationSource()
}

/*
 * Names the home tab to open, tagged by how it was chosen: initial, deeplink or cohort.
 */
package de.galronia.app.model

import de.galronia.app.home.model.HomeTabType
import de.galronia.app.tvshow.model.LiveTvNavigationOrigin

sealed class HomeTabDestination {
    abstract val tabType: HomeTabType

    data class Initial(
        override val tabType: HomeTabType
    ) : HomeTabDestination()

    /**
     * Only deeplinks carry a live TV origin, which stays null when absent.
     */
    data class Deeplink(
        override val tabType: HomeTabType,
        val liveTvNavigationOrigin: LiveTvNavigationOrigin? = null
    ) : HomeTabDestination()

    data class Cohort(
        override val tabType: HomeTabType
    ) : HomeTabDestination()
}

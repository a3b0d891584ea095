/*
 * Turns a navigation tracking event into the screen-name string sent with tracking data. It picks
 * a PropertyScreenName constant and returns that constant's value. mapItem overrides BaseMapper's
 * suspend mapping step, and BaseMapper is built with the injected dispatcher. TV events are split
 * first by event kind and then by station, main-tab events are split by page, and every other
 * event kind maps to one fixed screen name whatever data it carries.
 */
package app.data.wishlist

import com.ixbefen.domain.mapper.BaseMapper

import de.galronia.app.data.tracking.amplitude.model.PropertyScreenName
import de.galronia.app.domain.navigation.model.MainPage
import de.galronia.app.domain.navigation.model.NavigationTrackingInformation
import de.galronia.app.domain.navigation.model.TvStation

import app.mapper3.DefaultDispatcher

/**
 * Maps [NavigationTrackingInformation] to the screen name used for tracking.
 */
class NavigationScreenNameMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<NavigationTrackingInformation, String>(defaultDispatcher) {

    override suspend fun mapItem(item: NavigationTrackingInformation): String {
        // This when and the nested ones are used as expressions with no else branch, so they must
        // cover every event subtype and enum constant. Adding a new subtype, station or page
        // therefore fails compilation until a screen name is chosen here. The chosen constant's
        // value is read once, after the outer when.
        return when (item) {
            is NavigationTrackingInformation.Tv.TvSchedule -> {
                // The same three stations appear for schedule and live TV but map to different
                // constants: HSE gives TV_PROGRAM_HSE_CLASSIC here and TV_LIVE_HSE in the LiveTv
                // branch.
                when (item.tvStation) {
                    TvStation.HSE_EXTRA -> {
                        PropertyScreenName.TV_PROGRAM_HSE_EXTRA
                    }
                    TvStation.HSE -> {
                        PropertyScreenName.TV_PROGRAM_HSE_CLASSIC
                    }
                    TvStation.PREMIUM_TREND -> {
                        PropertyScreenName.TV_PROGRAM_HSE_TREND
                    }
                }
            }
            is NavigationTrackingInformation.Tv.LiveTv -> {
                when (item.tvStation) {
                    TvStation.HSE_EXTRA -> {
                        PropertyScreenName.TV_LIVE_HSE_EXTRA
                    }
                    TvStation.HSE -> {
                        PropertyScreenName.TV_LIVE_HSE
                    }
                    TvStation.PREMIUM_TREND -> {
                        PropertyScreenName.TV_LIVE_HSE_TREND
                    }
                }
            }
            is NavigationTrackingInformation.Main -> {
                when (item.page) {
                    MainPage.HOME -> {
                        PropertyScreenName.HOME
                    }
                    MainPage.SEARCH -> {
                        PropertyScreenName.SEARCH
                    }
                    // The checkout page is reported under the CART screen name.
                    MainPage.CHECKOUT -> {
                        PropertyScreenName.CART
                    }
                    MainPage.WISHLIST -> {
                        PropertyScreenName.WISHLIST
                    }
                    MainPage.ACCOUNT -> {
                        PropertyScreenName.ACCOUNT
                    }
                }
            }
            is NavigationTrackingInformation.Posts.SeeAllClick -> {
                PropertyScreenName.POST_FEED
            }
            is NavigationTrackingInformation.Filter -> {
                PropertyScreenName.CATALOG_CATEGORY
            }
            is NavigationTrackingInformation.QuickLink.TvProgram -> {
                // Quick links are mapped without reading any station, so they resolve to the HSE
                // constants, the same ones TvSchedule and LiveTv produce for TvStation.HSE.
                PropertyScreenName.TV_PROGRAM_HSE_CLASSIC
            }
            is NavigationTrackingInformation.QuickLink.LiveTv -> {
                PropertyScreenName.TV_LIVE_HSE
            }
            is NavigationTrackingInformation.QuickLink.Categories -> {
                // Shares CATALOG_CATEGORY with Filter, so these two events produce identical
                // screen names.
                PropertyScreenName.CATALOG_CATEGORY
            }
            is NavigationTrackingInformation.QuickLink.LiveTvMessage -> {
                PropertyScreenName.OVERLAY
            }
            is NavigationTrackingInformation.Teaser.NavigateToLiveShow -> {
                PropertyScreenName.PLAYER
            }
            is NavigationTrackingInformation.Brand -> {
                PropertyScreenName.SEARCH_RESULTS
            }
        }.value
    }
}

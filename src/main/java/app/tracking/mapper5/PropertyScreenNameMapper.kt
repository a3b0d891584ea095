/*
 * Gives each supported Screen a PropertyScreenName for tracking, a finer split than
 * PropertyPageTypeMapper's page types. Most screens get a dedicated name, Login is split by its
 * isFromAccount flag, and the five TV screens are split further per channel. mapItem is one when
 * over the screen's runtime type, with a nested when for SearchResults and per-channel whens keyed
 * on the channel's ordinal. Unlisted screens hit the else and throw.
 */
package app.tracking.mapper5

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.PropertyScreenName
import de.galronia.app.domain.tracking.screen.Screen

class PropertyScreenNameMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<Screen, PropertyScreenName>(defaultDispatcher) {
    override suspend fun mapItem(param: Screen): PropertyScreenName {
        // Some names are shared: Shake reports PRODUCT_DETAIL like ProductView, and Catalog and
        // SearchResults.CatalogCampaign both give CATALOG_CAMPAIGN. Categories,
        // DashboardCategories and SearchResults.CatalogCategory all give CATALOG_CATEGORY. Unlike
        // the page-type mapper, both CountrySelection cases report COUNTRY_SELECTION and SearchTab
        // gets its own SEARCH_TAB. Any Screen subtype with no branch throws
        // IllegalArgumentException carrying the screen's text form.
        return when (param) {
            is Screen.Account -> PropertyScreenName.ACCOUNT
            is Screen.ChangeEmail -> PropertyScreenName.CHANGE_EMAIL
            is Screen.ChangePassword -> PropertyScreenName.CHANGE_PASSWORD
            is Screen.Help -> PropertyScreenName.HELP
            is Screen.InvoiceDetail -> PropertyScreenName.INVOICE_DETAIL
            is Screen.Invoices -> PropertyScreenName.INVOICE_HISTORY
            is Screen.NotificationSettings -> PropertyScreenName.NOTIFICATION
            is Screen.OrderDetail -> PropertyScreenName.ORDER_DETAIL
            is Screen.Orders -> PropertyScreenName.ORDER_HISTORY
            is Screen.PersonalData -> PropertyScreenName.PERSONAL_DATA
            is Screen.Registration -> PropertyScreenName.REGISTRATION
            is Screen.ResetPasswordDialog -> PropertyScreenName.RESET_PASSWORD_VIA_EMAIL_ALERT
            is Screen.ResetPasswordMail -> PropertyScreenName.RESET_PASSWORD_VIA_EMAIL
            is Screen.Login -> if (param.isFromAccount) PropertyScreenName.LOGIN else PropertyScreenName.CHECKOUT_LOGIN
            is Screen.AddDeliveryAddress -> PropertyScreenName.ADD_DELIVERY_ADDRESS
            is Screen.ModifyDeliveryAddress -> PropertyScreenName.EDIT_DELIVERY_ADDRESS
            is Screen.ModifyInvoiceAddress -> PropertyScreenName.EDIT_INVOICE_ADDRESS
            is Screen.MyAddresses -> PropertyScreenName.CHECKOUT_SHIPPING_INFO
            is Screen.MyPaymentTypes -> PropertyScreenName.CHECKOUT_PAYMENT_SELECTION
            is Screen.OrderOverview -> PropertyScreenName.ORDER_REVIEW
            is Screen.CheckoutCheckOrder -> PropertyScreenName.ORDER_CONFIRMATION
            is Screen.ShoppingCart -> PropertyScreenName.CART
            is Screen.Wishlist -> PropertyScreenName.WISHLIST
            is Screen.Player -> PropertyScreenName.PLAYER
            is Screen.StreamingShowList -> PropertyScreenName.STREAMS_OVERVIEW
            is Screen.Catalog -> PropertyScreenName.CATALOG_CAMPAIGN
            is Screen.Categories -> PropertyScreenName.CATALOG_CATEGORY
            is Screen.ForceUpdate -> PropertyScreenName.FORCE_UPDATE
            is Screen.CountrySelection -> PropertyScreenName.COUNTRY_SELECTION
            is Screen.Consent -> PropertyScreenName.CONSENT
            is Screen.SearchResults -> {
                // Every NoResults variant collapses to NO_SEARCH_RESULTS whatever catalog kind it
                // belongs to, while screens with results keep a catalog-specific name, and
                // CatalogSearch reports SEARCH_RESULTS rather than a CATALOG_ name. There is no
                // else here, so the compiler requires these cases to cover all SearchResults
                // subtypes.
                when (param) {
                    is Screen.SearchResults.NoResults -> PropertyScreenName.NO_SEARCH_RESULTS
                    is Screen.SearchResults.CatalogSearch -> PropertyScreenName.SEARCH_RESULTS
                    is Screen.SearchResults.CatalogCategory -> PropertyScreenName.CATALOG_CATEGORY
                    is Screen.SearchResults.CatalogBrand -> PropertyScreenName.CATALOG_BRAND
                    is Screen.SearchResults.CatalogCampaign -> PropertyScreenName.CATALOG_CAMPAIGN
                }
            }
            is Screen.CreatorProfile -> PropertyScreenName.CREATOR_PROFILE
            is Screen.PostFeed -> PropertyScreenName.POST_FEED
            is Screen.ProductInformation -> PropertyScreenName.PRODUCT_INFORMATION
            is Screen.ProductView -> PropertyScreenName.PRODUCT_DETAIL
            is Screen.ProductViewEnergyEfficiency -> PropertyScreenName.ENERGY_EFFICIENCY
            is Screen.ProductViewHazards -> PropertyScreenName.PRODUCT_HAZARDS
            is Screen.ProductViewIngredients -> PropertyScreenName.PRODUCT_INGREDIENTS
            is Screen.ProductViewLegals -> PropertyScreenName.PRODUCT_LEGALS
            is Screen.ProductVideoFullScreen -> PropertyScreenName.PRODUCT_DETAIL_LIVE
            // Channel ordinals: 0 = extra, 1 = classic, 2 = trend
            is Screen.TvFullScreen -> when (param.tvChannel.ordinal) {
                // The branch is picked by the channel constant's declaration position, not by its
                // name, so reordering or inserting channel constants changes which name is
                // reported. An ordinal above 2 throws NoWhenBranchMatchedException.
                0 -> PropertyScreenName.TV_LIVE_FULLSCREEN_EXTRA
                // Ordinal 1 yields a name with no CLASSIC suffix, unlike the TvSchedule group.
                1 -> PropertyScreenName.TV_LIVE_FULLSCREEN_HSE
                2 -> PropertyScreenName.TV_LIVE_FULLSCREEN_TREND
                else -> throw NoWhenBranchMatchedException()
            }
            is Screen.LiveTv -> when (param.tvChannel.ordinal) {
                // Uses the same ordinal scheme as TvFullScreen, here choosing the live TV names;
                // ordinal 1 again gets the name without a channel suffix.
                0 -> PropertyScreenName.TV_LIVE_HSE_EXTRA
                1 -> PropertyScreenName.TV_LIVE_HSE
                2 -> PropertyScreenName.TV_LIVE_HSE_TREND
                else -> throw NoWhenBranchMatchedException()
            }
            is Screen.TvSchedule -> when(param.tvChannel.ordinal) {
                0 -> PropertyScreenName.TV_PROGRAM_HSE_EXTRA
                // TvSchedule is the only TV group whose ordinal-1 name ends in CLASSIC.
                1 -> PropertyScreenName.TV_PROGRAM_HSE_CLASSIC
                2 -> PropertyScreenName.TV_PROGRAM_HSE_TREND
                else -> throw NoWhenBranchMatchedException()
            }
            is Screen.TvShow -> when (param.tvChannel.ordinal) {
                // Follows the same ordinal-to-channel pattern as above and selects the show page
                // names.
                0 -> PropertyScreenName.TV_SHOW_HSE_EXTRA
                1 -> PropertyScreenName.TV_SHOW_HSE
                2 -> PropertyScreenName.TV_SHOW_HSE_TREND
                else -> throw NoWhenBranchMatchedException()
            }
            is Screen.TvShowFullScreen -> when (param.tvChannel.ordinal) {
                // Fullscreen show names follow the TvFullScreen naming, with no CLASSIC suffix for
                // ordinal 1.
                0 -> PropertyScreenName.TV_SHOW_FULLSCREEN_EXTRA
                1 -> PropertyScreenName.TV_SHOW_FULLSCREEN_HSE
                2 -> PropertyScreenName.TV_SHOW_FULLSCREEN_TREND
                else -> throw NoWhenBranchMatchedException()
            }
            is Screen.DashboardShop -> PropertyScreenName.HOME
            is Screen.DashboardCategories -> PropertyScreenName.CATALOG_CATEGORY
            is Screen.StaticDynamicContent -> PropertyScreenName.CMS_STATIC
            is Screen.DynamicContentCampaign -> PropertyScreenName.CMS_CAMPAIGN
            is Screen.Shake -> PropertyScreenName.PRODUCT_DETAIL
            is Screen.SearchTab -> PropertyScreenName.SEARCH_TAB
            is Screen.TeaserStream -> PropertyScreenName.TEASER_STREAM
            else -> throw IllegalArgumentException("The screen $param is not supported")
        }
    }
}

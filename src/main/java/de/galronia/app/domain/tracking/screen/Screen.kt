/*
 * Defines the closed set of app screens used for tracking, where each subtype passes a fixed
 * screen name string and a PageType to the Screen constructor. Screens without context are data
 * objects. Screens that need context, such as product SKUs, a TV channel, a show or a title, are
 * data classes whose properties travel alongside the fixed name. Nested sealed classes group
 * variants that share one name and page type, so only matching on the subtype tells them apart.
 * Because Screen is Serializable, serializing any instance also writes all of its properties.
 */
package de.galronia.app.domain.tracking.screen

import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.domain.tvshow.model.TvChannel

import java.io.Serializable
import java.util.Date
import java.util.UUID

/**
 * screenName is open so SearchResults can redeclare it, while pageType is final. Several subtypes
 * share a pageType: ACCOUNT is used by Help, ResetPasswordDialog, ResetPasswordMail, Account and
 * NotificationSettings, so pageType alone does not identify a screen.
 */
sealed class Screen(open val screenName: String, val pageType: PageType) : Serializable {

    /**
     * nullablePageName is not passed to the parent, so screenName stays "catalog_screen" whatever
     * it holds. SearchResults.CatalogCampaign reports the same name and page type.
     */
    data class Catalog(val nullablePageName: String?) : Screen("catalog_screen", pageType = PageType.CATALOG)

    data object ModifyInvoiceAddress : Screen("invoice_address_editing_screen", PageType.MODIFY_INVOICE_ADDRESS)

    data object Invoices : Screen("invoice_history_screen", pageType = PageType.INVOICES)

    data object MyAddresses : Screen("addresses_selection_screen", pageType = PageType.MY_ADDRESSES)

    /**
     * The show name, channel and date are carried only as properties, and the reported name is
     * always TV_SHOW_SCREEN.
     */
    data class TvShow(val showName: String, val tvChannel: TvChannel, val date: Date) : Screen(TV_SHOW_SCREEN, pageType = PageType.TV_SHOW)

    data object MyPaymentTypes : Screen("payment_options_in_checkout_screen", pageType = PageType.MY_PAYMENT_TYPES)

    data object Help : Screen("help_screen", pageType = PageType.ACCOUNT)

    data object Registration : Screen("registration_screen", pageType = PageType.REGISTRATION)

    data object AddDeliveryAddress : Screen("add_delivery_address_screen", pageType = PageType.ADD_DELIVERY_ADDRESS)

    data object StreamingShowList : Screen("home_stream_screen", pageType = PageType.STREAMING_SHOW_LIST)

    /**
     * isFromAccount records the entry point but changes neither the name nor the page type.
     */
    data class Login(val isFromAccount: Boolean) : Screen("login_screen", PageType.LOGIN)

    data object InvoiceDetail : Screen("invoice_detail_screen", pageType = PageType.INVOICE_DETAIL)

    data object PostFeed : Screen("post_feed", pageType = PageType.POST_FEED)

    data object Shake : Screen("shake_product_detail_screen", pageType = PageType.SHAKE_PRODUCT_VIEW)

    data object ModifyDeliveryAddress : Screen("delivery_address_editing_screen", pageType = PageType.MODIFY_DELIVERY_ADDRESS)

    data object ChangeEmail : Screen("account_personal_data_change_email_screen", pageType = PageType.CHANGE_EMAIL)

    data object ResetPasswordDialog : Screen("reset_password_via_email_alert", pageType = PageType.ACCOUNT)

    data object ChangePassword : Screen("account_personal_data_change_password_screen", pageType = PageType.CHANGE_PASSWORD)

    /**
     * FirstAppRun and Modification both report COUNTRY_SELECTION_NAME and COUNTRY_SELECTION, so
     * only the subtype distinguishes them.
     */
    sealed class CountrySelection : Screen(COUNTRY_SELECTION_NAME, PageType.COUNTRY_SELECTION) {
        data object FirstAppRun : CountrySelection()
        data object Modification : CountrySelection()
    }

    data class LiveTv(val tvChannel: TvChannel) : Screen(LIVE_TV_SCREEN_NAME, pageType = PageType.LIVE_TV)

    data object DashboardCategories : Screen("home_categories_screen", pageType = PageType.DASHBOARD_CATEGORIES)

    data object Consent : Screen("consent", PageType.CONSENT)

    data object DashboardShop : Screen("home_shop_screen", pageType = PageType.DASHBOARD_SHOP)

    data object LiveMessage : Screen("live_message_screen", pageType = PageType.LIVE_MESSAGE)

    data object ShoppingCart : Screen("basket_screen", pageType = PageType.SHOPPING_CART)

    data class StaticDynamicContent(val title: String) : Screen(STATIC_CMS_SCREEN, pageType = PageType.CMS_STATIC)

    data object Wishlist : Screen("wish_list_screen", pageType = PageType.WISHLIST)

    data class CreatorProfile(val creatorName: String) : Screen("creator_profile_screen", pageType = PageType.CREATOR_PROFILE)

    data class DynamicContentCampaign(val title: String) : Screen(CMS_CAMPAIGN_SCREEN, pageType = PageType.CMS_CAMPAIGN)

    data object ResetPasswordMail : Screen("reset_password_via_email", pageType = PageType.ACCOUNT)

    data object Account : Screen("account_screen", pageType = PageType.ACCOUNT)

    data object NotificationSettings : Screen("notifications_screen", pageType = PageType.ACCOUNT)

    data object TeaserStream : Screen(TEASER_STREAM_SCREEN_NAME, pageType = PageType.TEASER_STREAM)

    /**
     * ProductInformation, ProductView, ProductViewIngredients, ProductViewHazards and
     * ProductViewLegals declare the same properties in the same order, which lets a positional
     * call written for one also fit the others.
     */
    data class ProductInformation(
        val productName: String,
        val productSku: Long,
        val brandName: String?,
        val categoryPath: String?,
        val variantSku: Long,
        val isAvailable: Boolean
    ) : Screen(PRODUCT_INFORMATION, pageType = PageType.PRODUCT_INFORMATION)

    data object PersonalData : Screen("account_personal_data_screen", pageType = PageType.PERSONAL_DATA)

    data class TvSchedule(val tvChannel: TvChannel, val date: Date) : Screen("TV_program_screen", pageType = PageType.TV_SCHEDULE)

    data object SearchTab : Screen("search_tab", pageType = PageType.SEARCH_TAB)

    data class ProductView(
        val productName: String,
        val productSku: Long,
        val brandName: String?,
        val categoryPath: String?,
        val variantSku: Long,
        val isAvailable: Boolean
    ) : Screen(PRODUCT_VIEW_SCREEN_NAME, pageType = PageType.PRODUCT_VIEW)

    data object CheckoutCheckOrder : Screen("order_confirmation_screen", pageType = PageType.CHECKOUT_CHECK_ORDER)

    data object Orders : Screen("order_history_screen", pageType = PageType.ORDERS)

    data object OrderDetail : Screen("order_detail_screen", pageType = PageType.ORDER_DETAIL)

    data object OrderOverview : Screen("order_overview_screen", pageType = PageType.ORDER_OVERVIEW)

    data class ProductVideoFullScreen(val productName: String, val productSku: Long) : Screen(PRODUCT_VIEW_VIDEO_SCREEN_NAME, pageType = PageType.VIDEO_FULL_SCREEN)

    /**
     * Serializing this screen also writes show and initialStreamType, so Show and StreamType must
     * be serializable at runtime for it to succeed, just as TvChannel must be for the TV screens.
     */
    data class Player(val show: Show, val initialStreamType : StreamType, val elapsedTimeInSeconds: Long) : Screen(PLAYER_SCREEN, PageType.PLAYER)

    data class TvFullScreen(val tvChannel: TvChannel) : Screen(TV_FULL_SCREEN_NAME, pageType = PageType.TV_FULL_SCREEN)

    /**
     * This class has the same name string, page type and property as TvFullScreen. Data class
     * equality also compares the class, so TvFullScreen(c) and TvShowFullScreen(c) are unequal
     * even though both report identically.
     */
    data class TvShowFullScreen(val tvChannel: TvChannel) : Screen(TV_SHOW_FULL_SCREEN_NAME, pageType = PageType.TV_FULL_SCREEN)

    /**
     * Immediate and Flexible share FORCED_UPDATE_SCREEN_NAME and FORCED_UPDATE, so the update mode
     * is known only from the subtype.
     */
    sealed class ForceUpdate : Screen(FORCED_UPDATE_SCREEN_NAME, pageType = PageType.FORCED_UPDATE) {
        data object Immediate : ForceUpdate()
        data object Flexible : ForceUpdate()
    }



    data class ProductViewIngredients(
        val productName: String,
        val productSku: Long,
        val brandName: String?,
        val categoryPath: String?,
        val variantSku: Long,
        val isAvailable: Boolean
    ) : Screen(
        PRODUCT_VIEW_INGREDIENTS_SCREEN_NAME,
        pageType = PageType.PRODUCT_VIEW_INGREDIENTS
    )
    data class ProductViewHazards(
        val productName: String,
        val productSku: Long,
        val brandName: String?,
        val categoryPath: String?,
        val variantSku: Long,
        val isAvailable: Boolean
    ) : Screen(
        PRODUCT_VIEW_HAZARDS_SCREEN_NAME,
        pageType = PageType.PRODUCT_VIEW_HAZARDS
    )
    /**
     * Here categoryPath comes last, after isAvailable, unlike the other product screens. A
     * positional call copied from them does not line up, because a String? would land where
     * variantSku expects a Long. Named arguments keep the calls interchangeable.
     */
    data class ProductViewEnergyEfficiency(
        val productName: String,
        val productSku: Long,
        val brandName: String?,
        val variantSku: Long,
        val isAvailable: Boolean,
        val categoryPath: String?
    ) : Screen(
        PRODUCT_VIEW_ENERGY_EFFICIENCY_SCREEN_NAME,
        pageType = PageType.PRODUCT_VIEW_ENERGY_EFFICIENCY
    )

    data class ProductViewLegals(
        val productName: String,
        val productSku: Long,
        val brandName: String?,
        val categoryPath: String?,
        val variantSku: Long,
        val isAvailable: Boolean
    ) : Screen(PRODUCT_VIEW_LEGALS_SCREEN_NAME, pageType = PageType.PRODUCT_VIEW_LEGALS)



    /**
     * SearchResults redeclares screenName as an override and forwards both values to Screen. Each
     * nested subtype therefore chooses its name and page type in its own supertype call rather
     * than in this class.
     */
    sealed class SearchResults(
        override val screenName: String,
        pageType: PageType
    ) : Screen(screenName, pageType) {

        // The default id is a fresh random UUID per instance, so two CatalogCampaign() values
        // compare unequal and usually hash differently even though nothing else differs. Passing
        // the same id explicitly makes them equal. CatalogCategory and CatalogSearch below both
        // report "search_results_screen" with SEARCH_RESULTS.
        data class CatalogCampaign(val id: String = UUID.randomUUID().toString()) : SearchResults("catalog_screen", PageType.CATALOG)

        data class CatalogBrand(val id: String = UUID.randomUUID().toString()) : SearchResults("brand_selection_screen", PageType.BRAND_SELECTION)

        data class CatalogCategory(val id: String = UUID.randomUUID().toString()) : SearchResults("search_results_screen", PageType.SEARCH_RESULTS)

        data class CatalogSearch(val id: String = UUID.randomUUID().toString()) : SearchResults("search_results_screen", PageType.SEARCH_RESULTS)

        // NoResults reuses the four subtype names of SearchResults, but all four report
        // "search_no_results_screen" with SEARCH_NO_RESULTS. As nested classes they are distinct
        // types from their SearchResults namesakes, so references must be qualified, for example
        // NoResults.CatalogSearch.
        sealed class NoResults : SearchResults("search_no_results_screen", PageType.SEARCH_NO_RESULTS) {

            data class CatalogCampaign(val id: String = UUID.randomUUID().toString()) : NoResults()

            data class CatalogBrand(val id: String = UUID.randomUUID().toString()) : NoResults()

            data class CatalogCategory(val id: String = UUID.randomUUID().toString()) : NoResults()

            data class CatalogSearch(val id: String = UUID.randomUUID().toString()) : NoResults()
        }
    }

    /**
     * The default lets callers build this screen without giving a path, and the reported name is
     * always "categories_screen".
     */
    data class Categories(val categoryPath: String = "") : Screen(
        screenName = "categories_screen", pageType = PageType.CATEGORIES)

    /**
     * Only CMS_CAMPAIGN_SCREEN, STATIC_CMS_SCREEN and FORCED_UPDATE_SCREEN_NAME are public, so
     * code outside Screen can compare a screenName against them. The others are visible only
     * inside this class.
     */
    companion object {

        private const val TV_SHOW_SCREEN = "TV_show_screen"
        private const val PLAYER_SCREEN = "player_screen"
        const val CMS_CAMPAIGN_SCREEN = "cms_campaign_screen"
        const val STATIC_CMS_SCREEN = "cms_static_screen"
        const val FORCED_UPDATE_SCREEN_NAME = "forced_update_screen"

        private const val PRODUCT_VIEW_SCREEN_NAME = "product_detail_screen"
        private const val PRODUCT_VIEW_VIDEO_SCREEN_NAME = "product_detail_video_fullscreen"
        private const val PRODUCT_INFORMATION = "product_information_screen"
        /**
         * TV_FULL_SCREEN_NAME and TV_SHOW_FULL_SCREEN_NAME hold the same string, so both
         * fullscreen TV screens report one name.
         */
        private const val TV_FULL_SCREEN_NAME = "TV_show_fullscreen"
        private const val TV_SHOW_FULL_SCREEN_NAME = "TV_show_fullscreen"
        private const val TEASER_STREAM_SCREEN_NAME = "stream_teaser"
        private const val LIVE_TV_SCREEN_NAME = "live_TV_screen"
        private const val COUNTRY_SELECTION_NAME = "country_selection_screen"

        private const val PRODUCT_VIEW_INGREDIENTS_SCREEN_NAME = "product_ingredients_screen"
        private const val PRODUCT_VIEW_HAZARDS_SCREEN_NAME = "product_hazards_screen"
        private const val PRODUCT_VIEW_ENERGY_EFFICIENCY_SCREEN_NAME = "energy_efficiency_data_sheet"
        private const val PRODUCT_VIEW_LEGALS_SCREEN_NAME = "product_legals_screen"
    }
}

/*
 * Sorts every supported Screen into a coarse PropertyPageType for tracking, so many distinct
 * screens share one page type: all account and settings screens report ACCOUNT, and every product
 * detail tab reports PRODUCT. mapItem is one when over the screen's runtime type. CountrySelection
 * and SearchResults are resolved with nested whens, and Login is split by a flag. Screens without
 * a branch reach the else and throw instead of getting a default.
 */
package app.tracking.mapper5

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.PropertyPageType
import de.galronia.app.domain.tracking.screen.Screen

class PropertyPageTypeMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<Screen, PropertyPageType>(defaultDispatcher) {
    /**
     * The result depends only on the screen's type plus, for Login, its isFromAccount flag; no
     * other screen fields are read.
     */
    override suspend fun mapItem(param: Screen): PropertyPageType {
        // Login counts as ACCOUNT when isFromAccount is true and as CHECKOUT_LOGIN otherwise,
        // while the address, payment, review and confirmation screens each map to their own
        // CHECKOUT_ step. Some pairings are shared: Catalog and the campaign search both give
        // CATALOG_CAMPAIGN, SearchTab and DashboardCategories give CATALOG_CATEGORY, and Shake
        // gives PRODUCT. A new Screen subtype with no branch still compiles but throws
        // IllegalArgumentException at runtime, naming the screen.
        return when (param) {
            is Screen.Account,
            is Screen.ChangeEmail,
            is Screen.ChangePassword,
            is Screen.Help,
            is Screen.InvoiceDetail,
            is Screen.Invoices,
            is Screen.NotificationSettings,
            is Screen.OrderDetail,
            is Screen.Orders,
            is Screen.PersonalData,
            is Screen.Registration,
            is Screen.ResetPasswordDialog,
            is Screen.ResetPasswordMail -> PropertyPageType.ACCOUNT
            is Screen.Login -> if(param.isFromAccount) PropertyPageType.ACCOUNT else PropertyPageType.CHECKOUT_LOGIN
            is Screen.AddDeliveryAddress, is Screen.ModifyDeliveryAddress,
            is Screen.ModifyInvoiceAddress, is Screen.MyAddresses -> PropertyPageType.CHECKOUT_SHIPPING_INFO
            is Screen.MyPaymentTypes -> PropertyPageType.CHECKOUT_PAYMENT_SELECTION
            is Screen.OrderOverview -> PropertyPageType.CHECKOUT_ORDER_REVIEW
            is Screen.CheckoutCheckOrder -> PropertyPageType.CHECKOUT_ORDER_CONFIRMATION
            is Screen.ShoppingCart -> PropertyPageType.CART
            is Screen.Wishlist -> PropertyPageType.WISHLIST
            is Screen.Player -> PropertyPageType.PLAYER
            is Screen.StreamingShowList -> PropertyPageType.STREAM
            is Screen.Catalog -> PropertyPageType.CATALOG_CAMPAIGN
            is Screen.Categories -> PropertyPageType.CATALOG_CATEGORY
            is Screen.ForceUpdate -> PropertyPageType.OTHER
            is Screen.CountrySelection -> {
                // The two CountrySelection cases land on different page types: Modification counts
                // as ACCOUNT and FirstAppRun as WELCOME. This inner when has no else, so it
                // compiles only while these cases cover every CountrySelection subtype.
                when (param) {
                    is Screen.CountrySelection.Modification -> PropertyPageType.ACCOUNT
                    is Screen.CountrySelection.FirstAppRun -> PropertyPageType.WELCOME
                }
            }
            is Screen.Consent -> PropertyPageType.CONSENT
            is Screen.SearchResults -> {
                // Each search-result kind maps to the catalog page type of the same name, so
                // CatalogBrand gives CATALOG_BRAND.
                when (param) {
                    is Screen.SearchResults.CatalogBrand -> PropertyPageType.CATALOG_BRAND
                    is Screen.SearchResults.CatalogCampaign -> PropertyPageType.CATALOG_CAMPAIGN
                    is Screen.SearchResults.CatalogCategory -> PropertyPageType.CATALOG_CATEGORY
                    is Screen.SearchResults.CatalogSearch -> PropertyPageType.CATALOG_SEARCH
                    is Screen.SearchResults.NoResults -> {
                        // A NoResults variant reports the same page type as its counterpart with
                        // results, so NoResults.CatalogSearch still gives CATALOG_SEARCH. The page
                        // type alone therefore does not show an empty result;
                        // PropertyScreenNameMapper reports that case as NO_SEARCH_RESULTS.
                        when (param) {
                            is Screen.SearchResults.NoResults.CatalogBrand -> PropertyPageType.CATALOG_BRAND
                            is Screen.SearchResults.NoResults.CatalogCampaign -> PropertyPageType.CATALOG_CAMPAIGN
                            is Screen.SearchResults.NoResults.CatalogCategory -> PropertyPageType.CATALOG_CATEGORY
                            is Screen.SearchResults.NoResults.CatalogSearch -> PropertyPageType.CATALOG_SEARCH
                        }
                    }
                }
            }
            is Screen.CreatorProfile -> PropertyPageType.CREATOR
            is Screen.PostFeed -> PropertyPageType.POST_FEED
            is Screen.ProductInformation -> PropertyPageType.PRODUCT
            is Screen.ProductView ->  PropertyPageType.PRODUCT
            is Screen.ProductViewHazards ->  PropertyPageType.PRODUCT
            is Screen.ProductViewIngredients ->  PropertyPageType.PRODUCT
            is Screen.ProductViewLegals ->  PropertyPageType.PRODUCT
            is Screen.ProductViewEnergyEfficiency ->  PropertyPageType.PRODUCT
            is Screen.ProductVideoFullScreen -> PropertyPageType.PRODUCT
            is Screen.TvFullScreen -> PropertyPageType.TV
            is Screen.LiveTv ->       PropertyPageType.TV
            is Screen.TvSchedule -> PropertyPageType.TV
            is Screen.TvShow -> PropertyPageType.TV
            is Screen.TvShowFullScreen -> PropertyPageType.TV
            is Screen.DashboardShop ->      PropertyPageType.HOME
            is Screen.DashboardCategories, is Screen.SearchTab ->  PropertyPageType.CATALOG_CATEGORY
            is Screen.StaticDynamicContent, is Screen.DynamicContentCampaign -> PropertyPageType.CONTENT
            is Screen.Shake -> PropertyPageType.PRODUCT
            is Screen.TeaserStream -> PropertyPageType.STREAM
            else -> throw IllegalArgumentException("The screen $param is not supported")
        }
    }
}

/*
 * Builds the map in two steps: the four entries every user gets, then, for a logged-in user only,
 * ten profile entries added to them. Profile values may be null, hence the map's Any? values.
 */
package app.tracking.mapper5

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.UserPropertyKey
import de.galronia.app.data.tracking.amplitude.model.UserProperty
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Flattens a user property into the Amplitude user-property map (UserPropertiesTrackingDelegate).
 * Consents and the login flag are always sent; the profile keys only for a logged-in user.
 */
class UserPropertyMapper(defaultDispatcher: CoroutineDispatcher) :
    BaseMapper<UserProperty, Map<String, Any?>>(defaultDispatcher) {

    override suspend fun mapItem(item: UserProperty): Map<String, Any?> {
        // The login flag comes from isLoggedIn(), so both branches carry it without repeating it.
        val common = mapOf(
            UserPropertyKey.IS_LOGGED_IN.value to item.isLoggedIn(),
            UserPropertyKey.CONSENT_STATISTIC.value to item.isStatisticsConsentAccepted,
            UserPropertyKey.CONSENT_MARKETING.value to item.isMarketingConsentAccepted,
            UserPropertyKey.CONSENT_PERSONALISATION.value to item.isPersonalizationConsentAccepted,
        )
        // The when has no else branch and covers LoggedOut and LoggedIn. The plus builds a new
        // map, and an entry on its right replaces a common entry with the same key. The salutation
        // is sent as its name in lower case, or null when there is none.
        return when (item) {
            is UserProperty.LoggedOut -> common
            is UserProperty.LoggedIn -> common + mapOf(
                UserPropertyKey.CUSTOMER_ID.value to item.customerId,
                UserPropertyKey.SHIPPING_COUNTRY.value to item.shippingCountryCode,
                UserPropertyKey.SALUTATION.value to item.salutation?.name?.lowercase(),
                UserPropertyKey.AGE.value to item.age,
                UserPropertyKey.PAYMENT_METHOD.value to item.preferredPaymentMethod,
                UserPropertyKey.RETURN_RATE.value to item.returnRate,
                UserPropertyKey.TOTAL_ORDERS.value to item.totalOrders,
                UserPropertyKey.EMAIL_HASH.value to item.emailHash,
                UserPropertyKey.CUSTOMER_CLASS.value to item.customerClass,
                UserPropertyKey.IS_LIGHT_USER.value to item.isLightUser,
            )
        }
    }
}

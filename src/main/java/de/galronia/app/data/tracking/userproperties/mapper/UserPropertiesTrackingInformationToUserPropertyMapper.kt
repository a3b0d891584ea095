/*
 * Turns a bundle of optional user data (customer id, user details, order insights, consent values
 * and login state) into a logged-in user property for tracking. mapItem reads each source
 * separately, so a null source only leaves its own fields null and never fails the whole mapping.
 * The age is worked out through the injected DateToAgeMapper. A mapper failure there is logged and
 * turned into a null age, while coroutine cancellation is passed on.
 */
package de.galronia.app.data.tracking.userproperties.mapper

import app.age.DateToAgeMapper
import logging.Logger2
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.UserProperty
import de.galronia.app.domain.consent.model.ConsentAcceptanceValues
import de.galronia.app.domain.order.history.model.OrderInsights
import de.galronia.app.domain.user.model.LoginState
import de.galronia.app.domain.user.model.UserDetails
import java.util.Date
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

class UserPropertiesTrackingInformationToUserPropertyMapper(
    private val dateToAgeMapper: DateToAgeMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<UserPropertiesTrackingInformationToUserPropertyMapper.UserPropertiesTrackingInformation, UserProperty.LoggedIn>(
    defaultDispatcher
) {

    /**
     * Input for one mapping; only customerId is required, and every other source may be absent
     * independently.
     */
    data class UserPropertiesTrackingInformation(
        val customerId: String,
        val userDetails: UserDetails?,
        val orderInsights: OrderInsights?,
        val consentAcceptanceValues: ConsentAcceptanceValues?,
        val loginState: LoginState?
    )

    override suspend fun mapItem(item: UserPropertiesTrackingInformation): UserProperty.LoggedIn {

        val customerId = item.customerId
        val userDetails = item.userDetails
        val shippingCountryCode = userDetails?.deliveryAddress?.countryCode
        val salutation = userDetails?.personalInformation?.salutation
        val age = userDetails?.personalInformation?.dateOfBirth?.getAgeOrNull()
        /**
         * The payment method type's enum constant name, lowercased; null when the user details or
         * the type are missing.
         */
        val preferredPaymentMethod = userDetails?.preferredPaymentMethodType?.name?.lowercase()
        val orderInsights = item.orderInsights
        /**
         * The share of returned orders: 3 returned out of 10 gives 0.3. Zero orders gives 0.0
         * rather than dividing by zero, and missing order insights give null.
         */
        val returnRate = orderInsights?.run {
            if (this.totalOrders >= 1) {
                this.totalReturnedOrders.toDouble() / this.totalOrders
            } else {
                0.0
            }
        }
        /**
         * Taken straight from the order insights, so it is null only when the insights are
         * missing, not when the count is zero.
         */
        val totalOrders = orderInsights?.totalOrders

        val consentAcceptanceValues = item.consentAcceptanceValues
        val statisticsConsent = consentAcceptanceValues?.isStatisticsConsentAccepted
        val marketingConsent = consentAcceptanceValues?.isMarketingConsentAccepted
        val personalizationConsent = consentAcceptanceValues?.isPersonalizationConsentAccepted

        val loginState = item.loginState

        val emailHash = loginState?.emailHash
        val customerClass = loginState?.customerClass
        val isLightUser = loginState?.isLightUser

        /**
         * Every field except customerId may be null here, reflecting whichever source or nested
         * value was absent.
         */
        return UserProperty.LoggedIn(
            customerId = customerId,
            shippingCountryCode = shippingCountryCode,
            salutation = salutation,
            age = age,
            preferredPaymentMethod = preferredPaymentMethod,
            returnRate = returnRate,
            totalOrders = totalOrders,
            emailHash = emailHash,
            customerClass = customerClass,
            isLightUser = isLightUser,
            isStatisticsConsentAccepted = statisticsConsent,
            isMarketingConsentAccepted = marketingConsent,
            isPersonalizationConsentAccepted = personalizationConsent
        )


    }

    /**
     * Converts a birth date to an age, returning null instead of throwing when dateToAgeMapper
     * fails with any Throwable.
     */
    private suspend fun Date.getAgeOrNull(): Int? {
        // A CancellationException only escapes through ensureActive when the current coroutine
        // really is cancelled; otherwise it is kept as an ordinary failure.
        val result = try {
            Result.success(dateToAgeMapper.map(this))
        } catch (throwable: Throwable) {
            // A cancelled coroutine must not be swallowed as a mapping failure
            if (throwable is CancellationException) currentCoroutineContext().ensureActive()
            Result.failure(throwable)
        }
        // Failures are logged once, together with the offending date, before being turned into
        // null.
        result.exceptionOrNull()?.let { throwable ->
            if (throwable is CancellationException) currentCoroutineContext().ensureActive()
            Logger2.e(throwable, "Could not get date orf birth from: $this")
        }
        // The same cancellation check runs on each path, so a cancelled coroutine still ends with
        // a thrown exception rather than a null age.
        return result.getOrElse { throwable ->
            if (throwable is CancellationException) currentCoroutineContext().ensureActive()
            null
        }
    }

}

/*
 * Pushes user tracking properties to the analytics and personalization data sources whenever the
 * session store reports a login or logout. Both paths build a UserProperty, flatten it to a map
 * with the injected mapper, and pass it to identify. After that, login sets a personalization
 * attribute and logout flushes personalization events. Failures are logged, not rethrown, unless
 * the calling coroutine itself has been cancelled.
 */
package de.galronia.app.data.tracking.userproperties

import logging.Logger
import app.session2.UserSessionStore
import app.tracking.mapper5.UserPropertyMapper
import de.galronia.app.data.tracking.amplitude.model.UserProperty
import de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource
import de.galronia.app.data.tracking.personalization.PersonalizationDataSource
import de.galronia.app.data.tracking.userproperties.mapper.UserPropertiesTrackingInformationToUserPropertyMapper
import de.galronia.app.data.tracking.userproperties.mapper.UserPropertiesTrackingInformationToUserPropertyMapper.UserPropertiesTrackingInformation
import de.galronia.app.domain.consent.model.ConsentAcceptanceValues
import de.galronia.app.domain.order.history.model.OrderInsights
import de.galronia.app.domain.user.model.LoginState
import de.galronia.app.domain.user.model.UserDetails
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Fulfils UserSessionStore by forwarding session changes to tracking, so it holds no state of its
 * own beyond the injected collaborators.
 */
public class UserPropertiesTrackingDelegate(
    private val amplitudeTrackingDataSource: AmplitudeTrackingDataSource,
    private val personalizationDataSource: PersonalizationDataSource,
    private val userPropertiesTrackingInformationToUserPropertyMapper: UserPropertiesTrackingInformationToUserPropertyMapper,
    private val userPropertyToMapMapper: UserPropertyMapper,
) : UserSessionStore {

    override suspend fun setLoggedInUserProperties(
        customerId: String,
        userDetails: UserDetails?,
        orderInsights: OrderInsights?,
        consentAcceptanceValues: ConsentAcceptanceValues?,
        loginState: LoginState?,
    ) {
        // Any exception from mapping, identify or the personalization call stops the remaining
        // steps but is caught here, so a tracking failure never aborts the caller's login flow.
        runCatching {
            val userProperty = userPropertiesTrackingInformationToUserPropertyMapper.map(
                input = UserPropertiesTrackingInformation(
                    customerId = customerId,
                    userDetails = userDetails,
                    orderInsights = orderInsights,
                    consentAcceptanceValues = consentAcceptanceValues,
                    loginState = loginState,
                ),
            )
            val userPropertiesMap = userPropertyToMapMapper.map(userProperty)
            val userId = customerId

            // The customer ID is the analytics user ID, so repeated logins with the same ID update
            // one profile.
            amplitudeTrackingDataSource.identify(userId, userPropertiesMap)

            // The attribute is only set when userDetails, personalInformation and email are all
            // non-null; otherwise identify alone has run.
            userDetails?.personalInformation?.email?.let { email ->
                personalizationDataSource.setCustomAttribute(email, userId)
            }
        }.onFailure { cause ->
            // Rethrow if the failure came from cancelling this coroutine
            if (cause is CancellationException) coroutineContext.ensureActive()
            // Reached for ordinary errors, and for a CancellationException whose coroutine is
            // still active, since ensureActive only throws when this context is cancelled.
            Logger.e(
                cause,
                "Could not set user information properties from Customer ID: $customerId, order insights: $orderInsights, and consent acceptance values: $consentAcceptanceValues",
            )
        }
    }

    override suspend fun setLoggedOutUserProperties(values: ConsentAcceptanceValues?) {
        runCatching {
            val userProperty = UserProperty.LoggedOut(
                isStatisticsConsentAccepted = values?.isStatisticsConsentAccepted,
                isMarketingConsentAccepted = values?.isMarketingConsentAccepted,
                isPersonalizationConsentAccepted = values?.isPersonalizationConsentAccepted,
            )
            val userPropertiesMap = userPropertyToMapMapper.map(userProperty)

            // A null user ID sends the consent flags without tying them to any customer.
            amplitudeTrackingDataSource.identify(null, userPropertiesMap)

            // Runs only if identify returned without throwing.
            personalizationDataSource.flushEvents()
        }.onFailure { cause ->
            // Rethrow if the failure came from cancelling this coroutine
            if (cause is CancellationException) coroutineContext.ensureActive()
            Logger.e(
                cause,
                "Could not set logged out user properties with consent acceptance values: $values",
            )
        }
    }
}

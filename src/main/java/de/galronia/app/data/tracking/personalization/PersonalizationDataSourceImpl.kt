/*
 * Routes app tracking to two SDKs: screen views and events go to Tealium, while contact identity,
 * contact attributes and audience custom events go to Airship. The user identity and marketing
 * consent passed to the setters are kept in fields and merged into each Tealium payload that
 * carries params, together with the phone code. Tealium dispatches are sent only after initialize
 * or setOptIn(true) has built an instance. Before that, and after an opt-out clears it, trackEvent
 * and trackView return without sending. Mapping and tracking failures are logged with Timber
 * instead of being thrown.
 */
package de.galronia.app.data.tracking.personalization

import com.urbanairship.analytics.CustomEvent
import android.app.Application
import app.tracking.mapper3.AudienceTrackingMapper
import app.tallevik.TalleVik
import com.tealium.core.Tealium
import com.urbanairship.UAirship
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.data.tracking.personalization.model.UserPersonalizationIdentity
import de.galronia.app.data.tracking.screen.model.ScreenTrackingEventData
import de.galronia.app.domain.tracking.audiencetracker.model.AudienceTrackingInformation
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.user.model.UserDetails
import com.tealium.dispatcher.Dispatch
import com.tealium.dispatcher.TealiumEvent
import com.tealium.dispatcher.TealiumView
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Personalization data source implementation that connects SDK wrappers to the application's tracking events
 */
internal class PersonalizationDataSourceImpl(
    private val application: Application,
    private val localizedBackendConfigurationRepository: TalleVik,
    private val personalizationEventNameValidator: PersonalizationEventNameValidator,
    private val audienceTrackingInformationToAirshipCustomEventMapper: AudienceTrackingMapper,
    private val airship: UAirship,
    private val ioDispatcher: CoroutineDispatcher
) : PersonalizationDataSource() {

    /**
     * Stays null until initialize runs and is set back to null by setOptIn(false); while null,
     * every Tealium event or view is silently dropped.
     */
    private var tealium: Tealium? = null
    private var currentScreen: Screen? = null

    /**
     * Set by setCustomAttribute and cleared by flushEvents; while null, no customer id or email
     * keys are added to payloads.
     */
    private var userIdentity: UserPersonalizationIdentity? = null
    /**
     * Null until setTrackingEnabled is first called, and null adds no consent key at all, which
     * differs from sending false.
     */
    private var marketingConsent: Boolean? = null

    /**
     * Works on a new mutable copy, so the caller's map is left as it was, and the added keys
     * overwrite same-named params. Example: {"a" to 1} with an identity set and consent true
     * yields a, dpl_customerid, email_address, customer_marketing_consent and page.country.
     */
    private fun addPersonalizationFields(tealiumParams: Map<String, Any?>) = tealiumParams.toMutableMap().apply {
        userIdentity?.let { identity ->
            put("dpl_customerid", identity.customerId)
            put("email_address", identity.emailAddress)
        }

        marketingConsent?.let { consent ->
            put("customer_marketing_consent", consent)
        }

        put("page.country", localizedBackendConfigurationRepository.getPhoneCode())
    }

    /**
     * When a CancellationException arrives, ensureActive rethrows only if this coroutine is itself
     * cancelled, so real cancellation propagates; otherwise it is logged and swallowed like any
     * other failure.
     */
    private suspend fun trackDispatch(tealium: Tealium, event: Dispatch) {
        try {
            tealium.track(event)
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) {
                coroutineContext.ensureActive()
            }
            Timber.e(throwable, "Could not track dispatch: $event")
        }
    }

    /**
     * Both send methods delegate to logEvent and differ only in the isView flag.
     */
    override suspend fun sendEvent(event: TrackingEvent) {
        logEvent(event, isView = true)
    }

    override suspend fun sendTrackingEvent(event: TrackingEvent) {
        logEvent(event, isView = false)
    }

    override suspend fun buildTrackingEvent(eventData: ScreenTrackingEventData): TrackingEvent {
        // listOfNotNull drops the cross_device_token pair when the token is null, so the key is
        // absent rather than mapped to null.
        return TrackingEvent("page_view", listOfNotNull(
            "screen_name" to eventData.screen.screenName,
            "page_type" to eventData.screen.pageType.value,
            "previous_page_type" to eventData.previousPageType,
            "country_code" to eventData.countryCode.value,
            eventData.crossDeviceToken?.let { "cross_device_token" to it },
        ).toMap())
    }

    override fun setTrackingEnabled(enabled: Boolean) {
        marketingConsent = enabled
    }

    override fun setCustomAttribute(emailAddress: String, customerId: String) {
        userIdentity = UserPersonalizationIdentity(emailAddress, customerId)
    }

    /**
     * Only the Airship contact is reset; the stored identity, consent and Tealium instance are
     * left untouched.
     */
    override fun resetSession() {
        airship.contact.reset()
    }

    /**
     * Clears only the identity, so later payloads lose the customer id and email but still carry
     * consent and country.
     */
    override fun flushEvents() {
        userIdentity = null
    }

    override fun setPersonalInformation(personalInformation: UserDetails.PersonalInformation) {
        // The contact is identified by customer number before its attributes are edited; the inner
        // apply is Kotlin's scope function that adds birthdate only when present, and the final
        // apply() commits the editor.
        airship.contact.identify(personalInformation.customerNumber)

        airship.contact.editAttributes()
            .setAttribute("first_name", personalInformation.firstName)
            .setAttribute("last_name", personalInformation.lastName)
            .setAttribute("full_name", "${personalInformation.firstName} ${personalInformation.lastName}")
            .apply {
                personalInformation.dateOfBirth?.let { dob ->
                    setAttribute("birthdate", dob)
                }
            }
            .apply()
    }

    override suspend fun initialize() {
        // The instance is built on the IO dispatcher, and each call replaces any existing instance
        // with a new one.
        withContext(ioDispatcher) {
            tealium = TealiumInitializer(
                application,
                localizedBackendConfigurationRepository,
                personalizationEventNameValidator
            )()
        }
    }

    /**
     * Opt-in initializes only when no instance exists, so repeated opt-ins do not rebuild Tealium,
     * while opt-out just drops the reference.
     */
    override suspend fun setOptIn(optIn: Boolean) {
        if (!optIn) {
            // if consent has been revoked, stop tracking
            tealium = null
        } else {
            // if consent has been given, start tracking if not started yet
            if (optIn && tealium == null) {
                // initialize tealium if it's not initialized yet
                initialize()
            }
        }
    }

    override suspend fun trackAudienceEvent(categoryInterest: AudienceTrackingInformation.CategoryInterest) {
        // A mapping failure is logged and turns into null, so nothing is recorded; recording goes
        // through UAirship.shared() rather than the injected airship.
        val event = runCatching {
            audienceTrackingInformationToAirshipCustomEventMapper.map(categoryInterest)
        }.onFailure {
            Timber.e(
                it,
                "Could not map ${AudienceTrackingInformation.CategoryInterest::class.simpleName}" +
                    " to ${CustomEvent::class.simpleName}"
            )
        }.getOrNull()

        event?.let { airshipCustomEvent ->
            // Record the custom event on the Airship platform.
            UAirship.shared().analytics.addEvent(airshipCustomEvent)
        }
    }

    override suspend fun trackEvent(eventName: String, params: Map<String, Any?>?) {
        // Personalization fields are read at call time, and the event is built even when it is
        // then dropped for lack of an instance.
        val event = TealiumEvent(
            eventName,
            params?.let { addPersonalizationFields(tealiumParams = it) }
        )

        val tealium = tealium ?: return

        trackDispatch(tealium = tealium, event = event)
    }

    override suspend fun trackMultipleAudienceEvents(purchasedItems: List<AudienceTrackingInformation.PurchasedItem>) {
        // Because of mapCatching, an exception while recording events is also caught and logged
        // under the same mapping message.
        runCatching {
            audienceTrackingInformationToAirshipCustomEventMapper.mapIterable(purchasedItems)
        }.mapCatching { events ->
            trackAirshipCustomEvents(events)
        }.onFailure {
            Timber.e(
                it,
                "Could not map ${AudienceTrackingInformation.PurchasedItem::class.simpleName}" +
                    " to ${CustomEvent::class.simpleName}"
            )
        }
    }

    private suspend fun trackAirshipCustomEvents(events: List<CustomEvent>) {
        // all events are tracked on the io dispatcher
        withContext(ioDispatcher) {
            // Events are added one by one in list order, and an exception stops the remaining
            // events.
            events.forEach { airshipCustomEvent ->
                // Record the custom event on the Airship platform.
                UAirship.shared().analytics.addEvent(airshipCustomEvent)
            }
        }
    }

    /**
     * Mirrors trackEvent but dispatches a TealiumView with non-null param values.
     */
    override suspend fun trackView(eventName: String, params: Map<String, Any>?) {
        val event = TealiumView(
            eventName,
            params?.let { addPersonalizationFields(tealiumParams = it) }
        )

        val tealium = tealium ?: return

        trackDispatch(tealium = tealium, event = event)
    }

    /**
     * Only stores and returns the screen; nothing in this class reads it for tracking.
     */
    override var screen: Screen?
        get() = currentScreen
        set(screen) {
            currentScreen = screen
        }

    override fun getValidator() = personalizationEventNameValidator
}

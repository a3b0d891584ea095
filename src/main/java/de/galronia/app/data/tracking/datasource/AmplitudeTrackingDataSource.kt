/*
 * Sends tracking events to Amplitude, merging each event's own parameters with cached page,
 * touch-point and extra properties, plus product properties for product and checkout events. The
 * Amplitude client is built once at construction, with opt-out taken from the stored consent
 * state. A coroutine then keeps opt-out in step as consents change. Screen logging recomputes the
 * cached page properties only when the screen changes or the store reports isFinished, then hands
 * the info to the base logger. User identity and properties go to Amplitude through Identify and
 * are mirrored in a local map, while list info is held in a state flow for observers.
 */
package de.galronia.app.data.tracking.datasource

import android.content.Context

import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.android.autocaptureOptions
import com.amplitude.core.ServerZone
import com.amplitude.core.events.Identify

import de.galronia.app.data.consent.model.UserConsents
import de.galronia.app.data.tracking.amplitude.mapper.ScreenTrackingInfoToPagePropertyMapper
import de.galronia.app.data.tracking.amplitude.model.PageProperty
import de.galronia.app.data.tracking.amplitude.model.TouchPointProperty
import de.galronia.app.data.tracking.click.model.ListInfo
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.data.tracking.screen.ScreenTrackingEventLoggerBase
import de.galronia.app.data.tracking.screen.model.ScreenTrackingEventData
import de.galronia.app.domain.tracking.screen.Screen

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import java.util.concurrent.CancellationException

import mapper.PagePropertyToMapMapper
import mapper.TouchPointPropertyToMapMapper
import mapper.TrackingEventUserIdAndDeviceIdToLogMessageMapper

import app.data.preferences.SettingsStore

import app.tracking2.ScreenTrackingInfo

/**
 * The context and logger provider are used only to build the Amplitude configuration in init.
 */
class AmplitudeTrackingDataSource(
    context: Context,
    amplitudeLoggerProvider: com.amplitude.core.LoggerProvider,
    private val preferencesDataSource: SettingsStore,
    private val screenTrackingInfoToPagePropertyMapper: ScreenTrackingInfoToPagePropertyMapper,
    private val pagePropertyToMapMapper: PagePropertyToMapMapper,
    private val touchPointPropertyToMapMapper: TouchPointPropertyToMapMapper,
    trackingEventUserIdAndDeviceIdToLogMessageMapper: TrackingEventUserIdAndDeviceIdToLogMessageMapper,
) : ScreenTrackingEventLoggerBase {
    /**
     * Has no dispatcher, so launched work runs on the default dispatcher; it hosts the consent
     * collector started in init.
     */
    private val scope = CoroutineScope(Job())
    /**
     * Merged into every event after params, page and touch-point properties, so its keys override
     * the same keys from those sources.
     */
    val extraProperties = mutableMapOf<String, Any>()

    /**
     * Starts null and changes only through updateListInfo and clearListInfo.
     */
    private val listInfoFlow = MutableStateFlow<ListInfo?>(null)

    /** The list the user last opened a product from (set through [updateListInfo]). */
    val listInfoState: kotlinx.coroutines.flow.StateFlow<ListInfo?> get() = listInfoFlow

    /** The stored consents as event properties; null while the user has not chosen. */
    val consentProperties: Map<String, Any>?
        get() = (preferencesDataSource.checkoutState.value as? UserConsents.Available)?.let {
            // Each key maps to one consent flag of the Available state, so the map always has
            // exactly three entries.
            mapOf(
                de.galronia.app.data.tracking.amplitude.constant.ConsentPropertyKey.STATISTIC.value to it.isStatisticsAccepted,
                de.galronia.app.data.tracking.amplitude.constant.ConsentPropertyKey.PERSONALISATION.value to it.isPersonalizationAccepted,
                de.galronia.app.data.tracking.amplitude.constant.ConsentPropertyKey.MARKETING.value to it.isMarketingAccepted,
            )
        }

    /**
     * Assigned once in init, after the configuration with the initial opt-out flag has been built.
     */
    private val amplitude: Amplitude

    /**
     * logEvent compares the incoming screen with this value to decide whether the page properties
     * are recomputed.
     */
    override var screen: Screen? = null

    init {
        // NotAvailable counts as no permission, so tracking starts opted out until statistics
        // consent is accepted.
        val amplitudeConfiguration = when (val userConsents = preferencesDataSource.checkoutState.value) {
            is UserConsents.NotAvailable -> false
            is UserConsents.Available -> userConsents.isStatisticsAccepted
        }.let { amplitudePermission ->
            Configuration(
                apiKey = "YOUR_AMPLITUDE_API_KEY",
                context = context,
                serverZone = ServerZone.EU,
                optOut = !amplitudePermission,
                loggerProvider = amplitudeLoggerProvider,
                autocapture = autocaptureOptions {
                    +sessions
                }
            )
        }
        amplitude = Amplitude(amplitudeConfiguration)
        // Keeps the opt-out flag in sync with later consent changes
        scope.launch {
            // Mapping to a boolean and applying distinctUntilChanged means optOut is written only
            // when the permission actually flips; the first emission repeats the value used in
            // init.
            preferencesDataSource.checkoutState.map { userConsents ->
                when (userConsents) {
                    is UserConsents.NotAvailable -> false
                    is UserConsents.Available -> userConsents.isStatisticsAccepted
                }
            }.distinctUntilChanged().collect { amplitudePermission ->
                amplitude.configuration.optOut = !amplitudePermission
            }
        }
    }

    /**
     * Always returns a page_view event without params, whatever eventData holds.
     */
    override suspend fun buildTrackingEvent(eventData: ScreenTrackingEventData): TrackingEvent {
        return TrackingEvent("page_view", null)
    }

    /**
     * For example, logging the same screen twice with isFinished false keeps the page properties
     * cached by the first call; a different screen maps new ones before the base logger runs.
     */
    override suspend fun logEvent(screenTrackingInfo: ScreenTrackingInfo) {
        screenTrackingInfo
            .takeIf { it.screen != screen || preferencesDataSource.isFinished }
            ?.let { cacheNewPageProperty(it) }
        super.logEvent(screenTrackingInfo)
    }

    private suspend fun cacheNewPageProperty(screenTrackingInfo: ScreenTrackingInfo) {
        // The caller's context is captured so each ensureActive checks the caller's job. A
        // CancellationException from a mapper is rethrown only if that job is really cancelled;
        // otherwise it is logged like any other failure.
        val context = coroutineContext
        val pagePropertyResult = runCatching {
            screenTrackingInfoToPagePropertyMapper.map(screenTrackingInfo)
        }.onFailure { throwable ->
            if (throwable is CancellationException) {
                context.ensureActive()
            }
        }
        // The second mapping runs only if the first succeeded, so a failure in either step becomes
        // the single failure that is logged below.
        val propertiesResult: Result<Map<String, Any>> = if (pagePropertyResult.isFailure) {
            val throwable = pagePropertyResult.exceptionOrNull()
            if (throwable is CancellationException) {
                context.ensureActive()
            }
            // A failed Result always carries an exception, so the fallback exception exists only
            // to satisfy the nullable type.
            Result.failure(throwable ?: IllegalStateException("Current state is failure without exception!"))
        } else {
            runCatching {
                pagePropertyToMapMapper.map(pagePropertyResult.getOrThrow())
            }.onFailure { throwable ->
                if (throwable is CancellationException) {
                    context.ensureActive()
                }
            }
        }
        // On failure pageProperties keeps its previous value, so events go on carrying the last
        // screen's properties.
        propertiesResult.onSuccess { pageProperties = it }
        propertiesResult.exceptionOrNull()?.let { throwable ->
            if (throwable is CancellationException) {
                context.ensureActive()
            }
            timber.log.Timber.e(
                throwable,
                "Could not map cache new ${PageProperty::class.simpleName} from $screenTrackingInfo"
            )
        }
    }

    /**
     * Maps the touch-point property to the cached string map. On failure the cache stays null, so
     * track tries again on the next event.
     */
    private suspend fun cacheToMap(touchPointProperty: TouchPointProperty) {
        val context = coroutineContext
        val result = runCatching {
            touchPointPropertyToMapMapper.map(touchPointProperty)
        }.onFailure { throwable ->
            if (throwable is CancellationException) {
                context.ensureActive()
            }
        }
        result.exceptionOrNull()?.let { throwable ->
            if (throwable is CancellationException) {
                context.ensureActive()
            }
            timber.log.Timber.e(throwable, "Could not map ${TouchPointProperty::class.simpleName} to map")
        }
        result.onSuccess {
            touchPointProperties = it
        }
    }

    // A null value unsets the user property, except for "initial" properties
    private fun addIdentifyProperties(identify: Identify, propertiesMap: Map<String, Any?>) {
        // For example, initial_source to null is skipped and leaves the stored value, while source
        // to null unsets it.
        propertiesMap.forEach { (k, v) ->
            when {
                v != null -> identify.set(k, v)
                !k.startsWith("initial") -> identify.unset(k)
            }
        }
    }

    /**
     * Uses the same merge order as track but does not fill the touch-point cache first and sends
     * nothing.
     */
    fun buildProperties(trackingEvent: TrackingEvent): Map<String, Any> {
        val originalProperties = (trackingEvent.params ?: emptyMap()).toMutableMap()
        pageProperties?.let {
            originalProperties.putAll(it)
        }

        touchPointProperties?.let{
            originalProperties.putAll(it)
        }
        originalProperties.putAll(extraProperties)
        return withProductProperties(trackingEvent.name, originalProperties.toMap())
    }

    suspend fun logSimpleEvent(name: String) {
        // The event has no params of its own but still receives all cached properties in track.
        track(amplitude, TrackingEvent(name, null))
    }

    /**
     * A default-constructed instance, mapped the first time track finds no cached touch-point
     * properties.
     */
    private val touchPointProperty = TouchPointProperty()

    /**
     * Later sources override earlier ones in this order: params, page, touch point, extra, then
     * product properties for the listed event names.
     */
    private suspend fun track(amp: Amplitude, event: TrackingEvent) {
        if (touchPointProperties == null) {
            cacheToMap(touchPointProperty)
        }
        val eventName = event.name
        (event.params ?: emptyMap()).toMutableMap().also { m ->
            pageProperties?.let {
                m.putAll(it)
            }
            touchPointProperties?.let {
                m.putAll(it)
            }
            m.putAll(extraProperties)
        }.toMap().let { properties ->
            amp.track(eventName, withProductProperties(eventName, properties))
        }
    }

    fun updateListInfo(listInfo: ListInfo) {
        listInfoFlow.update { listInfo }
    }

    /** Forgets the list info when the product page it was set for closes. */
    fun clearListInfo() {
        listInfoFlow.update { null }
    }

    /**
     * Sets the user id, pushes the properties through Identify, then updates the local mirror.
     */
    fun identify(userId: String?, propertiesMap: Map<String, Any?>) {
        amplitude.setUserId(userId)
        Identify().also { identify ->
            addIdentifyProperties(identify, propertiesMap)
            amplitude.identify(identify)
        }
        // Removing a key before putting it again moves it to the end of the map's insertion order.
        // Null values stay in the mirror even though Identify unsets them in Amplitude. With no
        // mirror yet, one is created from the id plus the given properties.
        userProperties = userProperties?.let {
            it.toMutableMap().apply {
                remove("id")
                put("id", userId)
                propertiesMap.forEach { (key, value) ->
                    remove(key)
                    put(key, value)
                }
            }.toMap()
        } ?: (mapOf("id" to userId) + propertiesMap)
    }

    /**
     * The local mirror is updated only once identify has created it; before that it stays null.
     */
    fun setUserProperties(propertiesMap: Map<String, Any?>) {
        Identify().also { identify ->
            addIdentifyProperties(identify, propertiesMap)
            amplitude.identify(identify)
        }
        userProperties = userProperties?.let {
            it.toMutableMap().apply {
                propertiesMap.forEach { (key, value) ->
                    remove(key)
                    put(key, value)
                }
            }.toMap()
        }
    }

    // Product and checkout events additionally carry the product properties
    private fun withProductProperties(eventName: String, properties: Map<String, Any>): Map<String, Any> = when(eventName) {
        "product_list_view",
        "product_list_click",
        "product_page_view",
        "product_add_to_cart",
        "product_add_to_wishlist",
        "cart_open",
        "checkout_begin",
        "checkout_shipping_info",
        "checkout_voucher_redeem",
        "checkout_payment_info",
        "order_confirmation" -> properties.toMutableMap().also { mutablePropertiesMap ->
            productProperties?.let {productPropertiesMap ->
                mutablePropertiesMap += productPropertiesMap
            }
        }.toMap()
        else -> properties
    }

    /**
     * Written by cacheNewPageProperty and read by track and buildProperties.
     */
    private var pageProperties: Map<String, Any>? = null
    /**
     * Null until the first successful touch-point mapping.
     */
    private var touchPointProperties: Map<String, String>? = null
    /**
     * Merged into product and checkout events when non-null.
     */
    private var productProperties: Map<String, Any>? = null
    /**
     * Local copy of the user properties sent through Identify, including the id key.
     */
    private var userProperties: Map<String, Any?>? = null

    /** The device id Amplitude keeps for this install. */
    fun getDeviceId(): String? = amplitude.getDeviceId()

    /**
     * Every event from the base logger goes through the same merge and send path as
     * logSimpleEvent.
     */
    override suspend fun sendEvent(event: TrackingEvent) {
        track(amplitude, event)
    }
}

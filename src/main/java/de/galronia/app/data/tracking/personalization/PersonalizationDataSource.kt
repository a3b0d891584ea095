package de.galronia.app.data.tracking.personalization

import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.data.tracking.screen.ScreenTrackingEventLoggerBase
import de.galronia.app.domain.tracking.audiencetracker.model.AudienceTrackingInformation
import de.galronia.app.domain.user.model.UserDetails
import logging.Logger2
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Provides data from personalization services.
 */
abstract class PersonalizationDataSource : ScreenTrackingEventLoggerBase {

    abstract suspend fun initialize()

    abstract fun flushEvents()

    abstract fun resetSession()

    abstract suspend fun setOptIn(enabled: Boolean)

    abstract fun setTrackingEnabled(isEnabled: Boolean)

    abstract fun setCustomAttribute(key: String, value: String)

    abstract suspend fun trackEvent(name: String, params: Map<String, Any?>?)

    abstract suspend fun trackView(name: String, params: Map<String, Any>?)

    abstract fun getValidator(): PersonalizationEventNameValidator

    /**
     * Logs a TrackingEvent to the personalization system.
     *
     * @param event The event to log
     */
    suspend fun logEvent(event: TrackingEvent, isView: Boolean) {
        // Events without params are dropped here and never reach dispatchEvent.
        val params = event.params ?: return

        // Cancellation is rethrown through ensureActive when the coroutine is no longer active
        val validParamsResult: Result<Map<String, Any>> = try {
            // Null values become the string "null" so the map fits Map<String, Any>, e.g. {"sku"
            // to null} becomes {"sku" to "null"}.
            Result.success(params.mapValues { (_, value) -> value ?: "null" })
        } catch (e: Throwable) {
            // The catch takes every Throwable, so ensureActive rethrows a CancellationException
            // only when this coroutine is cancelled; otherwise it is kept as an ordinary failure.
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }

        val dispatchResult: Result<Unit> = if (validParamsResult.isFailure) {
            val error = validParamsResult.exceptionOrNull()
            if (error is CancellationException) coroutineContext.ensureActive()
            // isFailure means an exception is present; the fallback only keeps the type non-null.
            Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
        } else {
            try {
                dispatchEvent(event.name, validParamsResult.getOrThrow(), isView)
                Result.success(Unit)
            } catch (e: Throwable) {
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
        }

        // Failures are logged and swallowed, so callers never see them, apart from cancellation of
        // this coroutine.
        dispatchResult.exceptionOrNull()?.let { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            Logger2.e(error, "Couldn't track event with name: ${event.name} with params: $params")
        }
    }

    /**
     * Dispatches event.
     */
    suspend fun dispatchEvent(name: String, params: Map<String, Any>, isView: Boolean) {
        // Names outside ValidDispatches are ignored silently, with no log entry.
        val validNames = PersonalizationEventNameValidator.ValidDispatches.entries.map { it.eventName }
        if (validNames.contains(name)) {
            // The isView flag alone decides between trackView and trackEvent.
            if (isView) {
                trackView(name, params)
            } else {
                trackEvent(name, params)
            }
        }
    }

    /**
     * Sends tracking event to personalization services.
     *
     * @param event Tracking event.
     */
    abstract suspend fun sendTrackingEvent(event: TrackingEvent)

    /**
     * Sends audience event to personalization services.
     *
     * @param audience Audience information.
     */
    abstract suspend fun trackAudienceEvent(audience: AudienceTrackingInformation.CategoryInterest)

    /**
     * Sends multiple audience events to personalization services.
     *
     * @param audiences Audiences list.
     */
    abstract suspend fun trackMultipleAudienceEvents(audiences: List<AudienceTrackingInformation.PurchasedItem>)

    /**
     * Sets the personal information, to filled user information fields.
     *
     * @param personalInformation User's personal information.
     */
    abstract fun setPersonalInformation(personalInformation: UserDetails.PersonalInformation)

}

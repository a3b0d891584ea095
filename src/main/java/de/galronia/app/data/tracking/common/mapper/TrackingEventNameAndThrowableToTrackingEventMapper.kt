/*
 * Turns a tracking event name and a thrown error into a generic "error" tracking event.
 * mapToTrackingEvent wraps both into a pair and passes it to the inherited map. mapItem derives a
 * status code and message from the throwable, converts them to parameters through the injected
 * mapper, and adds the original event name.
 */
package de.galronia.app.data.tracking.common.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.ErrorPropertyKey
import de.galronia.app.data.tracking.amplitude.model.ErrorProperty
import de.galronia.app.data.tracking.common.constant.TrackingEventName
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.domain.checkout.model.VoucherFailure
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.error.SessionFailure
import kotlinx.coroutines.CoroutineDispatcher
import app.tracking.mapper.ErrorPropertyMapper
import retrofit2.HttpException
import de.galronia.app.data.tracking.common.mapper.TrackingEventNameAndThrowableToTrackingEventMapper.TrackingEventNameAndThrowable

class TrackingEventNameAndThrowableToTrackingEventMapper(
    val errorPropertyToMapMapper: ErrorPropertyMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<TrackingEventNameAndThrowable, TrackingEvent>(defaultDispatcher) {

    suspend fun mapToTrackingEvent(
        trackingEventName: TrackingEventName,
        throwable: Throwable
    ): TrackingEvent = map(TrackingEventNameAndThrowable(trackingEventName, throwable))

    override suspend fun mapItem(
        item: TrackingEventNameAndThrowable
    ): TrackingEvent {
        // Throws IllegalArgumentException for any throwable type that toHttpStatusCode does not
        // list, so mapping such an error fails entirely.
        val httpCode = item.throwable.toHttpStatusCode()
        // Session and voucher failures supply their own errorMessage; every other throwable falls
        // back to its standard message, which may be null.
        val errorProperty = ErrorProperty(
            code = httpCode,
            message = when (item.throwable) {
                is SessionFailure -> item.throwable.errorMessage
                is VoucherFailure -> item.throwable.errorMessage
                else -> item.throwable.message
            }
        )
        val map = errorPropertyToMapMapper.map(errorProperty)
        // The name is always "error"; the original event name travels only as the context entry,
        // which replaces any entry with the same key from the mapped properties.
        return TrackingEvent(
            name = "error",
            params = map + (ErrorPropertyKey.CONTEXT_EVENT.value to item.trackingEventName.value)
        )
    }

    data class TrackingEventNameAndThrowable(
        val trackingEventName: TrackingEventName,
        val throwable: Throwable
    )

    companion object {

        /**
         * Branches match top to bottom. Error.Unknown recurses into its cause and fails through
         * requireNotNull when the cause is null; for example, an Unknown wrapping an HttpException
         * with code 502 yields 502.
         */
        @JvmStatic
        fun Throwable.toHttpStatusCode(): Int = when (this) {
            is HttpException -> this.code()
            is Error.Unknown -> requireNotNull(cause).toHttpStatusCode()
            is Error.Http.Server -> 500
            is Error.Http.ResourceNotFound -> 404
            is SessionFailure -> 403
            is Error.Http.Authentication -> 403
            is Error.InvalidCurrentPassword -> 403
            is VoucherFailure -> httpCode
            is Error.Checkout.InstallmentsPaymentMethodNotAllowedForOrder -> 400
            is Error.Checkout.InvalidPaymentMethodForOrder -> 400
            else -> throw IllegalArgumentException("Unknown throwable type: $this")
        }
    }
}

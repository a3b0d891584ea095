/*
 * Reports account-creation steps to the tracking event logger. Request and success are logged as
 * plain named events, while an HTTP failure becomes a full event that the mapper builds from the
 * error. Only the error path catches failures.
 */
package de.galronia.app.data.tracking.account

import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.common.constant.TrackingEventName
import de.galronia.app.data.tracking.common.mapper.TrackingEventNameAndThrowableToTrackingEventMapper
import logging.Logger
import registration.CreateAccountSuspendCallback

class RegistrationEventsTrackingDelegate constructor(
    val logger: TrackingEventLogger,
    val mapper: TrackingEventNameAndThrowableToTrackingEventMapper
) : CreateAccountSuspendCallback {

    override suspend fun trackCreateAccountRequest() {
        logger.logEvent("account_create_request")
    }

    override suspend fun trackCreateAccountSuccess() {
        logger.logEvent("account_create_success")
    }

    /**
     * Pairs the CREATE_ACCOUNT_REQUEST event name with the throwable, and the mapper combines them
     * into the event that gets logged.
     */
    override suspend fun trackCreateAccountHttpError(error: Throwable) {
        try {
            logger.logTrackingEvent(
                mapper.mapToTrackingEvent(
                    trackingEventName = TrackingEventName.CREATE_ACCOUNT_REQUEST,
                    throwable = error
                )
            )
        } catch (t: Throwable) {
            // The failure is logged and then passed on to the caller
            Logger.e(t, "Could not track http error with $error")
            throw t
        }
    }
}

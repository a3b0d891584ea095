package app.tracking7

import tracking.listener.TrackingCallbacks

/**
 * Same shape as TrackingRepositoryHolder: a single TrackingCallbacks field and nothing else.
 */
class TrackingRepositoryWrapper(
    val trackingRepository: TrackingCallbacks,
)

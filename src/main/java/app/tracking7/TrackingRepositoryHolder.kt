package app.tracking7

import tracking.listener.TrackingCallbacks

/**
 * Carries one TrackingCallbacks instance and adds no behaviour of its own.
 */
class TrackingRepositoryHolder(
    val trackingRepository: TrackingCallbacks,
)

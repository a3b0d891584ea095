package app.recommendation.tracking

import tracking.listener.TrackingCallbacks

/**
 * Holds the tracking callbacks as one reference for passing around.
 */
class TrackingRepositoryRef(val trackingRepository: TrackingCallbacks)

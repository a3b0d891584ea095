package app.recommendation.tracking

import tracking.TrackingRepository

/**
 * Holds the tracking repository as one reference for passing around.
 */
class TrackingRepositoryRef(val trackingRepository: TrackingRepository)

package app.factory2

import tracking.TrackingRepository

/**
 * Plain holder exposing the TrackingRepository instance; it adds no behavior.
 */
class TrackingProvider(val trackingRepository: TrackingRepository)

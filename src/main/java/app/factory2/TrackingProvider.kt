package app.factory2

import tracking.listener.TrackingCallbacks

/**
 * Plain holder exposing the TrackingCallbacks instance; it adds no behavior.
 */
class TrackingProvider(val trackingRepository: TrackingCallbacks)

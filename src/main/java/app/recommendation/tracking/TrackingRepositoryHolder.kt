/*
 * Wraps TrackingCallbacks in a single trackingRepository field for passing it as one object.
 */
package app.recommendation.tracking

import tracking.listener.TrackingCallbacks

class TrackingRepositoryHolder(val trackingRepository: TrackingCallbacks)

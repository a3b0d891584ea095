/*
 * Holds a single TrackingCallbacks instance, exposed read-only as trackingRepository.
 */
package app.tracking3

import tracking.listener.TrackingCallbacks

class TrackingRepositoryHolder(val trackingRepository: TrackingCallbacks)

package app.tracking13

import tracking.TrackingRepository

/**
 * Only holds the tracking repository; this class defines no behaviour.
 */
internal class TrackingSource2(val trackingRepository: TrackingRepository)

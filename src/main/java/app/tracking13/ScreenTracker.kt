package app.tracking13

import tracking.TrackingRepository

/**
 * Only holds the repository; this class defines no behaviour.
 */
internal class ScreenTracker(val repository: TrackingRepository)

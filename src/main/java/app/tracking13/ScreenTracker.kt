package app.tracking13

import tracking.listener.TrackingCallbacks

/**
 * Only holds the callbacks; this class defines no behaviour.
 */
internal class ScreenTracker(val trackingRepository: TrackingCallbacks)

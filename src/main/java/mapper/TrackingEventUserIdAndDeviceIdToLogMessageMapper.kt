package mapper

import app.mapper3.DefaultDispatcher

/**
 * Handed to AmplitudeTrackingDataSource, which calls none of its members; written from that
 * caller, so it holds only its dispatcher.
 */
class TrackingEventUserIdAndDeviceIdToLogMessageMapper(val defaultDispatcher: DefaultDispatcher)

package mapper

import app.mapper3.DefaultDispatcher

/**
 * Handed to AmplitudeTrackingDataSource, which calls none of its members, so it holds only its
 * dispatcher.
 */
class TrackingEventUserIdAndDeviceIdToLogMessageMapper(val defaultDispatcher: DefaultDispatcher)

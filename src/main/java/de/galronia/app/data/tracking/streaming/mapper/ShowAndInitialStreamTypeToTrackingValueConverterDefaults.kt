/*
 * Gives a default conversion from a show and its initial stream type to a TrackingValue. It wraps
 * both in a ShowAndInitialStreamType for the implementer's mapper. Unlike the share helpers, a
 * failure still reaches the caller after it is logged.
 */
package de.galronia.app.data.tracking.streaming.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.common.constant.TrackingValue
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.common.model.StreamType
import logging.Logger
import app.tracking.streaming3.ShowStreamTypeMapper.ShowAndInitialStreamType

interface ShowAndInitialStreamTypeToTrackingValueConverter {
    val trackingValueMapper: BaseMapper<ShowAndInitialStreamType, TrackingValue>

    /**
     * Maps the show and stream type to a [TrackingValue];
     * a failure is logged and then rethrown.
     */
    suspend fun getTrackingValueOrThrow(
        show: Show,
        streamType: StreamType
    ): TrackingValue {
        try {
            return trackingValueMapper.map(
                ShowAndInitialStreamType(
                    show,
                    streamType
                )
            )
        } catch (error: Throwable) {
            // The simple class name is read only for the log text, so the message names the target
            // type.
            val targetClassName = TrackingValue::class.simpleName
            Logger.e(
                error,
                "Could not convert show: $show and stream type: $streamType to $targetClassName"
            )
            // Rethrowing the caught error keeps its original type and stack trace for callers.
            throw error
        }
    }
}

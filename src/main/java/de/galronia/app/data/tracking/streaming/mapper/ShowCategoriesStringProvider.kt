/*
 * Supplies a default method that turns a show into its categories string through the mapper's
 * showToCategoriesStringMapper, logging any failure together with the show and then rethrowing it
 * unchanged.
 */
package de.galronia.app.data.tracking.streaming.mapper

import de.galronia.app.domain.zenvivel.common.model.Show
import logging.Logger2

interface ShowCategoriesStringProvider {
    suspend fun getCategoriesStringOrThrow(
        mapper: StreamingTrackingEventInformationStateAndEventTypeToStreamPropertyMapMapper,
        show: Show
    ): String {
        return try {
            mapper.showToCategoriesStringMapper.map(show)
        } catch (t: Throwable) {
            Logger2.errorLogger.e(
                t,
                "Could not get the categories string for the show: $show"
            )
            throw t
        }
    }
}

/*
 * Default helpers that turn a screen or a share destination into tracking strings, using the two
 * mapper properties an implementer supplies. Both methods catch any Throwable from their mapper,
 * log it together with the input, and return null. Callers must therefore treat null as a value
 * that could not be mapped, not as an error.
 */
package de.galronia.app.data.tracking.streaming.mapper

import de.galronia.app.domain.tracking.product.model.ShareDestination
import de.galronia.app.domain.tracking.screen.Screen
import logging.Logger
import app.tracking.mapper5.PropertyPageTypeMapper
import app.tracking.mapper.ShareDestinationMapper

interface ShareTrackingPropertiesProvider {
    val shareMethodMapper: ShareDestinationMapper.ShareDestinationMapperImpl
    val screenPropertyPageMapper: PropertyPageTypeMapper

    /**
     * Any failure from the page mapper is logged and turned into null rather than propagated, and
     * the safe call on value keeps that null.
     */
    suspend fun toShareContentType(screen: Screen): String? {
        val mapper = screenPropertyPageMapper
        return try {
            mapper.map(screen)
        } catch (error: Throwable) {
            Logger.e(
                error,
                "Cannot get share page property type from screen: $screen"
            )
            null
        }?.value
    }

    /**
     * Unlike toShareContentType, this returns the mapper's result directly, with no .value step.
     */
    suspend fun getShareMethod(shareDestination: ShareDestination): String? {
        val mapper = shareMethodMapper
        return try {
            mapper.map(shareDestination)
        } catch (error: Throwable) {
            Logger.e(
                error,
                "Cannot get share method from share destination: $shareDestination"
            )
            null
        }
    }
}

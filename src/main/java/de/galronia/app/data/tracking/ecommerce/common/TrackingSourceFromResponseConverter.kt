/*
 * Gives implementers a suspending extension that turns a TrackingSourceBody into a TrackingSource
 * through their own mapper, and returns null when the mapping throws.
 */
package de.galronia.app.data.tracking.ecommerce.common

import de.galronia.app.data.tracking.ecommerce.common.model.TrackingSourceBody
import de.galronia.app.domain.common.model.TrackingSource
import logging.Logger
import app.tracking.mapper2.TrackingSourceMapper

interface TrackingSourceFromResponseConverter {

	val mapper: TrackingSourceMapper

	// Mapping failures are logged and turned into null instead of being rethrown.
	suspend fun TrackingSourceBody.toTrackingSourceOrNull(): TrackingSource? {
		val body = this
		// runCatching catches any Throwable thrown by mapper.map, so every failure ends up as null
		// here.
		return runCatching {
			mapper.map(body)
		}.onFailure {
			Logger.e(it, "Could not map from $body to ${TrackingSource::class.simpleName}")
		}.getOrNull()
	}
}

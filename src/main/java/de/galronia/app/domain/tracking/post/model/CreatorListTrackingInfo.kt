/*
 * Describes a list of creators for tracking: the creators, an item count, whether the list is an
 * impression, and an optional module name.
 */
package de.galronia.app.domain.tracking.post.model

import de.galronia.app.domain.zenvivel.creatorprofile.model.CreatorInformation

data class CreatorListTrackingInfo(
    val creatorsInfo: List<CreatorInformation>,
    val itemsCount: Int,
    val isImpression: Boolean,
    val moduleName: String?,
)

/*
 * Copies the four getters of a PromotionTrackingSource into a PromotionTrackingDataModel one to
 * one. The source's URL becomes the image URL.
 */
package promotion.tracking

import com.ixbefen.domain.mapper.BaseMapper
import app.mapper3.DefaultDispatcher

class PromotionTrackingDataModelMapper(
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<PromotionTrackingSource, PromotionTrackingDataModel>(defaultDispatcher) {

    /**
     * A null URL from the source stays null in the model.
     */
    override suspend fun mapItem(item: PromotionTrackingSource): PromotionTrackingDataModel {
        return PromotionTrackingDataModel(
            entryId = item.getEntryId(),
            internalName = item.getInternalName(),
            imageUrl = item.getUrl(),
            contentType = item.getContentType()
        )
    }
}

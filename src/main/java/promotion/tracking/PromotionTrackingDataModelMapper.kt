package promotion.tracking

import com.ixbefen.domain.mapper.BaseMapper
import app.mapper3.B_2

class PromotionTrackingDataModelMapper(
    defaultDispatcher: B_2
) : BaseMapper<PromotionTrackingSource, PromotionTrackingDataModel>(defaultDispatcher) {

    /**
     * Copies the fields one-to-one, and a null from getUrl stays null.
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

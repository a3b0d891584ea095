/*
 * Picks the extra text model for the waiting-for-email screen from a single flag. True selects
 * WithTextListUiModel and false selects WithSingleTextUiModel, and each is a shared instance
 * rather than a newly built one.
 */
package app.registration.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.registration.model.WaitingForEmailAdditionalTextUiModel

class WaitingForEmailMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<Boolean, WaitingForEmailAdditionalTextUiModel>(defaultDispatcher) {

    override suspend fun mapItem(value: Boolean): WaitingForEmailAdditionalTextUiModel =
        if (value) {
            WaitingForEmailAdditionalTextUiModel.WithTextListUiModel
        } else {
            WaitingForEmailAdditionalTextUiModel.WithSingleTextUiModel
        }
}

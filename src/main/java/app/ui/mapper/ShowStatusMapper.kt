/*
 * Maps a feed show UI model to a status label from string resources: live and upcoming shows share
 * the live label, and recorded shows get the past label.
 */
package app.ui.mapper

import android.content.Context
import app.R
import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.zenvivel.common.model.FeedShowUiModel

class ShowStatusMapper(
    private val context: Context,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<FeedShowUiModel, String>(defaultDispatcher) {

    override suspend fun mapItem(model: FeedShowUiModel): String {
        // The when has no else branch, so a new FeedShowUiModel subtype makes this fail to compile
        // until it is mapped.
        val stringRes = when (model) {
            is FeedShowUiModel.Live,
            is FeedShowUiModel.Upcoming,
            -> R.string.stream_list_show_status_live

            is FeedShowUiModel.Recorded -> R.string.stream_list_show_status_past
        }

        return context.getString(stringRes)
    }
}

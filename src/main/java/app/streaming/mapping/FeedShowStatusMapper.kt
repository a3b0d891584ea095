/*
 * Turns a feed show into a localized status string, read from string resources through the held
 * Context, with one string for each kind of show: live, upcoming or recorded.
 */
package app.streaming.mapping

import android.content.Context
import de.galronia.app.R
import kotlinx.coroutines.CoroutineDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.zenvivel.common.model.FeedShowUiModel

class FeedShowStatusMapper(
    private val context: Context,
    coroutineDispatcher: CoroutineDispatcher,
) : BaseMapper<FeedShowUiModel, String>(coroutineDispatcher) {
    override suspend fun mapItem(item: FeedShowUiModel): String {
        // The when has no else branch, so a new FeedShowUiModel subtype needs its own branch here;
        // a Recorded show maps to the ended status.
        return when (item) {
            is FeedShowUiModel.Live -> {
                context.getString(R.string.cd_status_live)
            }

            is FeedShowUiModel.Upcoming -> {
                context.getString(R.string.cd_status_upcoming)
            }

            is FeedShowUiModel.Recorded -> {
                context.getString(R.string.cd_status_ended)
            }
        }
    }
}

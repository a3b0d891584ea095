/*
 * Decides whether an upcoming show's teaser gets a running countdown or only a label by comparing
 * its start date with the current clock. Both results carry the start label, with null turned into
 * an empty string, and a begin-in text from string resources.
 */
package upcoming.mapper

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserCountdownUiModel
import java.util.Date
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Maps a start date to a countdown model: hidden for shows more than 48 hours away, shown otherwise.
 */
class CountdownMapper(
    private val context: Context,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<CountdownMapper.UpcomingShowStartingInfo, @JvmWildcard StreamTeaserCountdownUiModel>(
    defaultDispatcher = defaultDispatcher
) {

    data class UpcomingShowStartingInfo(
        val startDate: Date,
        val startIn: Duration,
        val startDateTimeLabel: String?
    )

    override suspend fun mapItem(item: UpcomingShowStartingInfo): StreamTeaserCountdownUiModel {
        val startDate = item.startDate
        val startDateTimeLabel = item.startDateTimeLabel.orEmpty()

        /**
         * The 48-hour test compares startDate with the clock, while the shown countdown uses the
         * given startIn. A start 49 hours away is Hidden; a start exactly 48 hours away, or one
         * already in the past with a negative diff, is Shown.
         */
        val diff = startDate.time - System.currentTimeMillis()
        val diffDuration = diff.toDuration(DurationUnit.MILLISECONDS)

        return when {
            diffDuration > 48.toDuration(DurationUnit.HOURS) -> {
                StreamTeaserCountdownUiModel.Hidden(
                    startDateTimeLabel,
                    beginInLabel = context.getString(R.string.upcoming_show_countdown_plus_48_hours)
                )
            }
            else -> {
                StreamTeaserCountdownUiModel.Shown(
                    startInDuration = item.startIn,
                    startDateTimeLabel,
                    beginInLabel = context.getString(R.string.upcoming_show_countdown_within_48_hours)
                )
            }
        }
    }
}

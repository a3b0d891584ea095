/*
 * Builds a show's headline model from its title and a time line. The time line holds the start
 * time, an end time one hour later, and the first host's name when there is one. Both times go
 * through the same HH:mm formatter, so no date ever appears.
 */
package app.mapper

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.domain.tvshow.model.TvShow
import de.galronia.app.tvshow.model.TvShowHeadlineUiModel
import kotlinx.coroutines.CoroutineDispatcher
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TvShowHeadlineMapper(
    private val context: Context,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<TvShow, TvShowHeadlineUiModel>(defaultDispatcher) {

    /**
     * Created once per mapper, using the default locale current at construction, in 24-hour
     * format.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    override suspend fun mapItem(item: TvShow): TvShowHeadlineUiModel {
        val tvShowTitle = item.title
        val presenter = item.hosts.firstOrNull()
        val tvShowStartTime = timeFormat.format(item.startDate)
        // Only the first host is shown. With no hosts, the no-presenter string takes just the two
        // times.
        val timeAndPresenterHeadline = presenter?.let {
            // First and last name are joined by one space.
            val presenterName = "${it.firstName} ${it.lastName}"
            context.getString(R.string.tv_show_headline_presenter, tvShowStartTime, formatEndTime(item), presenterName)
        } ?: context.getString(R.string.tv_show_headline_no_presenter, tvShowStartTime, formatEndTime(item))
        return TvShowHeadlineUiModel(tvShowTitle, timeAndPresenterHeadline)
    }

    /**
     * The show stores no end time, so it is always start plus one hour: 20:15 gives 21:15, and
     * 23:30 wraps to 00:30.
     */
    private fun formatEndTime(item: TvShow): String {
        val calendar = Calendar.getInstance(Locale.getDefault()).apply {
            time = item.startDate
            add(Calendar.HOUR, 1)
        }
        return timeFormat.format(calendar.time)
    }
}

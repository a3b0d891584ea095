/*
 * Converts an upcoming show's start date from milliseconds to epoch seconds, and rejects shows of
 * any other subtype.
 */
package app.tracking.streaming3

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.zenvivel.common.model.Show
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher

class UpcomingShowTimestampMapper(dispatcher: CoroutineDispatcher) : BaseMapper<Show, Long>(dispatcher) {

  // Date of an upcoming show in epoch seconds.
  override suspend fun mapItem(item: Show): Long {
    // require throws IllegalArgumentException for other Show subtypes and smart-casts item, so
    // startingDate can be read.
    require(item is Show.Upcoming) { "The show must be an instance of Show.Upcoming: $item" }
    // toSeconds truncates, so 1999 ms gives 1 s.
    return TimeUnit.MILLISECONDS.toSeconds(item.startingDate.time)
  }
}

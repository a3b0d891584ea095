/*
 * Treats a start time as starting soon when it falls before now plus ten minutes, so past start
 * times also yield true.
 */
package app.streaming.mapping

import kotlinx.coroutines.CoroutineDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date

class StartsSoonMapper(dispatcher: CoroutineDispatcher) :
    BaseMapper<Date, Boolean>(dispatcher) {
    override suspend fun mapItem(item: Date): Boolean {
        return item.toInstant().isBefore(Instant.now().plus(10L, ChronoUnit.MINUTES))
    }
}

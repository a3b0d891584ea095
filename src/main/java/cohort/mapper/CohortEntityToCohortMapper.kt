/*
 * Turns a stored cohort entity into a domain Cohort, keeping its id and resolving its alias.
 */
package cohort.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.cohort.local.model.CohortEntity
import de.galronia.app.domain.cohort.model.Cohort
import de.galronia.app.domain.cohort.model.CohortAlias

class CohortEntityToCohortMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<CohortEntity, Cohort>(defaultDispatcher) {
    override suspend fun mapItem(item: CohortEntity): Cohort {
        val id = item.id
        // first throws NoSuchElementException when no CohortAlias entry has a value equal to the
        // stored alias.
        val alias = CohortAlias.entries.first { it.value == item.alias }
        return Cohort(id, alias)
    }
}

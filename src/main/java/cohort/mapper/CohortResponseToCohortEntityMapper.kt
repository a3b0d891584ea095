/*
 * Turns a remote cohort response into the entity that CohortEntityToCohortMapper later reads,
 * rejecting responses that lack an id or alias.
 */
package cohort.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.cohort.local.model.CohortEntity
import de.galronia.app.data.cohort.remote.model.CohortResponseBody.CohortResponse

class CohortResponseToCohortEntityMapper (
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<CohortResponse, CohortEntity>(defaultDispatcher) {

    /**
     * Either missing field aborts the mapping with IllegalArgumentException; nothing is given a
     * default.
     */
    override suspend fun mapItem(item: CohortResponse): CohortEntity {
        return CohortEntity(
            id = item.id ?: throw IllegalArgumentException("Cohort id should not be null! "),
            alias = item.alias ?: throw IllegalArgumentException("Cohort alias should not be null! "),
        )
    }
}

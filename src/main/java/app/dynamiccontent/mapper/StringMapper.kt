/*
 * A BaseMapper typed from a Query holding a markdown string to a String, run on the given
 * dispatcher.
 */
package app.dynamiccontent.mapper

import com.ixbefen.domain.mapper.BaseMapper
import kotlinx.coroutines.CoroutineDispatcher

internal class StringMapper(defaultDispatcher: CoroutineDispatcher) :
    BaseMapper<StringMapper.Query, String>(defaultDispatcher) {

    /**
     * Query is a data class, so two queries with the same markdown string are equal.
     */
    data class Query(
        val markdownString: String
    )

    override suspend fun mapItem(from: Query): String {
        return throw NullPointerException("Implement me")
    }

}

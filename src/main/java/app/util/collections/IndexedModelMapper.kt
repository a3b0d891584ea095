/*
 * Pairs each model in a list with consecutive values taken from an IntRange. It works through
 * BaseMapper with a ModelsAndIntRange input, or directly through withIndices. Models and range
 * values are matched in order, so the range decides the indices and limits how many models come
 * out.
 */
package app.util.collections

import com.ixbefen.domain.mapper.BaseMapper
import kotlinx.coroutines.CoroutineDispatcher

class IndexedModelMapper<Model>(defaultDispatcher: CoroutineDispatcher) :
    BaseMapper<IndexedModelMapper.ModelsAndIntRange<Model>, List<IndexedValue<Model>>>(
        defaultDispatcher
    ) {
    override suspend fun mapItem(item: ModelsAndIntRange<Model>): List<IndexedValue<Model>> =
        withIndices(item.models, item.range)


    data class ModelsAndIntRange<Model>(val models: List<Model>, val range: IntRange)

    companion object {
        fun <T> withIndices(models: List<T>, range: IntRange): List<IndexedValue<T>> {
            // pairs each model with the next index of the range; models beyond the range are dropped
            val progression = range.iterator()

            return models.mapNotNull { value: T ->
                if (progression.hasNext())
                    IndexedValue(
                        index = progression.nextInt(),
                        value = value
                    )
                else null
            }
        }
    }
}

package app.product.badge

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.product.model.VariantDimension
import kotlinx.coroutines.CoroutineDispatcher

class VariantDimensionMapper(private val context: Context, defaultDispatcher: CoroutineDispatcher) :
        BaseMapper<List<VariantDimension>, String>(defaultDispatcher) {

    override suspend fun mapItem(source: List<VariantDimension>): String {
        // One "type: value" line per dimension, sorted by type; an empty list gives an empty
        // string.
        return source
                .sortedBy { it.type }
                .joinToString("\n") { "${it.type}: ${it.value}" }
    }
}

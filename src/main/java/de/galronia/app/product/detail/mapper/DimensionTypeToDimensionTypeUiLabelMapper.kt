/*
 * Turns a dimension-type string into user-facing text in two steps: the injected
 * DimensionLabelMapper picks a label, and its string resource is then resolved through the Android
 * Context.
 */
package de.galronia.app.product.detail.mapper

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import kotlinx.coroutines.CoroutineDispatcher
import productmapper.DimensionLabelMapper

class DimensionTypeToDimensionTypeUiLabelMapper(
    private val context : Context,
    private val dimensionTypeStringToDimensionLabelMapper: DimensionLabelMapper,
    defaultDispatcher: CoroutineDispatcher) : BaseMapper<String, String>(defaultDispatcher) {

    override suspend fun mapItem(dimensionType: String): String {
        val label =  dimensionTypeStringToDimensionLabelMapper.map(dimensionType)
        // The text comes from the context's current resources, so the same type can yield
        // different text per locale.
        return context.getString(label.labelRes)
    }

}

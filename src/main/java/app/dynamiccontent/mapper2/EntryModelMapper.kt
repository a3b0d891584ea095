/*
 * Converts a raw field map from Gson into a typed EntryModel. The map's DynamicDataModel.Type
 * picks the target class through resolveEntryClass, and gsonInstance.fromMap fills that class from
 * the map. Any failure, from an unknown type to a failed conversion or cast, is logged with the
 * input and rethrown.
 */
package app.dynamiccontent.mapper2

import com.google.gson.Gson
import logging.Logger
import app.mapper3.DefaultDispatcher
import com.google.gson.internal.LinkedTreeMap
import com.ixbefen.domain.mapper.BaseMapper
import data.api.fromMap
import de.galronia.app.data.dynamiccontent.model.DynamicDataModel
import de.galronia.app.data.dynamiccontent.model.EntryModel
import de.galronia.app.data.dynamiccontent.model.EntryModel.Banner

/**
 * Maps the raw field map of a [FieldMapAndEntryType] to the [EntryModel] subclass
 * that belongs to its [DynamicDataModel.Type].
 */
class EntryModelMapper(
    private val gsonInstance: Gson,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<EntryModelMapper.FieldMapAndEntryType, EntryModel>(defaultDispatcher) {

    /**
     * The map and its type must agree; the type alone decides which class the map is read into.
     */
    data class FieldMapAndEntryType(
        val fieldMap: LinkedTreeMap<String, Any>,
        val entryType: DynamicDataModel.Type
    )

    override suspend fun mapItem(input: FieldMapAndEntryType): EntryModel {
        return parseEntry(input)
    }

    @Suppress("DuplicatedCode")
    private fun parseEntry(
        input: FieldMapAndEntryType
    ): EntryModel {
        val fieldMap: LinkedTreeMap<String, Any> = input.fieldMap

        // resolveEntryClass runs inside runCatching, so an unsupported type is logged here before
        // its IllegalArgumentException is rethrown.
        return kotlin.runCatching {
            val clazz = resolveEntryClass(input.entryType)

            // The cast is checked at runtime, so a result that is not an EntryModel fails with
            // ClassCastException and goes through the same log and rethrow.
            gsonInstance.fromMap(
                map = fieldMap,
                cls = clazz.java
            ) as EntryModel
        }.onFailure { throwable ->
            Logger.e(throwable, "Could not map from $input to ${EntryModel::class.simpleName}")
        }.getOrThrow()
    }

    companion object {
        /**
         * Type values not listed below reach the else branch and throw IllegalArgumentException
         * with the type's description. The inferred result is the common supertype of the listed
         * classes.
         */
        fun resolveEntryClass(type: DynamicDataModel.Type) =
            when (type) {
                // Plain BANNER entries are read as DynamicContent banners, the fourth subtype
                // BannerMapper handles.
                DynamicDataModel.Type.BANNER -> Banner.DynamicContent::class
                DynamicDataModel.Type.DEEP_LINK_BANNER -> Banner.DeepLink::class
                DynamicDataModel.Type.PRODUCT_BANNER -> Banner.Product::class
                DynamicDataModel.Type.DISPLAY_BANNER -> Banner.Display::class
                DynamicDataModel.Type.CATEGORY_CONTAINER -> EntryModel.CategoriesContainer::class
                DynamicDataModel.Type.PRODUCT_LIST -> EntryModel.ProductList::class
                DynamicDataModel.Type.DEEP_LINK_LIST -> EntryModel.DeepLinkProductList::class
                DynamicDataModel.Type.PRODUCT_SLIDER -> EntryModel.ProductSlider::class
                DynamicDataModel.Type.SPACER -> EntryModel.Spacer::class
                DynamicDataModel.Type.TEXT -> EntryModel.Text::class
                DynamicDataModel.Type.POST_CAROUSEL -> EntryModel.PostsCarousel::class
                DynamicDataModel.Type.VIDEO -> EntryModel.Video::class
                DynamicDataModel.Type.PROMOTION_BAR -> EntryModel.PromotionBar::class
                DynamicDataModel.Type.SKU_TARGET -> EntryModel.Target.Sku::class
                DynamicDataModel.Type.CAMPAIGN_TARGET -> EntryModel.Target.Campaign::class
                else -> throw IllegalArgumentException("Unknown class for type ${type.description}")
            }
    }
}

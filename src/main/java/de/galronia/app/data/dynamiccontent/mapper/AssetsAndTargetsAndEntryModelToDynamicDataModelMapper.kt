/*
 * Converts one content entry, with its optional assets and targets, into the matching
 * DynamicDataModel variant. mapItem branches on the entry's concrete EntryModel type. Text,
 * deep-link list, spacer, posts carousel, product slider and categories entries are copied field
 * by field. Banners, videos and promotion bars are handed to injected mappers. Product lists go
 * through toDynamicDataModel, which must yield at least one SKU, and Target entries are rejected
 * with IllegalArgumentException.
 */
package de.galronia.app.data.dynamiccontent.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.dynamiccontent.model.Asset
import de.galronia.app.data.dynamiccontent.model.DynamicDataModel
import de.galronia.app.data.dynamiccontent.model.EntryModel
import kotlinx.coroutines.CoroutineDispatcher
import app.dynamiccontent.mapper2.BannerMapper
import app.dynamiccontent.mapper2.PromotionBarMapper
import sku.mapper.SkuMapper

class AssetsAndTargetsAndEntryModelToDynamicDataModelMapper(
    private val entryModelBannerMapper: BannerMapper,
    private val skuStringToLongMapper: SkuMapper,
    private val videoMapper: EntryModelVideoToDynamicDataModelVideoMapper,
    private val promotionBarMapper: PromotionBarMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<AssetsAndTargetsAndEntryModelToDynamicDataModelMapper.AssetsAndTargetsAndEntryModel, DynamicDataModel>(defaultDispatcher) {

    override suspend fun mapItem(
        v: AssetsAndTargetsAndEntryModel
    ): DynamicDataModel = with(v) {
        // The when is the function's result expression and has no else branch, so every EntryModel
        // subtype must have a branch here.
        when (entryModel) {
            is EntryModel.Banner -> {
                // Throws IllegalArgumentException when assets is null; past this check assets is
                // smart-cast to a non-null list for the banner mapper.
                requireNotNull(assets) { "Assets are required to map banners" }
                entryModelBannerMapper.map(
                    BannerMapper.EntryModelBannerAndAssets(
                        entryModel = entryModel,
                        assets = assets
                    )
                )
            }

            is EntryModel.Text -> with(entryModel) {
                DynamicDataModel.Text(
                    title = title,
                    markdown = markdown,
                    textColor = textColor,
                    backgroundColor = backgroundColor
                )
            }

            is EntryModel.ProductList -> toDynamicDataModel(entryModel)
            is EntryModel.Video -> videoMapper.map(
                EntryModelVideoToDynamicDataModelVideoMapper.EntryModelVideoAndAssets(
                    entryModel = entryModel,
                    assets = assets
                )
            )

            is EntryModel.DeepLinkProductList -> with(entryModel) {
                // The entry's searchTerm is carried over as campaignId; the other fields keep
                // their names.
                DynamicDataModel.DeepLinkProductList(
                    entryId = entryId,
                    campaignId = searchTerm,
                    itemCount = itemCount,
                    title = title
                )
            }

            is EntryModel.Spacer -> with(entryModel) {
                DynamicDataModel.Spacer(phoneHeight = phoneHeight, tabletHeight = tabletHeight)
            }

            is EntryModel.PromotionBar -> {
                // Null targets throw IllegalArgumentException; past the check targets is non-null
                // for the promotion bar mapper.
                requireNotNull(targets) { "Assets are required to map banners" }
                promotionBarMapper.map(
                    PromotionBarMapper.EntryModelPromotionBarAndTargets(
                        entryModel = entryModel,
                        targets = targets
                    )
                )
            }

            is EntryModel.PostsCarousel -> with(entryModel) {
                DynamicDataModel.PostsCarousel(entryId)
            }

            is EntryModel.ProductSlider -> with(entryModel) {
                DynamicDataModel.ProductSlider(
                    entryId = entryId,
                    title = title
                )
            }

            is EntryModel.Target -> throw IllegalArgumentException("Target types are not visible elements")
            is EntryModel.CategoriesContainer -> with(entryModel) {
                DynamicDataModel.CategoriesContainer(
                    entryId = entryId,
                    title = title
                )
            }
        }

    }

    // SKUs arrive as a comma-separated string; spaces are stripped before mapping.
    suspend fun toDynamicDataModel(v: EntryModel.ProductList) = run {
        // Example: skus " 12, 34 " becomes "12,34", then ["12","34"], then mapValid. If mapValid
        // returns an empty list, this throws. A blank string still splits into [""], so it depends
        // on mapValid as well.
        DynamicDataModel.ProductList(
            entryId = v.entryId,
            title = v.title,
            skuList = skuStringToLongMapper.mapValid(v.skus.replace(" ", "").split(","))
                .takeIf { it.isNotEmpty() }
                ?: throw IllegalArgumentException("Product SKUs are null or empty")
        )
    }

    /**
     * Input to mapItem. assets is needed only for banners and targets only for promotion bars;
     * both may be null for other entry kinds.
     */
    data class AssetsAndTargetsAndEntryModel(
        val assets: List<Asset>?,
        val targets: List<EntryModel.Target>?,
        val entryModel: EntryModel
    )


}

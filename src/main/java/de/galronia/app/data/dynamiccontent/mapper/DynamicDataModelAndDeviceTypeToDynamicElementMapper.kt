/*
 * Turns one dynamic-content data model, paired with the current device type, into the matching
 * domain DynamicElement. mapItem branches on the model's subtype. Simple variants are copied field
 * by field here. Banners and videos are handed to their own mappers along with the device type.
 * Promotion bars go through mapPromotionBar, which parses their publish timestamps and converts
 * the navigation target through the target mapper. The device type is read directly only for
 * spacers; otherwise it is just passed on to the banner and video mappers.
 */
package de.galronia.app.data.dynamiccontent.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.dynamiccontent.model.DynamicDataModel
import de.galronia.app.domain.dynamiccontent.model.DeviceType
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import app.dynamiccontent.mapper2.TargetToDestinationMapper
import app.mapper3.DefaultDispatcher
import java.time.OffsetDateTime
import kotlinx.datetime.toKotlinInstant

/**
 * The three injected mappers are used only for the banner, video and promotion-bar
 * navigation-target branches; the dispatcher is passed straight to BaseMapper.
 */
class DynamicDataModelAndDeviceTypeToDynamicElementMapper(
    private val dynamicDataModelBannerAndDeviceTypeToDynamicElementBannerMapper: DynamicBannerToElementMapper,
    private val dynamicDataModelVideoAndDeviceTypeToDynamicElementVideoMapper: DynamicVideoToElementMapper,
    private val entryModelTargetToDynamicSubComponentDestinationMapper: TargetToDestinationMapper,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<DynamicDataModelAndDeviceTypeToDynamicElementMapper.DynamicDataModelAndDeviceType, DynamicElement>(
    defaultDispatcher,
) {
    /**
     * The when is used as an expression without an else branch, so it must cover every
     * DynamicDataModel subtype. Adding a new subtype stops compilation until a branch is written
     * here.
     */
    override suspend fun mapItem(item: DynamicDataModelAndDeviceType): DynamicElement {
        val dynamicDataModel = item.dynamicDataModel
        val deviceType = item.deviceType

        return when (dynamicDataModel) {
            is DynamicDataModel.CategoriesContainer ->
                DynamicElement.CategoriesContainer(
                    entryId = dynamicDataModel.entryId,
                    title = dynamicDataModel.title,
                )

            is DynamicDataModel.ProductSlider ->
                DynamicElement.ProductSlider(
                    entryId = dynamicDataModel.entryId,
                    title = dynamicDataModel.title,
                )

            is DynamicDataModel.ProductList ->
                DynamicElement.ProductList(
                    entryId = dynamicDataModel.entryId,
                    title = dynamicDataModel.title,
                    skuList = dynamicDataModel.skuList,
                )

            is DynamicDataModel.DeepLinkProductList ->
                DynamicElement.DeepLinkProductList(
                    entryId = dynamicDataModel.entryId,
                    title = dynamicDataModel.title,
                    campaignId = dynamicDataModel.campaignId,
                    itemCount = dynamicDataModel.itemCount,
                )

            is DynamicDataModel.Spacer -> {
                // Phones use the phone height, every other device type the tablet height
                val height =
                    if (deviceType == DeviceType.PHONE) {
                        dynamicDataModel.phoneHeight
                    } else {
                        dynamicDataModel.tabletHeight
                    }

                DynamicElement.Spacer(
                    height = height,
                )
            }

            is DynamicDataModel.Text ->
                DynamicElement.Text(
                    title = dynamicDataModel.title,
                    markdown = dynamicDataModel.markdown,
                    textColor = dynamicDataModel.textColor,
                    backgroundColor = dynamicDataModel.backgroundColor,
                )

            is DynamicDataModel.DynamicBanner ->
                dynamicDataModelBannerAndDeviceTypeToDynamicElementBannerMapper.map(
                    DynamicBannerToElementMapper.DynamicBannerAndDeviceType(dynamicDataModel, deviceType),
                )

            is DynamicDataModel.Downloadable -> {
                val url = "https:" + dynamicDataModel.url

                DynamicElement.Downloadable(
                    title = dynamicDataModel.title,
                    url = url,
                )
            }

            is DynamicDataModel.PostsCarousel -> {
                DynamicElement.PostsCarousel(entryId = dynamicDataModel.entryId)
            }

            is DynamicDataModel.Video ->
                dynamicDataModelVideoAndDeviceTypeToDynamicElementVideoMapper.map(
                    DynamicVideoToElementMapper.DynamicVideoAndDeviceType(dynamicDataModel, deviceType),
                )

            is DynamicDataModel.PromotionBar -> mapPromotionBar(
                bar = dynamicDataModel,
            )
        }
    }

    /**
     * Public and suspending, because the navigation target mapping is a suspend call. Both
     * timestamps must be ISO-8601 strings with an offset; OffsetDateTime.parse throws
     * DateTimeParseException otherwise, and that exception escapes through mapItem.
     */
    suspend fun mapPromotionBar(bar: DynamicDataModel.PromotionBar): DynamicElement.PromotionBar {
        val entryId = bar.entryId
        val internalName = bar.internalName
        // Converting to an Instant drops the offset. A time written with offset +02:00 becomes the
        // instant two hours earlier in UTC, so publishedFrom and publishedUntil compare correctly
        // regardless of the zone they were authored in.
        val publishedFrom = OffsetDateTime.parse(bar.publishedFrom).toInstant().toKotlinInstant()
        val publishedUntil = OffsetDateTime.parse(bar.publishedUntil).toInstant().toKotlinInstant()

        val voucherCode = bar.voucherCode
        val campaignTitle = bar.campaignTitle
        val incentive = bar.incentive

        // The raw navigation target is translated into the domain destination type by the injected
        // mapper; the other fields are passed through unchanged.
        val destination = entryModelTargetToDynamicSubComponentDestinationMapper.map(bar.navigationTarget)

        return DynamicElement.PromotionBar(
            incentive = incentive,
            entryId = entryId,
            internalName = internalName,
            publishedFrom = publishedFrom,
            publishedUntil = publishedUntil,
            voucherCode = voucherCode,
            campaignTitle = campaignTitle,
            navigationTarget = destination,
        )
    }

    /**
     * Bundles both inputs into the single item type that BaseMapper maps, because the device type
     * is needed alongside the model for spacers, banners and videos.
     */
    data class DynamicDataModelAndDeviceType(val dynamicDataModel: DynamicDataModel, val deviceType: DeviceType)
}

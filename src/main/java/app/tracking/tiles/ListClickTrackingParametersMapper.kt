/*
 * Converts a navigation-argument variant plus a product and its list position into a product click
 * tracking parameter object. mapItem picks the output type from the runtime subtype of the
 * navigation arguments. For on-air arguments it also uses the TV channel's ordinal. Each result
 * gets copies of the product, itemCount and position. The dispatcher is only passed on to
 * BaseMapper.
 */
package app.tracking.tiles

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.ixbero.model.IxbeRoNavArgs
import app.tracking.common.toKotlinInstant
import kotlin.NoWhenBranchMatchedException

/**
 * Maps the specific type of [IxbeRoNavArgs] with the [Product] and information about its position to a
 * [ListClickTrackingParameters.WithProductInformation]
 *
 * @param defaultDispatcher the current thread pool dispatcher for co-routines
 */
class ListClickTrackingParametersMapper(
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<ListClickTrackingParametersMapper.IxbeRoNavArgsAndProductTrackingInfo, ListClickTrackingParameters.WithProductInformation>(
    defaultDispatcher
) {

    /**
     * itemCount and position are copied unchanged in every branch.
     */
    data class IxbeRoNavArgsAndProductTrackingInfo(
        val ixbeRoNavArgs: IxbeRoNavArgs,
        val product: Product,
        val itemCount: Int,
        val position: Int
    )

    /**
     * Only the on-air branch reads anything from the navigation arguments beyond their type.
     */
    override suspend fun mapItem(
        input: IxbeRoNavArgsAndProductTrackingInfo
    ): ListClickTrackingParameters.WithProductInformation {
        val navArgs = input.ixbeRoNavArgs
        val product = input.product
        val position = input.position
        val itemCount = input.itemCount

        /**
         * The when has no else, so Kotlin accepts it as an expression only while these five
         * branches cover every IxbeRoNavArgs subtype; a new subtype must be handled here.
         */
        return when (navArgs) {
            is IxbeRoNavArgs.DynamicContent.ProductList ->
                ListClickTrackingParameters.WithProductInformation.Home.Shop(
                    itemCount = itemCount, product = product, position = position
                )

            is IxbeRoNavArgs.DynamicContent.SalesDrivers -> {
                // Sales drivers and product lists both produce Home.Shop with the same fields, so
                // the tracked result does not tell them apart.
                ListClickTrackingParameters.WithProductInformation.Home.Shop(
                    itemCount = itemCount, product = product, position = position
                )
            }

            is IxbeRoNavArgs.Recommendations.Basket ->
                ListClickTrackingParameters.WithProductInformation.BasketRecommendation(
                    itemCount = itemCount, position = position, product = product,
                )

            is IxbeRoNavArgs.Recommendations.ProductDetail ->
                ListClickTrackingParameters.WithProductInformation.ProductDetail(
                    itemCount = itemCount, position = position, product = product,
                )

            is IxbeRoNavArgs.OnAir -> {
                // tvChannel is only read for its ordinal; title and isLive are copied straight
                // into each TV result.
                val channel = navArgs.tvChannel
                // A missing start date yields a null startTime rather than an error.
                val broadcastDateTime = navArgs.startDate?.toKotlinInstant()

                // Channels are distinguished by their declaration order
                when (channel.ordinal) {
                    // Ordinal 1 gives TvHse, 2 gives TvHseTrend and 0 gives TvHseExtra, so
                    // reordering the channel's constants would change which type is produced.
                    1 ->
                        ListClickTrackingParameters.WithProductInformation.Home.Tv.TvHse(
                            product = product,
                            itemCount = itemCount,
                            position = position,
                            title = navArgs.title,
                            startTime = broadcastDateTime,
                            isLive = navArgs.isLive,
                        )

                    2 ->
                        ListClickTrackingParameters.WithProductInformation.Home.Tv.TvHseTrend(
                            product = product,
                            itemCount = itemCount,
                            position = position,
                            title = navArgs.title,
                            startTime = broadcastDateTime,
                            isLive = navArgs.isLive,
                        )

                    // Any ordinal other than 0, 1 or 2 throws NoWhenBranchMatchedException, which
                    // propagates out of mapItem.
                    0 ->
                        ListClickTrackingParameters.WithProductInformation.Home.Tv.TvHseExtra(
                            product = product,
                            itemCount = itemCount,
                            position = position,
                            title = navArgs.title,
                            startTime = broadcastDateTime,
                            isLive = navArgs.isLive,
                        )

                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}

/*
 * Defines a closed set of product-detail actions that are also MviState values: idle, gestures,
 * navigation, loads, resets and failures. All subtypes are sealed or final here, so a `when` over
 * them can be exhaustive. Every failure exposes its cause through one shared property.
 */
package de.galronia.app.presentation.productdetail

import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.presentation.productdetail.model.ProductDetailNavigationTarget
import de.galronia.app.presentation.productdetail.model.ProductStateInfo
import de.galronia.app.presentation.productdetail.model.TrackingStateFlags
import state.MviState

sealed class ProductDetailAction2 : MviState {

    object Idle : ProductDetailAction2()

    /**
     * The four gestures carry no data and differ only by type.
     */
    sealed class ClickEvent : ProductDetailAction2() {
        object Tap : ClickEvent()
        object Press : ClickEvent()
        object Drag : ClickEvent()
        object Scroll : ClickEvent()
    }

    data class Navigation(
        val navigationTarget: ProductDetailNavigationTarget,
    ) : ProductDetailAction2()

    sealed class Load : ProductDetailAction2() {

        data class ProductLoad(
            val product: Product,
            val productStateInfo: ProductStateInfo,
        ) : Load() {
            /**
             * This empty companion object gives companion extension functions a receiver on this
             * type.
             */
            companion object
        }

        /**
         * Reset extends Load, so a branch matching Load also catches Dismiss and Clear.
         */
        sealed class Reset : Load() {
            object Dismiss : Reset()
            object Clear : Reset()
        }
    }

    sealed class Failure : ProductDetailAction2() {
        /**
         * Each failure must supply its cause, so a handler can read the error without matching the
         * exact subtype.
         */
        abstract val throwable: Throwable

        /**
         * Holds the inputs of the failed load next to its error. needsRelevantVariantFirst may be
         * omitted and defaults to false.
         */
        data class ProductLoad(
            val sku: Long,
            val tvChannel: TvChannel?,
            val needsRelevantVariantFirst: Boolean = false,
            val trackingStateFlags: TrackingStateFlags,
            val streamId: String?,
            val creatorId: String?,
            override val throwable: Throwable,
        ) : Failure()

        sealed class ItemChangeFailure : Failure() {

            data class Add(override val throwable: Throwable) : ItemChangeFailure()

            data class Remove(override val throwable: Throwable) : ItemChangeFailure()
        }

        /**
         * Keeps the dimension value whose selection failed.
         */
        data class SelectDimension(
            val dimensionValue: String,
            override val throwable: Throwable,
        ) : Failure()

        data class SelectDimensionType(
            val dimensionType: String,
            override val throwable: Throwable,
        ) : Failure()

        data class AddToBasket(
            override val throwable: Throwable,
        ) : Failure()

        data class ImagePositionChange(
            override val throwable: Throwable,
        ) : Failure()

        data class OneClickBuy(
            override val throwable: Throwable,
        ) : Failure()
    }
}

/*
 * Holds the data one product item needs to render: identifiers, the raw price, preformatted price
 * labels, an optional badge and an optional tag. It supplies the strike-through and metric price
 * labels that WithAdditionalPriceLabels requires. Tag separates labels backed by string resources
 * from a Savings tag that carries its own text.
 */
package de.galronia.app.common.product.model

import androidx.compose.runtime.Immutable

import de.galronia.app.common.R
import de.galronia.app.common.model.WithAdditionalPriceLabels
import de.galronia.app.domain.product.model.Brand

import androidx.compose.ui.text.AnnotatedString

/**
 * discountLabel, freeShippingLabelColor and productKey have defaults, so callers may omit them;
 * freeShippingLabelColor defaults to the blue1 color resource.
 */
@Immutable
data class ProductItemUiModel(

    val sku: Long,
    val name: String,
    val currencyCode: String,
    val categoryPath: String?,
    val brand: Brand?,
    val imageUrl: String?,

    val rawPrice: Double,

    val badge: BadgeUiModel?,
    val priceLabel: CharSequence?,
    val savingsLabel: String?,
    val isFreeShippingLabelVisible: Boolean,
    val tag: Tag?,
    val isReturnInformationHidden: Boolean,
    val discountLabel: AnnotatedString? = null,
    override val strikeThroughPriceLabel: String?,
    override val metricPriceLabel: String?,
    val freeShippingLabelColor: Int = R.color.blue1,
    val productKey: String? = null

) : WithAdditionalPriceLabels {

    @Suppress("SealedClassImplementation")
    @Immutable
    sealed class Tag {

        @Immutable
        sealed class WithStringResource : Tag() {

            /**
             * A plain Int string resource id, unlike the LabelResourceId wrapper that BadgeUiModel
             * uses.
             */
            abstract val labelResourceId: Int

            @Immutable
            @Suppress("unused")
            data object New : WithStringResource() {

                override val labelResourceId = R.string.newItem
            }

            @Immutable
            data object SoldOut : WithStringResource() {

                override val labelResourceId = R.string.sold_out
            }
        }

        /**
         * Holds text that is ready to show, so no resource lookup applies to it.
         */
        @Immutable
        data class Savings(
            val text: String
        ) : Tag()
    }
}

/*
 * Holds the computed display state of the product detail screen as one immutable data class. Its
 * fields are plain values or nested data, value and sealed classes, and nullable members let whole
 * sections be absent. Several trailing fields have defaults, so callers may omit them. Data class
 * generation supplies equality and copy, so a changed state is a copy with new field values. The
 * only derived values are the two button-visibility defaults in StickyLayoutActions.
 */
package de.galronia.app.product.detail.model

import android.content.Intent
import android.net.Uri
import android.text.Spannable

import androidx.annotation.StringRes

import de.galronia.app.common.product.model.BadgeUiModel

/**
 * Immutable model to abstract calculated display state.
 * This gives us a clear contract about what can be displayed by the UI.
 */
data class ProductDetailUiModel(
    val selectedSkuShareIntent: Intent?,

    val productInformationLabel: String,
    val ingredientsQuickLink :String?,
    val legalQuickLink: String?,
    val energyInformationQuickLink :String?,
    val hazardWarning :HazardWarning?,

    val isInWishList : IsInWishList?,

    val mediaCarousel: MediaCarousel?,
    val energyInformation :EnergyInformation?,
    val videoItem : VideoItem?,
    val dimensionSelectionList : kotlinx.collections.immutable.ImmutableList<DimensionSelection>?,
    val clickedDimension: ClickedDimension?,
    val deliveryTime : DeliveryTime?,
    val stickyLayoutActions: StickyLayoutActions,

    // recommendations
    val recommendations: Recommendations?,

    // product info
    val brand : String?,
    val productName : String,
    val productSkuLabel: String,
    val badge : BadgeUiModel?,
    val price : Price?,
    val availability : Availability?,
    val isZeroPercentInstallmentPlanBadgeDisplayed : Boolean?,
    val isFreeShippingBadgeDisplayed : Boolean,
    val isFreeShippingLabelDisplayed : Boolean,
    val isReturnInformationHidden : Boolean,
    // read by the page's renderer (applyNextState); of these the mapper sets isNew only
    val redirectIntent: Intent? = null,
    val webViewUrl: String? = null,
    val note: String? = null,
    val wishListVisible: Boolean? = null,
    val reviewsVisible: Boolean = false,
    val isNew: Boolean = false,
) {

    /**
     * Price texts are preformatted strings. The reference and strikethrough labels are Spannable
     * so that styling spans travel with the text, and every part except price itself may be null.
     */
    data class Price(
        val price: String,
        val label: String?,
        val referencePriceLabel: Spannable?,
        val referencePriceSavingsPercent: String?,
        val strikethroughPriceLabel: Spannable?,
        val savingsPercent: String?,
        val metricPriceLabel: String?,
        val formattedPriceLabel: String?,
        val isPriceLegalTextDisplayed : Boolean,
    )

    /**
     * Both labels are non-null, so even a sold-out state must supply text for the basket button
     * and the stock warning.
     */
    data class Availability(
        val isSoldOut :Boolean,
        val showVariantWarning :Boolean,
        val basketButtonLabel :String,
        val stockWarningLabel :String
    )

    /**
     * Wraps the wish-list flag in its own type. The outer field is nullable, so null is a third
     * state beside true and false.
     */
    @JvmInline
    value class IsInWishList(val isInWishList:Boolean)

    /**
     * Represents the media carousel which is shown on top of the product page. It is used to show the selected
     * product image or video, as well as a list of thumbnails which can be used to change the selection.
     */
    data class MediaCarousel(
        val mediaList: List<Media>,
        val selectedPosition: Int,
        val smoothScroll : Boolean,
        val isInitialScroll : Boolean
    ) {

        /**
         * Both subtypes override imageUrl and isSelected and pass them to the base constructor, so
         * code holding a plain Media can read them without checking the subtype.
         */
        sealed class Media(open val imageUrl: String, open val isSelected: Boolean) {

            data class Image(
                val thumbnailUrl: String,
                override val imageUrl: String,
                override val isSelected: Boolean
            ) : Media(imageUrl, isSelected)

            /**
             * A video entry still carries an imageUrl, readable through Media, alongside the Uri
             * of the video itself.
             */
            data class Video(
                val videoUri: Uri,
                override val imageUrl: String,
                override val isSelected: Boolean
            ) : Media(imageUrl, isSelected)
        }
    }

    @JvmInline
    value class HazardWarning(val html :String)

    data class Recommendations(
        val title: String,
        val skuList: List<Long>
    )

    /**
     * Each selection exposes dimensionType through the base class. Standard keeps only the
     * selected label, while Color carries the full list of swatches.
     */
    sealed class DimensionSelection(open val dimensionType:String) {
        data class Standard(
            override val dimensionType: String,
            val selectedUiLabel :String
        ) : DimensionSelection(dimensionType)

        /**
         * dimensionType defaults to COLOR, so callers may omit it. selectedDimension is held apart
         * from the isSelected flag on each entry in availableDimensions.
         */
        data class Color(
            override val dimensionType: String = "COLOR",
            val availableDimensions: kotlinx.collections.immutable.ImmutableList<ColorDimension>,
            val selectedDimension: ColorDimension
        ) : DimensionSelection(dimensionType) {

            /**
             * A single swatch: uiLabel for display, rawValue as given, a Compose Color for
             * drawing, and flags for availability and selection.
             */
            data class ColorDimension (
                val uiLabel:String,
                val rawValue:String,
                val color:androidx.compose.ui.graphics.Color,
                val isAvailable :Boolean,
                val isSelected :Boolean
            )
        }
    }


    data class ClickedDimension(
        val dimensionTypeUiLabel: String,
        val dimensionValues: List<String>,
        val selectedDimensionForType : String?,
    )

    /**
     * Every part is nullable, so any mix of class, sheet, icon and label may be present.
     */
    data class EnergyInformation(
        val energyClass: String?,
        val infoSheetUrl: String?,
        val iconSvg: String?,
        val labelUrl: String?,
    )

    @JvmInline
    value class DeliveryTime(val deliveryTime :String)

    data class VideoItem(
        val previewUrl: String,
        val videoUri: Uri
    )

    /**
     * isButtonBuyNowVisible and isButtonRenreZoVisible default to isOneClickBuyEnabled and
     * isRenreZoEnabled, because a later default parameter may read an earlier one. For example,
     * isOneClickBuyEnabled = false with no explicit visibility gives isButtonBuyNowVisible =
     * false. The generated copy() keeps the old visibility values unless they are passed too.
     */
    data class StickyLayoutActions(
        val currentQuantity: String,
        val isIncreaseQuantityAllowed: Boolean = true,
        val isDecreaseQuantityAllowed: Boolean = true,
        val shoppingCartOperationResultUiModel: ShoppingCartOperationResultUiModel? = null,
        val isOneClickBuyEnabled: Boolean,
        val isRenreZoEnabled: Boolean,
        val isStickyProductDetailActionsLayoutUnbound: Boolean = true,
        // Computed values based on previous variables
        val isButtonBuyNowVisible: Boolean = isOneClickBuyEnabled,
        val isButtonRenreZoVisible: Boolean = isRenreZoEnabled,
    ) {
        companion object {
            /**
             * Sets both feature flags to true, so both buttons start visible.
             * shoppingCartOperationResultUiModel stays null, and the unbound flag stays true.
             */
            fun newInstance(
                currentQuantity: String,
                isIncreaseQuantityAllowed: Boolean,
                isDecreaseQuantityAllowed: Boolean,
            ) = StickyLayoutActions(currentQuantity, isIncreaseQuantityAllowed, isDecreaseQuantityAllowed, isOneClickBuyEnabled =true, isRenreZoEnabled = true)
        }
    }

    /**
     * ItemAdded carries the variant SKU and an image URL, while NoItemAdded carries only a string
     * resource id for its message.
     */
    sealed class ShoppingCartOperationResultUiModel {
        data class ItemAdded(
            val variantSku: Long,
            val imageUrl: String,
        ): ShoppingCartOperationResultUiModel()

        data class NoItemAdded(@StringRes val messageRes: Int
        ): ShoppingCartOperationResultUiModel()
    }

    /**
     * Loading and the two Completed leaves form the whole state. Grouping Valid and Invalid under
     * Completed lets a when over Completed handle just the finished cases.
     */
    sealed class VoucherInfo {

        sealed class Completed : VoucherInfo() {

            /**
             * The message is an AnnotatedString, so styled text reaches Compose directly, and the
             * legal text may be null.
             */
            data class Valid(val code: String, val legalHtmlText: String?, val message: androidx.compose.ui.text.AnnotatedString) : Completed()
            data object Invalid : Completed()
        }
        data object Loading : VoucherInfo()
    }

}

/*
 * Holds a shop product with its variants and the texts shown on its page. Each nested type is
 * @Serializable, because kotlinx.serialization needs a serializer for every property type that it
 * encodes. java.util.Date has no built-in serializer, so Price.validTo names DateSerializer.
 * Product and Variant use the same Status enum. The SKU ranges live in the companion, so they are
 * not serialized with each product.
 */
package de.galronia.app.domain.product.model

import de.galronia.app.domain.zenvivel.voucher.model.Voucher
import de.galronia.app.model.SalesDriver
import java.util.Date
import serializers.DateSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * A shop product with its variants (the product mappers of the data
 * layer build it in this order, the product use cases read it).
 */
@Serializable
data class Product(
    val displayName: String?,
    val brand: Brand?,
    val isNew: Boolean,
    val hasFreeShipping: Boolean,
    val categoryPath: List<String>?,
    val salesDriver: SalesDriver?,
    val isReturnInformationHidden: Boolean,
    val name: String,
    val sku: Sku,
    val status: Status,
    val rawStatus: String?,
    val variants: List<Variant>,
    val dimensions: List<Dimension>?,
    val images: List<String>?,
    val extraResources: ExtraResources?,
    val energyInformation: EnergyInformation?,
    val imageRelevantDimension: String?,
    val availableCountries: List<String>,
    val allMedia: List<String>?,
    val showPriceFrom: Boolean?,
    val voucher: Voucher?
) {

    /**
     * Pairs the base product's number with the chosen variant's number; the companion ranges give
     * their lengths.
     */
    @Serializable
    data class Sku(
        val baseSku: Long,
        val variantSku: Long
    )

    /**
     * Shared by the product and each Variant, so a variant can be sold out while the product is
     * still available.
     */
    @Serializable
    enum class Status { AVAILABLE, ALMOST_SOLD_OUT, SOLD_OUT }

    // The dimensions' own "type" leaves the JSON class discriminator another name.
    @OptIn(ExperimentalSerializationApi::class)
    @JsonClassDiscriminator("dimensionClass")
    @Serializable
    sealed class Dimension {
        /**
         * With the discriminator renamed, a Color element reads, for example, {"dimensionClass":
         * <serial name>, "type": ..., "value": ..., "hexCode": ...}. The serial name defaults to
         * the subclass's fully qualified name.
         */
        abstract val type: String
        abstract val value: String

        @Serializable
        data class Standard(override val type: String, override val value: String) : Dimension()

        /**
         * Adds a hexCode beside the type and value, so a colour swatch can be drawn.
         */
        @Serializable
        data class Color(
            override val type: String,
            override val value: String,
            val hexCode: String
        ) : Dimension()
    }

    /**
     * One orderable variant with its own sku, price, media and delivery time; the product's
     * variants list holds one per option.
     */
    @Serializable
    data class Variant(
        val sku: Long,
        val status: Status,
        val media: List<String>?,
        val dimensions: List<VariantDimension>?,
        val price: Price,
        val deliveryTime: DeliveryTime?,
        val isSoldOutWithReminder: Boolean
    ) {
        /**
         * value is the raw amount in currency. formattedValue and displayText are optional
         * ready-made texts, and the reference, original and metric prices are optional extras.
         */
        @Serializable
        data class Price(
            val value: Double,
            val currency: String,
            val currencySymbol: String?,
            @Serializable(DateSerializer::class) val validTo: Date?,
            val formattedValue: String?,
            val referencePrice: NonDiscountedPrice.Reference?,
            val originalPrice: NonDiscountedPrice.Original?,
            val metricPrice: MetricPrice?,
            val displayText: String?
        )

        /**
         * The delivery window in days: earliestInDays to latestInDays. Either bound may be null,
         * so readers must handle a missing end.
         */
        @Serializable
        data class DeliveryTime(
            val message: String?,
            val earliestInDays: Int?,
            val latestInDays: Int?,
            val shippingType: String?
        )
    }

    /**
     * Optional page texts and details; each field is nullable, so an absent section is simply left
     * out.
     */
    @Serializable
    data class ExtraResources(
        val description: String?,
        val additionalInformation: String?,
        val hazardWarning: String?,
        val ingredients: String?,
        val legalInformation: String?,
        val productModeling: ProductModelingSizeInformation?,
        val zeroPercentFinance: Boolean?,
        val supplier: Supplier?
    ) {
        @Serializable
        data class ProductModelingSizeInformation(
            val sizeCm: String?,
            val dressSize: String?
        )

        @Serializable
        data class Supplier(
            val name: String?,
            val address: String?,
            val email: String?,
            val website: String?
        )
    }

    /**
     * Energy label data: the class and links to the info sheet, label image and icon. Each may be
     * null.
     */
    @Serializable
    data class EnergyInformation(
        val energyClass: String?,
        val infoSheetUri: String?,
        val ioLabelImageUri: String?,
        val svgIcon: String?
    )

    companion object {
        /** SKUs of base products have six digits, those of variants nine. */
        val SIX_DIGIT_SKU_RANGE = 100_000L..999_999L
        /**
         * Both ranges are inclusive. For example, 100_000_000 is a variant SKU, while 99_999_999
         * falls in neither range because it is too long for six digits and too short for nine.
         */
        val NINE_DIGIT_SKU_RANGE = 100_000_000L..999_999_999L
    }
}

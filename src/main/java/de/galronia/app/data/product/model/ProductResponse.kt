/*
 * Holds one product as Gson decodes it from JSON: each property is bound to a snake_case key
 * through @SerializedName, and the nested classes model the name, the variants with their price
 * and delivery time, the energy label, shipping, financing, dimensions and supplier. Data flows
 * one way, from the JSON reader into these mutable objects, and the only logic beyond field access
 * is hasFreeShipping. Every class hand-writes equals, hashCode and toString over the same fields,
 * so objects compare by value and can serve as set elements or map keys. The outer methods reach
 * down through the nested ones, so an unset lateinit anywhere makes them throw.
 */
package de.galronia.app.data.product.model

import de.galronia.app.data.zenvivel.voucher.model.VoucherResponse

import com.google.gson.annotations.SerializedName

class ProductResponse {

    /**
     * baseSku is a String while Variant.sku is a Long, so matching the two needs a conversion.
     * Gson does not check Kotlin nullability. If this key is missing or null, the field stays
     * unset, and the first read throws UninitializedPropertyAccessException. That read includes
     * the one inside equals, hashCode or toString. The same holds for every lateinit property in
     * this file.
     */
    @SerializedName("base_product_no")
    lateinit var baseSku: String

    @SerializedName("default_variant_sku")
    lateinit var defaultVariantSku: String

    @SerializedName("name")
    lateinit var name: Name

    @SerializedName("description")
    var description: String? = null

    @SerializedName("additional_information")
    var additionalInformation: String? = null

    @SerializedName("hazard_warning")
    var hazardWarning: String? = null

    @SerializedName("ingredients")
    var ingredients: String? = null

    @SerializedName("status")
    lateinit var status: String

    @SerializedName("media")
    var media: List<MediaUri>? = null

    @SerializedName("energy_efficiency")
    var energyEfficiency: EnergyEfficiency? = null

    @SerializedName("image_relevant_dimension")
    var imageRelevantDimension: String? = null

    @SerializedName("brand")
    var brand: BrandResponse? = null

    /**
     * Non-null by declaration. An empty JSON array gives an empty list, but a missing key leaves
     * the property unset, as described for baseSku.
     */
    @SerializedName("variants")
    lateinit var variants: List<Variant>

    @SerializedName("salesdrivers")
    var salesDrivers: List<SalesDriverResponse>? = null

    @SerializedName("category_path")
    var categoryPath: String? = null

    @SerializedName("country_visibilities")
    lateinit var countryVisibilities: List<String>

    @SerializedName("shipping")
    var shipping: Shipping? = null

    @SerializedName("legal_information")
    var legalInformation: MediaUri? = null

    @SerializedName("financing")
    var financing: Financing? = null

    /**
     * Nullable Boolean, so it keeps three states. A missing key stays null, and equals treats null
     * as different from false.
     */
    @SerializedName("is_new")
    var isNew: Boolean? = null

    /**
     * Gson builds these classes through their no-arg constructors, so a missing key leaves this at
     * false instead of null.
     */
    @SerializedName("show_starting_price")
    var showStartingPrice: Boolean = false

    @SerializedName("hide_return_information")
    var hideReturnInformation: Boolean? = null

    @SerializedName("supplier")
    var supplier: Supplier? = null

    @SerializedName("vouchers")
    var vouchers: List<VoucherResponse>? = null

    /**
     * Product-level dimensions use DimensionDto, unlike Variant.dimensions, which holds
     * DimensionResponse. The two lists are compared and hashed independently.
     */
    @SerializedName("dimensions")
    var dimensions: List<DimensionDto>? = null

    /**
     * One purchasable variant of the product. It is a nested, not inner, class, so it holds no
     * reference to the enclosing ProductResponse.
     */
    class Variant {
        /**
         * A missing key leaves the constructor default of 0.
         */
        @SerializedName("sku")
        var sku: Long = 0

        @SerializedName("status")
        lateinit var status: String

        @SerializedName("price")
        lateinit var price: Price

        @SerializedName("dimensions")
        var dimensions: List<DimensionResponse>? = null

        @SerializedName("images")
        var images: List<MediaUri>? = null

        @SerializedName("delivery_time")
        var deliveryTime: DeliveryTime? = null

        class Price {
            @SerializedName("country_code")
            lateinit var countryCode: String

            @SerializedName("currency_code")
            lateinit var currencyCode: String

            /**
             * A missing key leaves 0.0, which equals cannot tell apart from a real zero price.
             */
            @SerializedName("value")
            var value: Double = 0.0

            @SerializedName("valid_to")
            lateinit var validTo: String

            @SerializedName("label")
            var label: String? = null

            @SerializedName("reference")
            var reference: ReferencePriceResponse? = null

            @SerializedName("original")
            var original: OriginalPriceResponse? = null

            @SerializedName("base")
            var base: BasePrice? = null

            @SerializedName("formatted_price_label")
            var formattedPriceLabel: String? = null

            /**
             * The price value is compared with compareTo instead of ==. That way NaN equals NaN
             * and 0.0 differs from -0.0, which matches Double.hashCode, since that hash is built
             * from the bit pattern. Keep both methods in step if the comparison changes.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Price) return false

                if (countryCode != other.countryCode) return false
                if (currencyCode != other.currencyCode) return false
                if (value.compareTo(other.value) != 0) return false
                if (validTo != other.validTo) return false
                if (label != other.label) return false
                if (reference != other.reference) return false
                if (original != other.original) return false
                if (base != other.base) return false
                if (formattedPriceLabel != other.formattedPriceLabel) return false

                return true
            }

            /**
             * Each step multiplies the running result by 31 and adds the next field's hash, with 0
             * for null. Overflow wraps silently in Int. Fields must stay the same set as in equals
             * so that equal prices hash equal.
             */
            override fun hashCode(): Int {
                var result = countryCode.hashCode()
                result = 31 * result + currencyCode.hashCode()
                result = 31 * result + value.hashCode()
                result = 31 * result + validTo.hashCode()
                result = 31 * result + (label?.hashCode() ?: 0)
                result = 31 * result + (reference?.hashCode() ?: 0)
                result = 31 * result + (original?.hashCode() ?: 0)
                result = 31 * result + (base?.hashCode() ?: 0)
                result = 31 * result + (formattedPriceLabel?.hashCode() ?: 0)
                return result
            }

            /**
             * Labels reference and original as referenceResponse and originalResponse, so log
             * output uses those names instead of the property names.
             */
            override fun toString(): String {
                return "Price(countryCode=$countryCode," +
                    " currencyCode=$currencyCode," +
                    " value=$value," +
                    " validTo=$validTo," +
                    " label=$label," +
                    " referenceResponse=$reference," +
                    " originalResponse=$original," +
                    " base=$base," +
                    " formattedPriceLabel=$formattedPriceLabel)"
            }
        }

        /**
         * Price is compared through Price.equals. The lists compare element by element and in
         * order, using the element types' own equals. A null list differs from an empty one.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Variant) return false

            if (sku != other.sku) return false
            if (status != other.status) return false
            if (price != other.price) return false
            if (dimensions != other.dimensions) return false
            if (images != other.images) return false
            if (deliveryTime != other.deliveryTime) return false

            return true
        }

        /**
         * Long.hashCode folds the high 32 bits into the low ones, so sku 5 hashes to 5, while a
         * sku above 2^32 mixes both halves.
         */
        override fun hashCode(): Int {
            var result = sku.hashCode()
            result = 31 * result + status.hashCode()
            result = 31 * result + price.hashCode()
            result = 31 * result + (dimensions?.hashCode() ?: 0)
            result = 31 * result + (images?.hashCode() ?: 0)
            result = 31 * result + (deliveryTime?.hashCode() ?: 0)
            return result
        }

        /**
         * Prints status under the label statusString.
         */
        override fun toString(): String {
            return "Variant(sku=$sku," +
                " statusString=$status," +
                " price=$price," +
                " dimensions=$dimensions," +
                " images=$images," +
                " deliveryTime=$deliveryTime)"
        }
    }

    /**
     * The short form is optional while the long form is lateinit, so a name without long fails on
     * first access.
     */
    class Name {
        @SerializedName("short")
        var shortName: String? = null

        @SerializedName("long")
        lateinit var longName: String

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Name) return false

            if (shortName != other.shortName) return false
            if (longName != other.longName) return false

            return true
        }

        /**
         * Worked example: shortName null and longName "A" give 0, then 31 * 0 + 65 = 65.
         */
        override fun hashCode(): Int {
            var result = shortName?.hashCode() ?: 0
            result = 31 * result + longName.hashCode()
            return result
        }

        override fun toString(): String {
            return "Name(short=$shortName, long=$longName)"
        }
    }

    /**
     * Every part is optional. The three MediaUri fields are compared through MediaUri's own
     * equals.
     */
    class EnergyEfficiency {
        @SerializedName("class")
        var energyClass: String? = null

        @SerializedName("info_sheet")
        var infoSheet: MediaUri? = null

        @SerializedName("icon")
        var icon: MediaUri? = null

        @SerializedName("label")
        var label: MediaUri? = null

        /**
         * Two labels with all four fields null are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EnergyEfficiency) return false

            if (energyClass != other.energyClass) return false
            if (infoSheet != other.infoSheet) return false
            if (icon != other.icon) return false
            if (label != other.label) return false

            return true
        }

        override fun hashCode(): Int {
            var result = energyClass?.hashCode() ?: 0
            result = 31 * result + (infoSheet?.hashCode() ?: 0)
            result = 31 * result + (icon?.hashCode() ?: 0)
            result = 31 * result + (label?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "EnergyEfficiency(energyClass=$energyClass," +
                " infoSheet=$infoSheet," +
                " icon=$icon," +
                " label=$label)"
        }
    }

    /**
     * Defaults to false when the key is absent, which hasFreeShipping also relies on.
     */
    class Shipping {
        @SerializedName("free_shipping")
        var isFreeShipping: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Shipping) return false

            if (isFreeShipping != other.isFreeShipping) return false

            return true
        }

        /**
         * Delegates to the JVM Boolean hash, which is 1231 for true and 1237 for false.
         */
        override fun hashCode(): Int {
            return isFreeShipping.hashCode()
        }

        override fun toString(): String {
            return "Shipping(isFreeShipping=$isFreeShipping)"
        }
    }

    /**
     * Nullable, so the flag is unknown (null), true or false, and each state compares differently.
     */
    class Financing {
        @SerializedName("zero_percent")
        var zeroPercent: Boolean? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Financing) return false

            if (zeroPercent != other.zeroPercent) return false

            return true
        }

        override fun hashCode(): Int {
            return zeroPercent?.hashCode() ?: 0
        }

        /**
         * Prints zeroPercent under the label isZeroPercentInstallmentPlan.
         */
        override fun toString(): String {
            return "Financing(isZeroPercentInstallmentPlan=$zeroPercent)"
        }
    }

    /**
     * Declared as val with a null initializer. Gson still fills these fields through reflection
     * when it decodes the JSON. Code outside that path cannot assign them.
     */
    class DimensionDto {
        @SerializedName("type")
        val type: String? = null

        @SerializedName("values")
        val values: List<ValueDto>? = null

        /**
         * One value of a dimension, with an optional hex colour code string next to it.
         */
        class ValueDto {
            @SerializedName("value")
            val value: String? = null

            @SerializedName("code_hex")
            val codeHex: String? = null


            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ValueDto) return false

                if (value != other.value) return false
                if (codeHex != other.codeHex) return false

                return true
            }

            override fun hashCode(): Int {
                var result = value?.hashCode() ?: 0
                result = 31 * result + (codeHex?.hashCode() ?: 0)
                return result
            }

            /**
             * String.format prints a null argument as the text null, and labels codeHex as
             * hexCode.
             */
            override fun toString(): String {
                return String.format("ValueDto(value=%s, hexCode=%s)", value, codeHex)
            }

        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DimensionDto) return false

            if (type != other.type) return false
            if (values != other.values) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type?.hashCode() ?: 0
            result = 31 * result + (values?.hashCode() ?: 0)
            return result
        }

        /**
         * Labels type as name and the values list as valueDtos.
         */
        override fun toString(): String {
            return String.format("DimensionDto(name=%s, valueDtos=%s)", type, values)
        }
    }

    /**
     * All four fields are optional, and each null contributes 0 to the hash.
     */
    class Supplier {
        @SerializedName("name")
        var name: String? = null
        @SerializedName("address")
        var address: String? = null
        @SerializedName("email")
        var email: String? = null
        @SerializedName("website")
        var website: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Supplier) return false

            if (name != other.name) return false
            if (address != other.address) return false
            if (email != other.email) return false
            if (website != other.website) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name?.hashCode() ?: 0
            result = 31 * result + (address?.hashCode() ?: 0)
            result = 31 * result + (email?.hashCode() ?: 0)
            result = 31 * result + (website?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Supplier(name=$name, address=$address, email=$email, website=$website)"
        }
    }

    /**
     * shippingType and deliveryMessage are lateinit, while both day counts fall back to 0 when
     * their keys are missing.
     */
    class DeliveryTime {
        @SerializedName("shipping_type")
        lateinit var shippingType: String

        @SerializedName("delivery_message")
        lateinit var deliveryMessage: String

        @SerializedName("delivery_days")
        var deliveryDays = 0

        @SerializedName("delivery_min_days")
        var deliveryMinDays = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeliveryTime) return false

            if (shippingType != other.shippingType) return false
            if (deliveryMessage != other.deliveryMessage) return false
            if (deliveryDays != other.deliveryDays) return false
            if (deliveryMinDays != other.deliveryMinDays) return false

            return true
        }

        /**
         * The Int day counts are added directly, with no hash call. Example: with both string
         * hashes at 0, deliveryDays 3 and deliveryMinDays 1 give 31 * 3 + 1 = 94.
         */
        override fun hashCode(): Int {
            var result = shippingType.hashCode()
            result = 31 * result + deliveryMessage.hashCode()
            result = 31 * result + deliveryDays
            result = 31 * result + deliveryMinDays
            return result
        }

        /**
         * Labels deliveryDays as maxDeliveryDays and deliveryMinDays as minDeliveryDays.
         */
        override fun toString(): String {
            return "DeliveryTime(shippingType=$shippingType," +
                " deliveryMessage=$deliveryMessage," +
                " maxDeliveryDays=$deliveryDays," +
                " minDeliveryDays=$deliveryMinDays)"
        }
    }

    /**
     * Compares all 25 properties and returns false at the first mismatch. The nested equals
     * methods and the list equality of the element types decide the nested parts. If a lateinit on
     * either side is unset, the call throws instead of returning.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductResponse) return false

        if (baseSku != other.baseSku) return false
        if (defaultVariantSku != other.defaultVariantSku) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (additionalInformation != other.additionalInformation) return false
        if (hazardWarning != other.hazardWarning) return false
        if (ingredients != other.ingredients) return false
        if (status != other.status) return false
        if (media != other.media) return false
        if (energyEfficiency != other.energyEfficiency) return false
        if (imageRelevantDimension != other.imageRelevantDimension) return false
        if (brand != other.brand) return false
        if (variants != other.variants) return false
        if (salesDrivers != other.salesDrivers) return false
        if (categoryPath != other.categoryPath) return false
        if (countryVisibilities != other.countryVisibilities) return false
        if (shipping != other.shipping) return false
        if (legalInformation != other.legalInformation) return false
        if (financing != other.financing) return false
        if (isNew != other.isNew) return false
        if (showStartingPrice != other.showStartingPrice) return false
        if (hideReturnInformation != other.hideReturnInformation) return false
        if (supplier != other.supplier) return false
        if (vouchers != other.vouchers) return false
        if (dimensions != other.dimensions) return false

        return true
    }

    /**
     * Hashes the same 25 properties as equals, in declaration order. A new property must be added
     * to equals, hashCode and toString together, or equal products could hash differently.
     */
    override fun hashCode(): Int {
        var result = baseSku.hashCode()
        result = 31 * result + defaultVariantSku.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (additionalInformation?.hashCode() ?: 0)
        result = 31 * result + (hazardWarning?.hashCode() ?: 0)
        result = 31 * result + (ingredients?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + (media?.hashCode() ?: 0)
        result = 31 * result + (energyEfficiency?.hashCode() ?: 0)
        result = 31 * result + (imageRelevantDimension?.hashCode() ?: 0)
        result = 31 * result + (brand?.hashCode() ?: 0)
        result = 31 * result + variants.hashCode()
        result = 31 * result + (salesDrivers?.hashCode() ?: 0)
        result = 31 * result + (categoryPath?.hashCode() ?: 0)
        result = 31 * result + (countryVisibilities.hashCode())
        result = 31 * result + (shipping?.hashCode() ?: 0)
        result = 31 * result + (legalInformation?.hashCode() ?: 0)
        result = 31 * result + (financing?.hashCode() ?: 0)
        result = 31 * result + (isNew?.hashCode() ?: 0)
        result = 31 * result + (showStartingPrice.hashCode())
        result = 31 * result + (hideReturnInformation?.hashCode() ?: 0)
        result = 31 * result + (supplier?.hashCode() ?: 0)
        result = 31 * result + (vouchers?.hashCode() ?: 0)
        result = 31 * result + (dimensions?.hashCode() ?: 0)
        return result
    }

    /**
     * Several labels differ from the property names: statusString, brandResponse, isNewInStore,
     * hasStartingPrice, isReturnInformationHidden and dimensionDtos. Log searches need these
     * labels.
     */
    override fun toString(): String {
        return "ProductResponse(baseSku=$baseSku," +
            " defaultVariantSku=$defaultVariantSku," +
            " name=$name," +
            " description=$description," +
            " additionalInformation=$additionalInformation," +
            " hazardWarning=$hazardWarning," +
            " ingredients=$ingredients," +
            " statusString=$status," +
            " media=$media," +
            " energyEfficiency=$energyEfficiency," +
            " imageRelevantDimension=$imageRelevantDimension," +
            " brandResponse=$brand," +
            " variants=$variants," +
            " salesDrivers=$salesDrivers," +
            " categoryPath=$categoryPath," +
            " countryVisibilities=$countryVisibilities," +
            " shipping=$shipping," +
            " legalInformation=$legalInformation," +
            " financing=$financing," +
            " isNewInStore=$isNew," +
            " hasStartingPrice=$showStartingPrice," +
            " isReturnInformationHidden=$hideReturnInformation," +
            " supplier=$supplier," +
            " vouchers=$vouchers," +
            " dimensionDtos=$dimensions)"
    }

    /**
     * Returns false when the shipping object is missing. Otherwise it returns the decoded flag,
     * which itself defaults to false.
     */
    fun hasFreeShipping(): Boolean {
        return shipping?.isFreeShipping ?: false
    }
}

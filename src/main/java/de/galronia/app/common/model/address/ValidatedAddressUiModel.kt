/*
 * Defines the two kinds of validated address shown in the UI and orders them for display. Each
 * kind carries a fixed badge, a label resource and a color chosen by its subtype. In compareTo,
 * every Recommended sorts before every Alternative. Two addresses of the same kind are compared
 * through a fixed chain of selector functions, and the first unequal value decides. Each selector
 * class in this package reads one property, so the chain reads the same fields on both sides, and
 * both subtypes and the badge can be written to a Parcel.
 */
package de.galronia.app.common.model.address

import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import de.galronia.app.common.R
import kotlinx.parcelize.Parcelize
import app.resource.StringResource
import app.theme.AppColors
import kotlinx.parcelize.RawValue

/**
 * Each subtype's constructor passes the badge up; it is not in the data classes' primary
 * constructors. So equals, hashCode, copy and the Parcelize output leave it out, and it is rebuilt
 * whenever a value is read back.
 */
sealed class ValidatedAddressUiModel(
    val badge: Badge
) : AddressUiModel(),
    AddressUiModel.WithPostalInformation,
    Comparable<ValidatedAddressUiModel> {

    /**
     * These flags come last in the comparison chain, where false sorts before true, so at the
     * first differing flag the uncorrected address comes first.
     */
    internal abstract val isStreetNameCorrected: Boolean

    internal abstract val isCityCorrected: Boolean

    internal abstract val isStreetNumberCorrected: Boolean

    internal abstract val isZipCodeCorrected: Boolean

    // Recommended addresses sort before alternatives; same kinds are compared field by field
    override fun compareTo(other: ValidatedAddressUiModel): Int {
        // Kind decides before any field: a Recommended is less than an Alternative whatever their
        // names or streets.
        if (this is Recommended && other is Alternative) {
            return -1
        }

        if (this is Recommended && other is Recommended) {
            return compareBySelectors(this, other)
        }

        // Mirrors the first case so that the ordering stays antisymmetric.
        if (this is Alternative && other is Recommended) {
            return 1
        }

        if (this is Alternative && other is Alternative) {
            return compareBySelectors(this, other)
        }

        // Reached only when either side is neither Recommended nor Alternative.
        throw IllegalArgumentException("Unsupported types this: ${this::class.simpleName} and other: ${other::class.simpleName}")
    }

    /**
     * Contains the string resource to be shown in the label
     * and the color of the badge
     */
    @Parcelize
    data class Badge(
        val labelStringResource: @RawValue StringResource,
        val color: @RawValue Color
    ) : Parcelable

    /**
     * Shown with the recommendation label in the secondary tone; equality and hashing cover all
     * thirteen properties.
     */
    @Parcelize
    data class Recommended(
        override val firstName: String,
        override val lastName: String,
        override val streetName: String,
        override val streetNumber: String,
        override val salutation: String,
        override val zipCode: String,
        override val city: String,
        override val countryCode: String,
        override val countryName: String,
        override val isStreetNameCorrected: Boolean,
        override val isCityCorrected: Boolean,
        override val isStreetNumberCorrected: Boolean,
        override val isZipCodeCorrected: Boolean
    ) : ValidatedAddressUiModel(
        Badge(
            StringResource(R.string.address_correction_recommendation),
            AppColors.secondaryTone
        )
    )

    /**
     * Same fields as Recommended, but labelled as a corrected alternative in dark ink and always
     * sorted after every Recommended.
     */
    @Parcelize
    data class Alternative(
        override val firstName: String,
        override val lastName: String,
        override val streetName: String,
        override val streetNumber: String,
        override val salutation: String,
        override val zipCode: String,
        override val city: String,
        override val countryCode: String,
        override val countryName: String,
        override val isStreetNameCorrected: Boolean,
        override val isCityCorrected: Boolean,
        override val isStreetNumberCorrected: Boolean,
        override val isZipCodeCorrected: Boolean
    ) : ValidatedAddressUiModel(
        Badge(
            StringResource(R.string.address_alternative_corrected),
            AppColors.darkInk
        )
    )

    companion object {
        private fun compareBySelectors(
            this1: ValidatedAddressUiModel,
            other: ValidatedAddressUiModel
        ): Int {
            // The list order is the tie-break priority. It runs first name, last name, street
            // name, salutation, street number, the two mapper results, country name, country code,
            // then the four correction flags. compareValues counts null as less than any non-null
            // value. Example: two Alternatives with first name Anna and last names Bauer and
            // Becker stop at the second selector, which returns a negative value, so Bauer comes
            // first.
            listOf<(ValidatedAddressUiModel) -> Comparable<*>?>(
                FirstNameSelector(),
                LastNameSelector(),
                StreetNameSelector(),
                SalutationSelector(),
                StreetNumberSelector(),
                ValidatedAddressValueMapper(),
                ValidatedAddressOtherValueMapper(),
                CountryNameSelector(),
                CountryCodeSelector(),
                StreetNameCorrectedSelector(),
                CityCorrectedSelector(),
                StreetNumberCorrectedSelector(),
                ZipCodeCorrectedSelector()
            )
                .forEach { selector ->
                    val compare = compareValues(selector(this1), selector(other))
                    // The first non-zero result is returned at once, so later selectors are not
                    // invoked for that pair.
                    if (compare != 0) {
                        return compare
                    }
                }
            // Zero only when every selector yields equal values on both sides.
            return 0
        }
    }
}

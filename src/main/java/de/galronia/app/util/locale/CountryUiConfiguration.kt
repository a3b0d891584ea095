package de.galronia.app.util.locale

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.galronia.app.R
import de.galronia.app.domain.tallevik.model.CountryCode

/**
 * What the screens show for each shop country: its name, the customer-service numbers, the help
 * texts and the length of its zip codes. Lookups accept the code in either case ("DE" or "de") and
 * throw IllegalArgumentException for a country the shop does not serve.
 */
enum class CountryUiConfiguration(
    val countryCode: String,
    @StringRes val countryNameResId: Int,
    @StringRes val phoneNumberRes: Int,
    @StringRes val customerServiceNumberRes: Int,
    @StringRes val helpTitleRes: Int,
    @StringRes val helpTextRes: Int,
    val zipCodeLength: Int,
) {
    GERMANY("DE", R.string.country_germany, R.string.customer_service_phone_de, R.string.customer_service_dial_de,
        R.string.help_title_de, R.string.help_text_de, 5),
    AUSTRIA("AT", R.string.country_austria, R.string.customer_service_phone_at, R.string.customer_service_dial_at,
        R.string.help_title_at, R.string.help_text_at, 4),
    SWITZERLAND("CH", R.string.country_switzerland, R.string.customer_service_phone_ch, R.string.customer_service_dial_ch,
        R.string.help_title_ch, R.string.help_text_ch, 4);

    /** The code as the backend writes it ("DE"). */
    val code: String get() = countryCode

    /** The code in lower case, as the country code raw values hold it ("de"). */
    val rawValue: String get() = countryCode.lowercase()

    val countryNameRes: Int get() = countryNameResId
    val nameRes: Int get() = countryNameResId
    val labelResId: Int get() = countryNameResId
    val nameResId: Int get() = countryNameResId

    /** The flag beside the country's name in the country selection list. */
    @get:DrawableRes
    val flagResId: Int get() = when (this) {
        GERMANY -> R.drawable.flag_de
        AUSTRIA -> R.drawable.flag_at
        SWITZERLAND -> R.drawable.flag_ch
    }

    /** The number to put on the phone's dial pad. */
    val customerServiceDialPad: StringResource get() = StringResource(customerServiceNumberRes)

    @JvmInline
    value class StringResource(@StringRes val value: Int)

    companion object {
        fun fromCountryCode(countryCode: String): CountryUiConfiguration =
            entries.firstOrNull { it.countryCode.equals(countryCode, ignoreCase = true) }
                ?: throw IllegalArgumentException("No country UI configuration for $countryCode")

        fun fromCountryCode(countryCode: CountryCode): CountryUiConfiguration = fromCountryCode(countryCode.value)
        fun fetchCountryUiConfiguration(countryCode: CountryCode): CountryUiConfiguration = fromCountryCode(countryCode)
        fun getConfiguration(countryCode: CountryCode): CountryUiConfiguration = fromCountryCode(countryCode)
        fun getConfiguration(countryCode: String): CountryUiConfiguration = fromCountryCode(countryCode)
        fun find(countryCode: String): CountryUiConfiguration = fromCountryCode(countryCode)
        fun forCode(countryCode: String): CountryUiConfiguration = fromCountryCode(countryCode)
        fun from(countryCode: String): CountryUiConfiguration = fromCountryCode(countryCode)
        fun fromRawValue(rawValue: String): CountryUiConfiguration = fromCountryCode(rawValue)
    }
}

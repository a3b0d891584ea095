package app.tallevik

import android.content.SharedPreferences
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.tallevik.model.HseBankAccountInformation
import java.io.Serializable
import java.util.Currency
import java.util.Locale

/**
 * The localized backend configuration: the values of one shop country (Germany, Austria or
 * Switzerland) and the base URL of the shop backend.
 *
 * The base URL is a setting: the system property [PROP_BASE_URL] ("backend.url") when set (the
 * local backend stand-in sets it to its own address), else [DEFAULT_BASE_URL].
 *
 * The country is the user's choice (the country selection dialog), kept in [selection] (the
 * running app passes its preferences; without them the choice lives as long as this object), or
 * [countryCode] when one is given; until then the country is [DEFAULT_COUNTRY] and [getEnabled]
 * answers false.
 */
class TalleVikImpl(
    countryCode: String? = null,
    private val baseUrl: String = System.getProperty(PROP_BASE_URL) ?: DEFAULT_BASE_URL,
    private val selection: SharedPreferences? = null,
) : TalleVik {

    private var selectedCode: String? = selection?.getString(KEY_SELECTED_COUNTRY, null) ?: countryCode

    private var country: CountryValues = valuesOf(selectedCode ?: DEFAULT_COUNTRY)

    private var locale: Locale = Locale.forLanguageTag(country.languageTag)

    override fun getCode(): String = country.code

    override fun getEnabled(): Boolean = selectedCode != null

    override fun setSelectedCountryCode(countryCode: String) {
        country = valuesOf(countryCode)
        locale = Locale.forLanguageTag(country.languageTag)
        selectedCode = country.code
        selection?.edit()?.putString(KEY_SELECTED_COUNTRY, country.code)?.apply()
    }

    override fun getAvailableCountryCodes(): List<CountryCode> = COUNTRIES.keys.map(::CountryCode)

    override fun getLocale(): Locale = locale

    override fun getLanguage(): String = locale.language

    override fun getPaymentMethods(): ArrayList<*> = ArrayList(country.paymentMethods)

    override fun getTimeZoneId(): String = country.timeZoneId

    override fun getCurrency(): Currency = Currency.getInstance(country.currencyCode)

    override fun getCurrencyCode(): String = country.currencyCode

    override fun getCountryName(): String = Locale("", country.code).getDisplayCountry(locale)

    override fun getDisplayName(): String = locale.getDisplayName(locale)

    /** The callers compare this with the country's raw code value ("DE", "AT", "CH"). */
    override fun getPhoneCode(): String = country.code

    override fun getTaxRegion(): String = country.code

    override fun getShippingRegion(): String = country.code

    override fun getBankAccountInformation(): HseBankAccountInformation = country.bankAccount

    override fun setLocale(languageTag: String) {
        locale = Locale.forLanguageTag(languageTag)
    }

    /** The callers take the loaded value as the country's currency code. */
    override suspend fun load(): Serializable? = country.currencyCode

    override fun getBaseUrl(): String = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"

    override fun getWebStoreLoginUrl(): String = getBaseUrl() + "login"

    private class CountryValues(
        val code: String,
        val languageTag: String,
        val currencyCode: String,
        val timeZoneId: String,
        val paymentMethods: List<String>,
        /** The shop's account that open invoices are paid to (the invoice details' bank details). */
        val bankAccount: HseBankAccountInformation,
    )

    companion object {
        /** System property that points the shop backend elsewhere, e.g. at a local stand-in. */
        const val PROP_BASE_URL = "backend.url"
        const val DEFAULT_BASE_URL = "https://www.shop.example/dpl/"
        const val DEFAULT_COUNTRY = "DE"
        /** The preference that holds the chosen country's code (the shop key the settings' readers read). */
        const val KEY_SELECTED_COUNTRY = "hseKeyPrefSelectedShop"

        private fun valuesOf(countryCode: String): CountryValues = COUNTRIES[countryCode.uppercase()]
            ?: throw IllegalArgumentException("No backend configuration for country $countryCode")

        private val COUNTRIES = listOf(
            CountryValues("DE", "de-DE", "EUR", "Europe/Berlin",
                listOf("INVOICE", "DIRECT_DEBIT", "PAYPAL", "CREDIT_CARD", "INSTALLMENTS", "CASH_ON_DELIVERY"),
                HseBankAccountInformation.Germany("Galronia Deutschland GmbH", "DE09 1234 5678 0001 2345 67", "GALRDEM1XXX", "Example Bank")),
            CountryValues("AT", "de-AT", "EUR", "Europe/Vienna",
                listOf("INVOICE", "DIRECT_DEBIT", "PAYPAL", "CREDIT_CARD", "CASH_ON_DELIVERY"),
                HseBankAccountInformation.Austria("Galronia Österreich GmbH", "AT62 1234 5000 0123 4567", "GALRATW1XXX", "Example Bank")),
            CountryValues("CH", "de-CH", "CHF", "Europe/Zurich", listOf("INVOICE", "CASH_ON_DELIVERY"),
                HseBankAccountInformation.Switzerland("Galronia Schweiz AG", "CH30 0123 4000 0123 4567 8", "GALRCHZZXXX", "Example Bank")),
        ).associateBy { it.code }
    }
}

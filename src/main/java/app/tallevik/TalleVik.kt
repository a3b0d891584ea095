package app.tallevik

import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.tallevik.model.HseBankAccountInformation
import java.io.Serializable
import java.util.Currency
import java.util.Locale

interface TalleVik {

    /** The code of the selected shop country ("DE"; Germany until the user chose one). */
    fun getCode(): String

    /** Whether the user has chosen the shop country (the country selection dialog's choice is stored). */
    fun getEnabled(): Boolean

    /** Stores the user's choice of shop country (CountrySelectionViewModel, SetSelectedCountryCodeUseCase). */
    fun setSelectedCountryCode(countryCode: String)

    /** The shop countries the user can choose from (GetAvailableCountryCodesUseCase). */
    fun getAvailableCountryCodes(): List<CountryCode>

    fun getLocale(): Locale

    fun getLanguage(): String

    /**
     * Star-projected, so elements must be cast before use.
     */
    fun getPaymentMethods(): ArrayList<*>

    fun getTimeZoneId(): String

    fun getCurrency(): Currency

    fun getCurrencyCode(): String

    fun getCountryName(): String

    fun getDisplayName(): String

    fun getPhoneCode(): String

    fun getTaxRegion(): String

    fun getShippingRegion(): String

    fun getBankAccountInformation(): HseBankAccountInformation

    fun setLocale(languageTag: String)

    /**
     * Base URL of the shop backend ("limelight") for this country, ending in a slash.
     */
    fun getBaseUrl(): String

    /** The web store's login page for this country (FeatureNotAvailableViewModel opens it). */
    fun getWebStoreLoginUrl(): String

    /**
     * Suspends and may return null.
     */
    suspend fun load(): Serializable?
}

package backendconfig

/**
 * Gives a use case the current shop country from the localized backend configuration it holds.
 * Used by GetSalesDriverProductsUseCase.
 */
interface LocalizedBackendAvailability {
    val localizedBackendConfiguration: LocalizedBackendConfigurationRepository

    /** Read again on every access, so it follows the selected country. */
    val countryCode: String get() = localizedBackendConfiguration.getCode()
}

package app.config.holder2

import app.tallevik.TalleVik

/**
 * Carrier class for a [TalleVik] Instance.
 */
class LocalizedConfigRepositoryCarrier(
    val localizedBackendConfigurationRepository: TalleVik
) {
    /** The shop's bank account for open invoices (the invoice detail's payment details). */
    operator fun invoke() = localizedBackendConfigurationRepository.getBankAccountInformation()
}

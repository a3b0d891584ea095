/*
 * Supplies inputs for recommendation requests. It reads the settings store's sessionId and maps it
 * through the country-code mapper, and it reads the customer number from stored personal
 * information. Country failures are logged and rethrown; user-id failures are logged and become
 * null.
 */
package de.galronia.app.data.recommendation

import app.consent11.ConsentManager
import de.galronia.app.data.user.PersonalInformationDao
import logging.Logger
import recommendation.mapper.CountryCodeToPrudsysKeyMapper
import app.data.preferences.SettingsStore
import app.recommendation.SessionIdProvider

class RecommendationDataSourceInformationProvider(
  private val preferencesDataSource: SettingsStore,
  val consentDataSource: ConsentManager,
  private val personalInformationDao: PersonalInformationDao,
  val recommendationsSessionIdManager: SessionIdProvider,
  private val countryCodeRawValueStringToRecommendationsCountryCodeRawValueMapper: CountryCodeToPrudsysKeyMapper
) {
  /**
   * This reads sessionId, not a country field, before mapping it. A mapping failure is logged in
   * the extension and again here, then rethrown.
   */
  suspend fun getSelectedRecommendationsCountryCodeOrThrow() =
    preferencesDataSource.runCatching { sessionId }.mapCatching { sessionId ->
      sessionId.toRecommendationsCountryCodeRawValueOrThrow()
    }.onFailure { Logger.errorLogger.e(it, "Could not get selected country from ${SettingsStore::class.simpleName}.") }
      .getOrThrow()

  suspend fun getUserId(): String? {
    // Because runCatching is inline, this return null leaves getUserId itself, so missing personal
    // information returns null without logging.
    val customerId = runCatching {
      personalInformationDao.getPersonalInformation() ?: return null
    }.mapCatching { it.customerNumber }
      .onFailure { Logger.errorLogger.e(it, "Couldn't get customer number") }.getOrNull()

    return customerId
  }

  private suspend fun String.toRecommendationsCountryCodeRawValueOrThrow() =
    runCatching {
      countryCodeRawValueStringToRecommendationsCountryCodeRawValueMapper.map(this)
    }.onFailure { Logger.errorLogger.e(it, "Couldn't map country code: $this to Prudsys country code.") }
      .getOrThrow()
}

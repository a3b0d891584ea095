/*
 * Declares the consent persistence contract. It offers read-only views of stored TCF data,
 * settings, privacy strings, timestamps, buffers and flags. Operations load, save, remove or clear
 * these values. Session entries are added one at a time and read back in bulk by
 * consumeSessionEntries.
 */
package storage

import com.usercentrics.sdk.services.deviceStorage.models.ConsentsBuffer
import com.usercentrics.sdk.services.deviceStorage.models.StorageSessionEntry
import com.usercentrics.sdk.services.deviceStorage.models.StorageSettings
import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF
import app.consent.ui.LegacyExtendedSettings
import app.consent.ui.PredefinedUIService

interface ConsentStorage {
    val tcfData: StorageTCF
    val settings: StorageSettings
    val usPrivacyString: String
    val latestConsentTimestamp: Long?
    val ccpaTimestamp: Long?
    val controllerId: String
    val wordingText: String
    val actualTcfSettingsId: String
    val acString: String
    val storageHolder: StorageHolder
    val isUserActionRequired: Boolean
    val consentsBuffer: ConsentsBuffer
    val abTestingVariant: String?
    val sessionTimestamp: Long?

    fun loadTcfData(settingsId: String): StorageTCF
    fun saveAcString(acString: String)
    fun saveTcfData(tcfData: StorageTCF)
    fun saveSettings(
        settings: LegacyExtendedSettings,
        services: List<PredefinedUIService>
    )

    fun loadSettings(settingsId: String)
    fun removeSettingsExcept(settingsIds: Set<String>)
    fun setCcpaTimestamp(timestamp: Long)
    fun addSessionEntry(timestamp: Long, settingsId: String)
    fun consumeSessionEntries(): List<StorageSessionEntry>
    fun clear()
    fun setActualTcfSettingsId(actualSettingsId: String)
    /**
     * Writes arbitrary keyed values in one batch; what each value type becomes is left to the
     * implementation.
     */
    fun saveValues(values: Map<String, Any?>)
    fun clearIabTcfData()
    fun saveConsentsBuffer(buffer: ConsentsBuffer)
    fun setAbTestingVariant(variant: String)
    fun clearUserActionRequired()
    fun setSessionTimestamp(timestamp: Long)
}

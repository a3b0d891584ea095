/*
 * Persists consent state across the two stores of a DualStorage. The default store serves the US
 * privacy string, saveAcString, saveValues and removal of IAB TCF keys. The second store holds
 * JSON-encoded settings per settings id, TCF data, session and consents buffers, timestamps and
 * flags. Settings and TCF data are also cached in memory: saveSettings and loadSettings replace
 * the held settings, and saveTcfData derives its key and actual TCF id from them, so settings
 * should be loaded or saved first. Timestamps are stored as strings, and unparsable values read
 * back as null. clear resets both the stored keys and the cached models.
 */
package storage

import com.usercentrics.sdk.core.json.a
import com.usercentrics.sdk.services.deviceStorage.models.ConsentsBuffer
import com.usercentrics.sdk.services.deviceStorage.models.StorageConsentAction
import com.usercentrics.sdk.services.deviceStorage.models.StorageConsentHistory
import com.usercentrics.sdk.services.deviceStorage.models.StorageConsentType
import com.usercentrics.sdk.services.deviceStorage.models.StorageService
import com.usercentrics.sdk.services.deviceStorage.models.StorageSessionEntry
import com.usercentrics.sdk.services.deviceStorage.models.StorageSettings
import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF
import com.usercentrics.tcf.core.IABTCFKeys
import app.consent.ui.LegacyExtendedSettings
import app.consent.ui.PredefinedUIService
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import logging.Logger
import parsing.JsonParser
import threading.checkWorkerHandler

class ConsentStorageImpl(
    val dualStorage: DualStorage,
    val logger: Logger,
    currentStorageVersion: Int,
    val services: ArrayList<StorageService>,
    jsonParser: JsonParser
) : ConsentStorage {

    /**
     * These are two separate stores: defaultStorage handles IAB and privacy keys, while
     * keyValueStorage holds everything this class serializes itself.
     */
    val defaultStorage = dualStorage.defaultStorage
    val keyValueStorage = dualStorage.usercentricsStorage

    /**
     * In-memory copy of the current settings. loadSettings, saveSettings and clear replace it;
     * controllerId, wordingText, latestConsentTimestamp and saveTcfData read it.
     */
    override var settings: StorageSettings = StorageSettings()

    /**
     * In-memory TCF data. loadTcfData keeps the previous value when nothing decodable is stored,
     * so it may still hold data from an earlier call.
     */
    override var tcfData: StorageTCF = StorageTCF()

    override val usPrivacyString: String
        get() {
            // A missing key reads as an empty string rather than null.
            return defaultStorage.getString("IABUSPrivacy_String", null).orEmpty()
        }

    override val latestConsentTimestamp: Long?
        get() {
            // For each service in settings field d, this keeps history entries whose a is
            // NON_EU_REGION or whose c is not IMPLICIT. It takes the largest e per service, then
            // the largest over all services. Example: services with kept e values {100, 250} and
            // {180} give 250; if no entry passes the filter anywhere, the result is null.
            val timestampCollector: ArrayList<Long> = arrayListOf()
            settings.d.forEach { storageService: StorageService ->
                val list = storageService.a
                    .filter { storageConsentHistory: StorageConsentHistory ->
                        storageConsentHistory.a == StorageConsentAction.NON_EU_REGION || storageConsentHistory.c != StorageConsentType.IMPLICIT
                    }
                list.maxOfOrNull { it.e }?.let {
                    timestampCollector.add(it)
                }
            }
            return timestampCollector.maxOrNull()
        }

    override val ccpaTimestamp: Long?
        get() {
            return keyValueStorage.let {
                // runCatching turns a stored value that is not a valid Long into null; a missing
                // key also yields null.
                runCatching {
                    val timestamp = it.getString("ccpa_timestamp_millis", null)
                    timestamp?.toLong()
                }.getOrNull()
            }
        }

    override val acString: String
        get() {
            return defaultStorage.getString("", null).orEmpty()
        }

    override val storageHolder: StorageHolder
        get() {
            // A new holder is built around the default store on every read.
            return StorageHolder(storage = defaultStorage)
        }

    override val controllerId: String
        get() {
            return settings.a
        }

    override val wordingText: String
        get() {
            return settings.c
        }

    override fun setAbTestingVariant(variant: String) {
        keyValueStorage.putString("ab_testing_variant", variant)
    }

    override fun saveValues(values: Map<String, Any?>) {
        defaultStorage.putAll(values)
    }

    override fun clearIabTcfData() {
        // Removes the key named by field d of each IABTCFKeys entry, then the numbered
        // publisher-restriction keys 1 through 11, all from the default store.
        IABTCFKeys.values().forEach { key -> defaultStorage.remove(key.d) }

        val size = 11
        (1..size).forEach { i -> defaultStorage.remove("IABTCF_PublisherRestrictions$i") }
    }

    override val abTestingVariant: String?
        get() {
            return keyValueStorage.getString("ab_testing_variant", null)
        }

    override fun clearUserActionRequired() {
        // Once the key is removed, isUserActionRequired reads false, since a null string never
        // parses as true.
        keyValueStorage.remove("user_action_required")
    }

    override fun setSessionTimestamp(timestamp: Long) {
        // Stored as a decimal string; sessionTimestamp parses it back.
        keyValueStorage.putString("session_timestamp", timestamp.toString())
    }

    override val sessionTimestamp: Long?
        get() {
            // A missing key and unparsable text both give null.
            val timestamp = keyValueStorage.getString("session_timestamp", null) ?: return null
            return runCatching { timestamp.toLong() }.getOrNull()
        }

    fun loadSessionEntries(): List<StorageSessionEntry> {
        checkWorkerHandler()

        // A null or blank buffer yields an empty list, and the !! below runs only after that
        // check. A non-blank buffer is decoded with no catch here.
        val sessionBuffer = keyValueStorage.getString("session_buffer", null)
        val sessionBufferHasData = !sessionBuffer.isNullOrBlank()

        return if (sessionBufferHasData) {
            a.decodeFromString(sessionBuffer!!)
        } else {
            emptyList()
        }
    }

    /**
     * Taking a Set means the stored entries carry no duplicates; the whole buffer is rewritten on
     * each call.
     */
    fun saveSessionEntries(entries: Set<StorageSessionEntry>) {
        keyValueStorage.putString("session_buffer", a.encodeToString(entries))
    }

    override val actualTcfSettingsId: String
        get() {
            return keyValueStorage.getString("actual_tcf", "").orEmpty()
        }

    override fun saveTcfData(tcfData: StorageTCF) {
        // The cache is updated first, then the JSON is written and the actual TCF id recorded.
        // Both the key and the id come from settings field b, so the held settings decide where
        // the data lands.
        this.tcfData = tcfData

        val tcfKey = "" + settings.b
        val tcfDataJson = a.encodeToString(StorageTCF.serializer(), tcfData)

        keyValueStorage.putString(tcfKey, tcfDataJson)
        setActualTcfSettingsId(actualSettingsId = settings.b)
    }

    override val isUserActionRequired: Boolean
        get() {
            // String?.toBoolean gives true only for the text true, ignoring case; null or any
            // other value gives false.
            return keyValueStorage.getString("user_action_required", null).toBoolean()
        }

    override fun loadTcfData(settingsId: String): StorageTCF {
        // Reads under the same key form that saveTcfData writes. A blank value or a null decode
        // result leaves tcfData untouched. The cached object is returned either way, so the caller
        // may get data held from an earlier load or save.
        val tcfKey = "" + settingsId
        val value: String = keyValueStorage.getString(tcfKey, null).orEmpty()

        if (value.isNotBlank()) {
            val deserialized: StorageTCF? = a(a, StorageTCF.serializer(), value, logger)
            if (deserialized != null) {
                this.tcfData = deserialized
            }
        }

        return this.tcfData
    }

    override val consentsBuffer: ConsentsBuffer
        get() {
            checkWorkerHandler()

            // A missing buffer becomes an empty string passed to a without a logger; a null result
            // falls back to an empty ConsentsBuffer.
            val rawValue: String = keyValueStorage.getString("consents_buffer", null).orEmpty()
            return a(a, ConsentsBuffer.serializer(), rawValue, null) ?: ConsentsBuffer(emptyList())
        }

    override fun loadSettings(settingsId: String) {
        // Settings live under settings- plus the id, the same key saveSettings writes. A missing,
        // blank or undecodable value resets the held settings to a default StorageSettings.
        val json = keyValueStorage.getString("settings-" + settingsId, null)

        settings =
            if (!json.isNullOrBlank()) a(a, StorageSettings.serializer(), json, logger) ?: StorageSettings()
            else StorageSettings()
    }

    override fun saveAcString(acString: String) {
        defaultStorage.putString("", acString)
    }

    override fun consumeSessionEntries(): List<StorageSessionEntry> {
        // Returns the entries stored before the call and leaves an empty buffer behind.
        val sessionEntries = loadSessionEntries()
        saveSessionEntries(emptySet())
        return sessionEntries
    }

    override fun setCcpaTimestamp(timestamp: Long) {
        keyValueStorage.putString("ccpa_timestamp_millis", timestamp.toString())
    }

    override fun addSessionEntry(timestamp: Long, settingsId: String) {
        // This reads, adds and rewrites the buffer; adding an entry equal to one already stored
        // leaves the buffer's contents unchanged.
        val sessionEntries = loadSessionEntries().toMutableSet()
        sessionEntries.add(StorageSessionEntry(settingsId, timestamp))
        saveSessionEntries(sessionEntries)
    }

    override fun saveConsentsBuffer(buffer: ConsentsBuffer) {
        checkWorkerHandler()

        keyValueStorage.putString(
            "consents_buffer", a.encodeToString(ConsentsBuffer.serializer(), buffer)
        )
    }

    override fun setActualTcfSettingsId(actualSettingsId: String) {
        keyValueStorage.putString("actual_tcf", actualSettingsId)
    }

    override fun removeSettingsExcept(settingsIds: Set<String>) {
        keyValueStorage.removeKeysMatchingPattern("", settingsIds)
        // Drops each settings- key whose id suffix is not in settingsIds; for example, with
        // settingsIds {A}, settings-A stays and settings-B is removed.
        keyValueStorage.removeKeysMatchingPattern("settings-", settingsIds)
    }

    override fun saveSettings(
        extendedSettings: LegacyExtendedSettings,
        services: List<PredefinedUIService>
    ) {
        // Flag a required user action when a watched part of the settings version changed
        val oldSettingsVersion = settings.e
        // The flag is checked only when field e of the previously held settings is non-blank and
        // showFirstLayerOnVersionChange lists at least one index; only indices 0, 1 and 2 are
        // compared. This must run before the held settings are replaced below. This method only
        // ever sets the flag to true; clearUserActionRequired or clear removes it.
        if (oldSettingsVersion.isNotBlank()) {
            val savedVersion = extendedSettings.version.split(*charArrayOf())
            val oldVersion = oldSettingsVersion.split(*charArrayOf())

            val scriptVersion = extendedSettings.showFirstLayerOnVersionChange

            if (scriptVersion.isNotEmpty()) {
                if (scriptVersion.contains(0) && savedVersion[0] != oldVersion[0] ||
                    scriptVersion.contains(1) && savedVersion[1] != oldVersion[1] ||
                    scriptVersion.contains(2) && savedVersion[2] != oldVersion[2]) {

                    keyValueStorage.putString(
                        "user_action_required",
                        true.toString()
                    )
                }
            }
        }

        // Create a local model of settings from the settings model
        val wording = if (extendedSettings.isTcfEnabled) {
            // Wording comes from tcfui when TCF is enabled and from ui otherwise; a null content
            // or wording on the chosen path throws a NullPointerException.
            extendedSettings.tcfui?.content?.wording!!
        } else {
            extendedSettings.ui?.content?.wording!!
        }

        // Each service's consent history is mapped entry by entry, converting action and type
        // through the StorageConsentAction and StorageConsentType companions.
        val settings = StorageSettings(
            extendedSettings.controllerId,
            extendedSettings.settingsId,
            wording.text,
            services.map { service ->
                StorageService(
                    service.consent.history.map { history ->
                        StorageConsentHistory(
                            StorageConsentAction.Companion.a(history.action),
                            history.status,
                            StorageConsentType.Companion.a(history.type),
                            history.language,
                            history.timestampInMillis
                        )
                    },
                    service.dataProcessor,
                    service.templateId,
                    service.consent.status
                )
            },
            extendedSettings.version
        )
        // The held settings are replaced before the JSON write, so controllerId, wordingText and
        // latestConsentTimestamp reflect the new data at once. The key uses the incoming
        // settingsId, which loadSettings reads back.
        this.settings = settings
        val settingsJson = a.encodeToString(StorageSettings.serializer(), settings)

        keyValueStorage.putString(
            key = "settings-" + extendedSettings.settingsId,
            value = settingsJson
        )
    }

    override fun clear() {
        logger.debug("Clearing local storage", null)

        // Clear all saved keys except location.
        // Clear all IAB TCF published keys.
        keyValueStorage.removeAllExcept(listOf("location"))
        // clearIabTcfData and the privacy string removal act on the default store, which
        // removeAllExcept above does not touch.
        clearIabTcfData()
        defaultStorage.remove("IABUSPrivacy_String")

        // We also need to overwrite all values on the local model - settings and tcfData.
        settings = StorageSettings()
        tcfData = StorageTCF()
    }
}

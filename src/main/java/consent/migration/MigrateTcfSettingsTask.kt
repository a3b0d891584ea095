/*
 * Moves the single "settings" and "tcf" entries of the Usercentrics storage to keys scoped by the
 * settings id. migrateSettings runs first, and the id it returns decides whether migrateTCF runs
 * at all, so without an id the TCF data is left as it is. The TCF record is rebuilt with the
 * additional-consent string taken from the default storage, and "actual_tcf" stores the id that
 * was used. Parse errors are not caught here and propagate out of run.
 */
package consent.migration

import com.usercentrics.sdk.core.json.a
import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import storage.DualStorage
import storage.UsercentricsStorage

internal class MigrateTcfSettingsTask(
    storageHolder: DualStorage,
    priority: Int
) : StorageTask(
    storageHolder = storageHolder,
    priority = priority
) {

    override fun run() {
        val usercentricsStorage = storageHolder.usercentricsStorage
        val settingsId = migrateSettings(usercentricsStorage)
        settingsId?.let {
            migrateTCF(usercentricsStorage, settingsId)
        }
    }

    private fun migrateSettings(usercentricsStorage: UsercentricsStorage): String? {
        val settingsJson = usercentricsStorage.getString("settings", null)
        if (!settingsJson.isNullOrBlank()) {
            val parsedJson = a.decodeFromString<JsonObject>(settingsJson)
            // A blank id is treated as missing, which leaves both the settings and the TCF entries
            // in place.
            val settingsId = parsedJson["id"]?.jsonPrimitive?.content?.takeIf { !it.isNullOrBlank() }

            if (settingsId != null) {
                // For example, id "abc" gives "settings-abc", and the TCF data later goes to
                // "tcf-abc".
                val newSettingsKey = "settings-$settingsId"
                usercentricsStorage.putString(key = newSettingsKey, value = settingsJson)
                // The old key is removed only after the copy under the new key has been written.
                usercentricsStorage.remove(key = "settings")
                return settingsId
            }
        }
        return null
    }

    private fun migrateTCF(usercentricsStorage: UsercentricsStorage, settingsId: String) {
        val tcfStorageString = usercentricsStorage.getString("tcf", null)
        if (!tcfStorageString.isNullOrBlank()) {
            val oldTCFStorage = a.decodeFromString<StorageTCF>(tcfStorageString)
            // If the default storage has no additional-consent value, an empty string is used.
            val migratedAddtlConsentParam = storageHolder.defaultStorage.getString("IABTCF_AddtlConsent", "")
            val migratedTCF = StorageTCF(
                oldTCFStorage.vendorsDisclosedMap,
                oldTCFStorage.tcString,
                migratedAddtlConsentParam,
            )
            val migratedTCFAsString = a.encodeToString(migratedTCF)
            usercentricsStorage.putString(key = "tcf-$settingsId", migratedTCFAsString)
            usercentricsStorage.putString(key = "actual_tcf", settingsId)
            // The old "tcf" entry is deleted only after "tcf-<id>" and "actual_tcf" have been
            // written.
            usercentricsStorage.remove(key = "tcf")
        }
    }

}

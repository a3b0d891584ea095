/*
 * Migration task that rewrites IABTCF_EnableAdvertiserConsentMode in the default storage as the
 * integer 1.
 */
package consent.migration

import storage.DualStorage

internal class EnableAdvertiserConsentTask(
    storageHolder: DualStorage,
    priority: Int
) : StorageTask(
    storageHolder = storageHolder,
    priority = priority,
) {

    override fun run() {
        val defaultStorage = storageHolder.defaultStorage
        // Any existing value is removed before the new int is written.
        defaultStorage.remove("IABTCF_EnableAdvertiserConsentMode")
        defaultStorage.putInt(value = 1, key = "IABTCF_EnableAdvertiserConsentMode")
    }

}

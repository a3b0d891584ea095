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
        // Clears any existing value before storing the int 1.
        defaultStorage.remove2("IABTCF_EnableAdvertiserConsentMode")
        defaultStorage.putInt2(value = 1, key = "IABTCF_EnableAdvertiserConsentMode")
    }

}

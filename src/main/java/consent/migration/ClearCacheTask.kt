/*
 * Migration task that removes the "cache" entry from the Usercentrics storage when run.
 */
package consent.migration

import storage.DualStorage

internal class ClearCacheTask(
    storageHolder: DualStorage,
    priority: Int
) : StorageTask(
    storageHolder = storageHolder,
    priority = priority
) {

    override fun run() {
        storageHolder.usercentricsStorage.remove("cache")
    }

}

/*
 * Migration task that deletes the "locationTimeStamp" entry from the Usercentrics storage when
 * run.
 */
package consent.migration

import storage.DualStorage

internal class ClearLocationTimestampTask(
    storageHolder: DualStorage,
    priority: Int
) : StorageTask(
    storageHolder = storageHolder,
    priority = priority,
) {

    override fun run() {
        storageHolder.usercentricsStorage.remove("locationTimeStamp")
    }

}

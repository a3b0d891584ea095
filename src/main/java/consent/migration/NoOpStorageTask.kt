/*
 * Task whose run does nothing, subclassing StorageTask directly.
 */
package consent.migration

import storage.DualStorage

internal class NoOpStorageTask(
    storageHolder: DualStorage,
    priority: Int
) : StorageTask(
    storageHolder = storageHolder,
    priority = priority
) {

    override fun run() {}

}

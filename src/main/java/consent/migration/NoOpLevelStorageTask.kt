/*
 * Task built on BaseStorageTask whose run leaves storage untouched.
 */
package consent.migration

import storage.DualStorage

internal class NoOpLevelStorageTask(
    storageHolder: DualStorage,
    priority: Int
) : BaseStorageTask(
    storageHolder = storageHolder,
    priority = priority
) {

    override fun run() {}

}

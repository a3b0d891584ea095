/*
 * Abstract StorageTask subclass that only passes the storage holder and priority through.
 */
package consent.migration

import storage.DualStorage

internal abstract class BaseStorageTask(
    storageHolder: DualStorage,
    priority: Int,
) : StorageTask(storageHolder = storageHolder, priority = priority)

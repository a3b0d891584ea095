/*
 * Abstract base pairing a storage holder and priority with one run action.
 */
package consent.migration

import storage.DualStorage

internal abstract class StorageTask(
    val storageHolder: DualStorage,
    val priority: Int
) {
    abstract fun run()
}

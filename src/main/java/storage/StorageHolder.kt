/*
 * Wraps a single KeyValueStorage; ConsentStorageImpl builds one around its default store.
 */
package storage

class StorageHolder(
    val storage: KeyValueStorage
)

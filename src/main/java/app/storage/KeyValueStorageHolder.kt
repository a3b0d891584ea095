/*
 * Exposes one KeyValueStorage through a public property and adds no behavior.
 */
package app.storage

import storage.KeyValueStorage

class KeyValueStorageHolder(val storage: KeyValueStorage) {
}

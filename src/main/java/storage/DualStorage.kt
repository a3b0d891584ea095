/*
 * Pairs the default store with a second KeyValueStorage store.
 */
package storage

class DualStorage(
    val defaultStorage: KeyValueStorage,
    val usercentricsStorage: KeyValueStorage
)

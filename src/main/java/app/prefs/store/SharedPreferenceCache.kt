/*
 * Keeps one namespace's string preferences in memory as decoded values: load replaces the map from
 * disk and save writes the map back. Both lock on the shared storage object, so the disk work of
 * these two methods does not interleave.
 */
package app.prefs.store

import android.content.Context

class SharedPreferenceCache<V>(
  val namespace: String,
  val storage: PreferencesStorage,
  val decoder: (v: String) -> V,
  val encoder: (v: V) -> String?,
  val onLoaded: (() -> Unit)?,
) {

  /**
   * Becomes true after a load and is set before onLoaded runs, so the callback sees it as true.
   */
  var loaded: Boolean = false
  val values: LinkedHashMap<String, V> = LinkedHashMap<String, V>()

  companion object {
    @JvmStatic
    fun <V> save(cache: SharedPreferenceCache<V>) {
      // Entries whose encoder returns null or throws are skipped, and because the namespace is
      // cleared first they are removed from disk too.
      val values = cache.values.entries.mapNotNull { (k, v) ->
        try {
          (k to (cache.encoder(v) ?: return@mapNotNull null))
        } catch (e: Exception) {
          null
        }
      }.toMap()

      synchronized(cache.storage) {
        val editor = cache.storage.appContext
          .getSharedPreferences(cache.namespace, Context.MODE_PRIVATE)
          .edit()
        editor.clear()
        for ((k, v) in values) {
          editor.putString(k, v)
        }
        editor.commit()
      }
    }
  }

  fun load() {
    val stored = synchronized(storage) {
      val sharedPrefs = storage.appContext.getSharedPreferences(namespace, Context.MODE_PRIVATE)
      val spValues = LinkedHashMap<String, String>()
      // Only String values are read; other preference types are ignored.
      for ((spKey, value) in sharedPrefs.all) {
        if (value is String) {
          spValues[spKey] = value
        }
      }
      spValues
    }
    // Decoding runs outside the lock, and a value that throws or decodes to null is dropped
    // instead of failing the whole load.
    val cache = stored
      .mapNotNull { (k, v) ->
        try {
          (k to (decoder(v) ?: return@mapNotNull null))
        } catch (e: Exception) {
          null
        }
      }.toMap()

    values.clear()
    values.putAll(cache)
    loaded = true
    onLoaded?.invoke()
  }

}

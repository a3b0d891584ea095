/*
 * A function object with two unrelated bodies chosen by type; its four untyped constructor values
 * are cast differently in each. Type 0 runs inside a preferences edit: it records entry in the
 * string set under setKey, keeps a running count and a last-stored marker, and evicts the smallest
 * stored string when the count reaches 30. Any other type is an animation step that checks the
 * current value through Animatable.a and stops the scope when that returns something different.
 */
package shared

import anim.AnimScope
import anim.AnimState
import androidx.compose.animation.core.Animatable
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.c_2
import compose.ObservableValue
import kotlin.jvm.internal.Ref
import prefs.PreferenceReader

class PreferencesLambda(val state: Any?, val key: Any?, val value: Any?, val extra: Any?, val type: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                val store = state as EntryStore
                val entry = key as String
                val keyName = value as String
                val setKey = extra as c_2.a_2<Set<String>>
                val preferences = p1 as MutablePreferences
                val zero = 0L

                // A call for the entry that was stored last neither adds nor counts it again. It
                // only moves the entry into the set under setKey, after removeEntry, when
                // findKeyFor returns a key whose a differs from keyName; otherwise nothing
                // changes.
                if ((PreferenceReader.getOrDefault(preferences, EntryStore.LAST_STORED_KEY, "") as String) == entry) {
                    val storedKey = store.findKeyFor(preferences, entry)
                    if (storedKey != null && storedKey.a != keyName) {
                        synchronized(store) {
                            store.removeEntry(preferences, entry)
                            val set = HashSet(
                                PreferenceReader.getOrDefault(preferences, setKey, HashSet<String>()) as Collection<String>
                            )
                            set.add(entry)
                            preferences.f(setKey, set)
                        }
                    }
                } else {
                    val countKey = EntryStore.COUNT_KEY
                    var count = PreferenceReader.getOrDefault(preferences, countKey, zero) as Long
                    // Eviction fires only when the next count would be exactly 30: a stored count
                    // of 29 becomes 28 after eviction and 29 again after this entry, so this path
                    // never takes the count past 29.
                    if (count + 1L == 30L) {
                        // Drop the smallest stored value to make room for the new one.
                        synchronized(store) {
                            // The count is read again inside the lock on store, so the decrement
                            // is based on the value seen there.
                            val currentCount = PreferenceReader.getOrDefault(preferences, countKey, zero) as Long
                            var oldestKeyName = ""
                            var oldestSet: Set<String> = HashSet()
                            var oldest: String? = null
                            for (mapEntry in preferences.a().entries) {
                                if (mapEntry.value is Set<*>) {
                                    val values = mapEntry.value as Set<String>
                                    for (candidate in values) {
                                        // Across every Set-valued preference, the strictly
                                        // smallest string by compareTo wins; on a tie the one seen
                                        // first is kept, together with its set and key name.
                                        if (oldest != null && oldest.compareTo(candidate) <= 0) {
                                            continue
                                        }
                                        oldestKeyName = (mapEntry.key as c_2.a_2<*>).a
                                        oldest = candidate
                                        oldestSet = values
                                    }
                                }
                            }
                            val remaining = HashSet<String?>(oldestSet)
                            remaining.remove(oldest)
                            val oldestKey = androidx.datastore.preferences.core.e_2.b(oldestKeyName)
                            preferences.f(oldestKey, remaining)
                            count = currentCount - 1L
                            preferences.e(EntryStore.COUNT_KEY, count)
                        }
                    }
                    // A HashSet ignores a duplicate, yet the count below still grows by one even
                    // when entry was already in the set.
                    val set = HashSet(
                        PreferenceReader.getOrDefault(preferences, setKey, HashSet<String>()) as Collection<String>
                    )
                    set.add(entry)
                    preferences.f(setKey, set)
                    preferences.e(EntryStore.COUNT_KEY, count + 1L)
                    // Recording entry as last stored makes an immediate repeat of the same entry
                    // take the move branch above.
                    preferences.e(EntryStore.LAST_STORED_KEY, entry)
                }
                return null
            }
            else -> {
                val animatable = state as Animatable<*, *>
                val animState = key as AnimState
                val onUpdate = value as ((Any?) -> Any?)?
                val clamped = extra as Ref.BooleanRef
                val scope = p1 as AnimScope

                androidx.compose.animation.core.e_2.i(scope, animatable.c)
                val current = scope.valueState as ObservableValue
                val bounded = Animatable.a(animatable, current.value)
                // When Animatable.a returns a value other than the scope's current one, that value
                // is written to both the animatable's and animState's observable values. The
                // callback still runs, the scope is cancelled and the shared BooleanRef is set to
                // true; otherwise only the callback runs.
                if (bounded != current.value) {
                    (animatable.c.valueState as ObservableValue).value = bounded
                    (animState.valueState as ObservableValue).value = bounded
                    onUpdate?.invoke(animatable)
                    scope.cancel()
                    clamped.element = true
                } else {
                    onUpdate?.invoke(animatable)
                }
                return Unit
            }
        }
    }
}

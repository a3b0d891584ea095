/*
 * ConfigValue for one remote config key. asString reads the live value on every call and removes
 * zero-width spaces. The byte, long and boolean reads use a value captured once, when the object
 * is built, so later activations don't change them.
 */
package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import timber.log.Timber

// Firebase config value
class FirebaseConfigValue(store: FirebaseConfigStore,
                                  private val key: String
) : ConfigValue {
    override fun asBytes(): ByteArray? {return parsedValue?.asByteArray()}
    override fun asString(): String {
        return FirebaseConfigStore.getFirebaseConfig()
            .getValue(key)
            .asString().replace(FirebaseConfigStore.ZERO_WIDTH_SPACE,"")
    }
    override fun asLong(): Long? {return parsedValue?.asLong()}
    override fun asBoolean(): Boolean? {return parsedValue?.asBoolean()}
    /**
     * Null when the value is blank or when the lookup throws, and the failure is logged; the typed
     * reads then return null.
     */
    private val parsedValue: FirebaseRemoteConfigValue? = FirebaseConfigStore.getFirebaseConfig().let { firebase ->
        runCatching {
            firebase
                .getValue(key)
                .takeIf { it.asString().isNotBlank() }
        }
            .onFailure { Timber.e(it, "Couldn't get value from remote config") }
            .getOrNull()
    }
}

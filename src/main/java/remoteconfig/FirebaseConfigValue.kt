package remoteconfig

import gt.a_2
import m9.g_2

// Firebase config value
class FirebaseConfigValue(store: FirebaseConfigStore,
                                  private val key: String
) : ConfigValue {
    override fun asBytes(): ByteArray? {return parsedValue?.a()}
    /**
     * Read fresh on every call, unlike the other accessors, with zero-width spaces removed.
     */
    override fun asString(): String {
        return FirebaseConfigStore.getFirebaseConfig().h
            .d(key)
            .b().replace(FirebaseConfigStore.ZERO_WIDTH_SPACE,"")
    }
    override fun asLong(): Long? {return parsedValue?.d()}
    override fun asBoolean(): Boolean? {return parsedValue?.e()}
    /**
     * Read once at construction; a blank value or a failed lookup leaves it null, so asBytes,
     * asLong and asBoolean return null.
     */
    private val parsedValue: g_2? = FirebaseConfigStore.getFirebaseConfig().let { firebase ->
        runCatching {
            firebase.h
                .d(key)
                .takeIf { it.b().isNotBlank() }
        }
            .onFailure { a_2.a.e(it, "Couldn't get value from remote config") }
            .getOrNull()
    }
}

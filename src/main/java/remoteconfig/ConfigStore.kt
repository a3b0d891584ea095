package remoteconfig

import java.io.Serializable

interface ConfigStore {
    /**
     * Always returns a String, never null, for any key.
     */
    fun getString(key: String): String

    fun getAll() : ArrayList<Serializable>

    fun getValue(key: String): FirebaseConfigValue
}

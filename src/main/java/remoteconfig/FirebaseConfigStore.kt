/*
 * ConfigStore backed by the FirebaseRemoteConfig singleton, which every call looks up again
 * through the companion. Values are returned as FirebaseConfigValue objects, one per key. The
 * companion also holds the hourly fetch interval, a helper that turns a fetch task into a message,
 * and the zero-width-space pattern that FirebaseConfigValue strips from strings.
 */
package remoteconfig

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.Serializable
import java.util.concurrent.TimeUnit

class FirebaseConfigStore(): ConfigStore {
    override fun getString(key: String): String {
        // Active values are tried before defaults; when both miss, an empty string is returned.
        return getFirebaseConfig().getString(key)
    }
    /**
     * Builds a new object on each call, and its typed value is read when that object is built.
     */
    override fun getValue(key: String): FirebaseConfigValue { return FirebaseConfigValue(this, key)}
    override fun getAll(): List<Pair<String, ConfigValue>> {
        return getFirebaseConfig().all.map{
            it.key to getValue(it.key)
        }
    }

    companion object{
        // 1hour= 3600 seconds
        val FETCH_INTERVAL_SECONDS = TimeUnit.HOURS.toSeconds(1)
        fun getFirebaseConfig() : FirebaseRemoteConfig {
            return FirebaseRemoteConfig.getInstance()
        }
        @Throws(Exception::class)
        fun parseFetchResult(fetchTask: Task<Boolean>) : String{
            // Only a successful task with a non-null result yields a message, e.g. "Remote config
            // params updated: true"; any other task throws.
            return (fetchTask as? Task<Boolean>)?.takeIf { it.isSuccessful }?.let { successfulTask ->
                successfulTask.result?.let { result -> "Remote config params updated: $result" }
            } ?: throw Exception("The result of the task is null. Task successful: ${fetchTask.isSuccessful}")
        }
        val ZERO_WIDTH_SPACE = "\u200B".toRegex()
    }
}

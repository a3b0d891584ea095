// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.FirebaseRemoteConfig
// (firebase-config, not served by Maven Central). It keeps three layers in memory as the SDK does:
// defaults (setDefaultsAsync, from a map or an XML resource of <entry><key/><value/></entry>), the
// values last fetched and the active values; fetch() copies the values published in [RemoteTemplate]
// (the stand-in's server side) unless the minimum fetch interval has not passed, activate() makes
// the fetched values current; a new app starts with none of them. Reads look at active values, then defaults, then static defaults.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser
import java.nio.charset.StandardCharsets

class FirebaseRemoteConfig internal constructor(private val context: Context?) {

    /** The running app this instance belongs to. */
    private val app: Any? = android.app.ActivityThread.currentApplication()

    private val defaults = LinkedHashMap<String, String>()
    private var fetched: Map<String, String>? = null
    private var active: Map<String, String> = emptyMap()
    private var lastFetchMillis = 0L
    @Volatile
    private var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()

    /** The last fetch's time and status (LAST_FETCH_STATUS_NO_FETCH_YET before any) and the settings. */
    val info: FirebaseRemoteConfigInfo
        get() = synchronized(this) {
            FirebaseRemoteConfigInfo(
                lastFetchMillis,
                if (fetched == null) LAST_FETCH_STATUS_NO_FETCH_YET else LAST_FETCH_STATUS_SUCCESS,
                settings
            )
        }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        synchronized(this) {
            this.defaults.clear()
            defaults.forEach { (key, value) ->
                this.defaults[key] = if (value is ByteArray) String(value, StandardCharsets.UTF_8) else value.toString()
            }
        }
        return Tasks.forResult(null)
    }

    /** Reads the defaults from an XML resource of <entry><key>..</key><value>..</value></entry>. */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val map = LinkedHashMap<String, Any>()
        val ctx = context ?: return Tasks.forException(FirebaseRemoteConfigException("No context to read defaults from"))
        try {
            val xml = ctx.resources.getXml(resourceId)
            var tag: String? = null
            var key: String? = null
            var value: String? = null
            var event = xml.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_TAG -> tag = xml.name
                    XmlPullParser.END_TAG -> {
                        if (xml.name == "entry") {
                            if (key != null && value != null) map[key] = value
                            key = null; value = null
                        }
                        tag = null
                    }
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = xml.text
                        "value" -> value = xml.text
                    }
                }
                event = xml.next()
            }
        } catch (e: Exception) {
            return Tasks.forException(FirebaseRemoteConfigException("Could not read the defaults XML", e))
        }
        return setDefaultsAsync(map)
    }

    /** Fetches the published values unless the last fetch is younger than the minimum interval. */
    fun fetch(): Task<Void> = fetch(settings.minimumFetchIntervalInSeconds)

    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> {
        val now = System.currentTimeMillis()
        synchronized(this) {
            if (fetched == null || now - lastFetchMillis >= minimumFetchIntervalInSeconds * 1000) {
                fetched = RemoteTemplate.values()
                lastFetchMillis = now
            }
        }
        return Tasks.forResult(null)
    }

    /** Makes the fetched values current; true when that changed the active values. */
    fun activate(): Task<Boolean> {
        val changed = synchronized(this) {
            val next = fetched
            if (next == null || next == active) false else { active = next; true }
        }
        return Tasks.forResult(changed)
    }

    fun fetchAndActivate(): Task<Boolean> {
        fetch()
        return activate()
    }

    fun getValue(key: String): FirebaseRemoteConfigValue = synchronized(this) {
        active[key]?.let { Value(it, VALUE_SOURCE_REMOTE) }
            ?: defaults[key]?.let { Value(it, VALUE_SOURCE_DEFAULT) }
            ?: Value(DEFAULT_VALUE_FOR_STRING, VALUE_SOURCE_STATIC)
    }

    fun getString(key: String): String = getValue(key).asString()
    fun getBoolean(key: String): Boolean = getValue(key).asBoolean()
    fun getLong(key: String): Long = getValue(key).asLong()
    fun getDouble(key: String): Double = getValue(key).asDouble()

    fun getKeysByPrefix(prefix: String): Set<String> = synchronized(this) {
        (active.keys + defaults.keys).filterTo(LinkedHashSet()) { it.startsWith(prefix) }
    }

    val all: Map<String, FirebaseRemoteConfigValue> get() = getKeysByPrefix("").associateWith { getValue(it) }

    private class Value(private val value: String, private val source: Int) : FirebaseRemoteConfigValue {
        override fun asString(): String = value
        override fun asLong(): Long = if (source == VALUE_SOURCE_STATIC) DEFAULT_VALUE_FOR_LONG
            else value.trim().toLongOrNull() ?: throw IllegalArgumentException("[Value: $value] cannot be converted to a long.")
        override fun asDouble(): Double = if (source == VALUE_SOURCE_STATIC) DEFAULT_VALUE_FOR_DOUBLE
            else value.trim().toDoubleOrNull() ?: throw IllegalArgumentException("[Value: $value] cannot be converted to a double.")
        override fun asBoolean(): Boolean {
            if (source == VALUE_SOURCE_STATIC) return DEFAULT_VALUE_FOR_BOOLEAN
            val v = value.trim().lowercase()
            return when (v) {
                "1", "true", "t", "yes", "y", "on" -> true
                "0", "false", "f", "no", "n", "off", "" -> false
                else -> throw IllegalArgumentException("[Value: $value] cannot be interpreted as a boolean.")
            }
        }
        override fun asByteArray(): ByteArray = value.toByteArray(StandardCharsets.UTF_8)
        override fun getSource(): Int = source
    }

    /**
     * The stand-in's server side: the values a fetch returns. Empty until something publishes
     * values, as for a project with no template.
     */
    object RemoteTemplate {
        private var values: Map<String, String> = emptyMap()

        @Synchronized
        fun publish(values: Map<String, String>) { this.values = values.toMap() }

        @Synchronized
        fun values(): Map<String, String> = values
    }

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_LONG = 0L
        const val DEFAULT_VALUE_FOR_DOUBLE = 0.0
        const val DEFAULT_VALUE_FOR_BOOLEAN = false
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2
        const val DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 43200L
        const val LAST_FETCH_STATUS_SUCCESS = -1
        const val LAST_FETCH_STATUS_NO_FETCH_YET = 0

        @Volatile
        private var instance: FirebaseRemoteConfig? = null

        /**
         * The instance for the default Firebase app (its application context reads XML defaults). The SDK keeps
         * its values and last fetch time in the app's storage, so a new app (here: a new application object in
         * the same process) starts with none.
         */
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig {
            val app = android.app.ActivityThread.currentApplication()
            return instance?.takeIf { it.app === app } ?: synchronized(this) {
                instance?.takeIf { it.app === app }
                    ?: FirebaseRemoteConfig(runCatching { com.google.firebase.FirebaseApp.getInstance().applicationContext }.getOrNull())
                        .also { instance = it }
            }
        }
    }
}

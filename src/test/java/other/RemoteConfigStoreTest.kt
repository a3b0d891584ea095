/*
 * Sets defaults on the Firebase instance that FirebaseConfigStore reads, then publishes, fetches
 * and activates a template. This checks that reads change only at activation.
 */
package other

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import remoteconfig.FirebaseConfigStore

/** The app's remote config store reads defaults until fetched values are activated. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigStoreTest {

    @Test
    fun defaultsThenActivatedValues() {
        val remote = FirebaseConfigStore.getFirebaseConfig()
        remote.setDefaultsAsync(mapOf("max_quantity" to 5L, "banner" to "off"))
        val store = FirebaseConfigStore()
        assertEquals("off", store.getString("banner"))
        assertEquals(5L, store.getValue("max_quantity").asLong())
        // A key with neither a default nor a fetched value reads as an empty string and as a null
        // long.
        assertEquals("", store.getString("unknown"))
        assertNull(store.getValue("unknown").asLong())

        FirebaseRemoteConfig.RemoteTemplate.publish(mapOf("banner" to "on\u200B"))
        remote.fetch(0)
        assertEquals("off", store.getString("banner"))
        remote.activate()
        assertEquals("on", store.getValue("banner").asString())
        assertEquals(5L, store.getValue("max_quantity").asLong())
        FirebaseRemoteConfig.RemoteTemplate.publish(emptyMap())
    }
}

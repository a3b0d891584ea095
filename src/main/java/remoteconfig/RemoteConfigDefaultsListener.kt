/*
 * When the task it listens to completes, it parses the bundled defaults XML into a key-to-value
 * map and hands that map to remote config. It then starts a fetch-and-activate, whose completion
 * goes to a FetchCompleteListener built with the store. Parsing is a small state machine over
 * pull-parser events: a start tag records its name, text under key or value fills that slot, and
 * the end of an entry commits the pair.
 */
package remoteconfig

import de.galronia.app.R
import android.content.res.XmlResourceParser
import android.util.Log
import callbacks.FetchCompleteListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

// Loads the bundled XML defaults into remote config, then fetches and activates it.
class RemoteConfigDefaultsListener(
    private val remoteConfig: FirebaseRemoteConfig,
    private val store: FirebaseConfigStore
) : OnCompleteListener<Void> {
    /**
     * Runs whether or not the task succeeded, and the task's result is never read.
     */
    override fun onComplete(task: Task<Void>) {
        val defaults = HashMap<String, String>()
        var parser: XmlResourceParser? = null
        // Parse and I/O errors are only logged, so pairs collected before the error are still
        // applied.
        try {
            val resources = FirebaseApp.getInstance().applicationContext.resources
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                    "Could not find the resources of the current context while trying to set defaults from an XML.")
            } else {
                // Entries of the form <entry><key>..</key><value>..</value></entry>
                val xml = resources.getXml(R.xml.remote_config_defaults)
                // Stored in the outer variable so the finally block can close it.
                parser = xml
                var eventType = xml.eventType
                var tagName: String? = null
                var key: String? = null
                var value: String? = null
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.name
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.name == "entry") {
                            // For example, <entry><key>a</key><value>b</value></entry> stores a→b,
                            // and a repeated key overwrites the earlier value.
                            if (key != null && value != null) {
                                defaults[key] = value
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                    "An entry in the defaults XML has an invalid key and/or value tag.")
                            }
                            // Reset so the next entry can't reuse this entry's key or value.
                            key = null
                            value = null
                        }
                        // Clearing the name means any text after a closing tag is ignored.
                        tagName = null
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        when (tagName) {
                            "key" -> key = xml.text
                            "value" -> value = xml.text
                            else -> Log.w("FirebaseRemoteConfig",
                                "Encountered an unexpected tag while parsing the defaults XML.")
                        }
                    }
                    eventType = xml.next()
                }
            }
        } catch (e: XmlPullParserException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        } catch (e: IOException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        } finally {
            parser?.close()
        }
        // Applied even when empty, for example when the resources were missing.
        remoteConfig.setDefaultsAsync(defaults as Map<String, Any>)
        remoteConfig.fetchAndActivate().addOnCompleteListener(FetchCompleteListener(store))
    }
}

/*
 * Chooses the shop country and loads that shop's message texts into a shared in-memory map. A
 * saved shop code is used first; otherwise the SIM country and then the device locale are tried,
 * and unknown codes fall back to DE. initLocalizedMessages fills the map on a background thread,
 * and getLocalizedMessage reads from it.
 */
package de.galronia.app.model

import android.content.Context
import android.telephony.TelephonyManager
import annotations.Serializer
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import de.galronia.app.R
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import org.koin.core.component.KoinComponent
import app.ui.AppContextHolder

@Serializer
enum class ShopLocalization(val flag: Int, val country: String, private val zipLength: Int, val shop: String) {
    DE(R.drawable.de, "Deutschland", 5, "DE");

    companion object : KoinComponent {

        /**
         * Only the read lock is taken here, so several loads can run at once; the map monitor
         * keeps their clear-and-fill steps from interleaving.
         */
        private val fileLock = ReentrantReadWriteLock()
        private val localizedMessages = mutableMapOf<String, String>()

        // Uses the SIM country, falling back to the device locale and finally to DE
        private fun getInitialCountry(context: Context?): ShopLocalization {
            val telephonyManager = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            if (telephonyManager != null) {
                // The SIM code is uppercased before matching, so "de" maps to DE; a code with no
                // matching entry also yields DE.
                val simCountryIso = telephonyManager.simCountryIso.uppercase(Locale.ROOT)
                if (simCountryIso.isBlank()) {
                    return fromCountryCode(Locale.getDefault().country) ?: DE
                }
                return fromCountryCode(simCountryIso) ?: DE
            }
            return fromCountryCode(Locale.getDefault().country) ?: DE
        }

        fun fromCountryCode(countryCode: String): ShopLocalization? {
            // Matches the enum constant name exactly and is case-sensitive, so "de" returns null.
            return entries.firstOrNull { it.toString() == countryCode }
        }

        fun getCurrentShop(context: Context): ShopLocalization {
            // A saved code with no matching entry gives DE without checking the SIM or locale.
            val selectedShop = AppContextHolder.sharedPreferences?.getString("hseKeyPrefSelectedShop", null)
            if (selectedShop == null) {
                return getInitialCountry(context)
            }
            return fromCountryCode(selectedShop) ?: DE
        }

        fun getLocalizedMessage(errorCode: String): String? {
            // Returns null for an unknown code, or before any messages file has been loaded.
            return synchronized(localizedMessages) { localizedMessages[errorCode] }
        }

        fun initLocalizedMessages(context: WeakReference<Context>, selectedShop: ShopLocalization) {
            // The map changes only after this call returns, and the weak reference lets the
            // context be collected in the meantime.
            Thread {
                fileLock.read {
                    try {
                        val fileName = "messages_${selectedShop.toString().lowercase(Locale.ROOT)}.json"
                        // A downloaded file in the external files dir takes precedence over the bundled asset
                        val downloadedFile = File(context.get()?.getExternalFilesDir(null), fileName)
                        val stream: InputStream? = if (downloadedFile.exists()) {
                            FileInputStream(downloadedFile)
                        } else {
                            // If the context is already gone, the stream is null and the current
                            // messages stay unchanged.
                            context.get()?.assets?.open(fileName)
                        }
                        if (stream != null) {
                            InputStreamReader(stream).use { reader ->
                                val json = reader.readText()
                                val messages = try {
                                    Gson().fromJson<Map<String, String>>(
                                        json,
                                        object : TypeToken<Map<String, String>>() {}.type
                                    )
                                } catch (e: JsonSyntaxException) {
                                    // Malformed JSON yields an empty map, which still clears the
                                    // previously loaded messages below.
                                    emptyMap()
                                }
                                synchronized(localizedMessages) {
                                    // Clearing first drops keys that are missing from the new
                                    // file.
                                    localizedMessages.clear()
                                    for ((key, value) in messages) {
                                        localizedMessages[key] = value
                                    }
                                }
                            }
                        }
                    } catch (e: IOException) {
                        // Unreadable messages file: the current messages are kept
                    }
                }
            }.start()
        }
    }
}

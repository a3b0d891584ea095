/*
 * Normalizes a URL string through Android's Uri.parse and toString, and rethrows any exception
 * raised in either step.
 */
package app.url

import android.net.Uri

class UrlParser {

    fun parseUrl(url: String): String {
        return runCatching { Uri.parse(url).toString() }
            .mapCatching { requireNotNull(it) { "error parsing url, invalid url $it" } }
            .getOrThrow()
    }
}

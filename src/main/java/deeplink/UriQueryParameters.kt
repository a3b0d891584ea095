package deeplink

import android.net.Uri
import uriparams.queryParameter

/** Reads the query parameters of deep link URIs. */
object UriQueryParameters {
    /** The value of [key], empty when the URI lacks it. */
    fun getQueryParameterValue(uri: Uri, key: String): String = uri.queryParameter(key)

    /** The value of [key]; throws IllegalArgumentException when the URI lacks it. */
    fun getRequiredQueryParameter(uri: Uri, key: String): String =
        requireNotNull(uri.getQueryParameter(key)) { "The URI $uri has no query parameter $key" }
}

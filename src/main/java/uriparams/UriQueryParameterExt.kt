package uriparams

import android.net.Uri

/** The value of the query parameter [key], empty when the URI lacks it. */
fun Uri.queryParameter(key: String): String = getQueryParameter(key).orEmpty()

/** The value of the query parameter [key], or null when the URI lacks it. */
fun Uri.queryParameterOrNull(key: String): String? = getQueryParameter(key)

package app.util

import android.net.Uri

/** The value of the query parameter [key]; throws IllegalArgumentException when it is missing or blank. */
fun Uri.getRequiredString(key: String): String =
    requireNotNull(getQueryParameter(key)?.takeIf { it.isNotBlank() }) { "The URI $this has no query parameter $key" }

/** The value of the query parameter [key], or null when the URI lacks it. */
fun Uri.getOptionalString(key: String): String? = getQueryParameter(key)

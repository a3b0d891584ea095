package util

import android.os.Bundle

/** A bundle's entries as key-value pairs, for log messages (PlayerFullScreenActivityResultContract). */
@Suppress("DEPRECATION")
fun Bundle.toPairs(): List<Pair<String, Any?>> = keySet().map { it to get(it) }

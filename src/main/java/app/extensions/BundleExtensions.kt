package app.extensions

import android.os.Bundle

/** The bundle's entries as "key=value", for log messages. */
fun Bundle.bundleToString(): String = keySet().joinToString(prefix = "{", postfix = "}") { "$it=${get(it)}" }

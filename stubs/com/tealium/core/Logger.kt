// Stand-in for Tealium's com.tealium.core.Logger (tealium kotlin-core, not served by Maven Central):
// writes to android.util.Log at the level of the environment named.
package com.tealium.core

import android.util.Log

class Logger {
    companion object {
        /** Messages below this environment's level are dropped (PROD logs errors only). */
        @Volatile
        var logLevel: Environment = Environment.PROD

        fun dev(tag: String, msg: String) { if (logLevel == Environment.DEV) Log.d(tag, msg) }
        fun qa(tag: String, msg: String) { if (logLevel != Environment.PROD) Log.i(tag, msg) }
        fun prod(tag: String, msg: String) { Log.e(tag, msg) }
    }
}

// Stand-in for the Airship SDK's com.urbanairship.UALog (urbanairship-core, not served by Maven
// Central): formats the message and writes it to android.util.Log under the tag "Airship".
package com.urbanairship

import android.util.Log

object UALog {
    private const val TAG = "Airship"

    @JvmStatic
    fun log(priority: Int, throwable: Throwable?, message: String) {
        val text = if (throwable != null) message + "\n" + Log.getStackTraceString(throwable) else message
        // Every priority is written here without filtering, unlike the SDK's UALog, which drops
        // messages below its configured log level.
        Log.println(priority, TAG, text)
    }

    private fun format(message: String, args: Array<out Any?>): String =
        if (args.isEmpty()) message else String.format(message, *args)

    @JvmStatic fun v(message: String, vararg args: Any?) = log(Log.VERBOSE, null, format(message, args))
    @JvmStatic fun v(throwable: Throwable) = log(Log.VERBOSE, throwable, throwable.message ?: "")
    @JvmStatic fun v(throwable: Throwable, message: String, vararg args: Any?) = log(Log.VERBOSE, throwable, format(message, args))
    @JvmStatic fun d(message: String, vararg args: Any?) = log(Log.DEBUG, null, format(message, args))
    @JvmStatic fun i(message: String, vararg args: Any?) = log(Log.INFO, null, format(message, args))
    @JvmStatic fun w(message: String, vararg args: Any?) = log(Log.WARN, null, format(message, args))
    @JvmStatic fun w(throwable: Throwable, message: String, vararg args: Any?) = log(Log.WARN, throwable, format(message, args))
    @JvmStatic fun e(message: String, vararg args: Any?) = log(Log.ERROR, null, format(message, args))
    @JvmStatic fun e(throwable: Throwable, message: String, vararg args: Any?) = log(Log.ERROR, throwable, format(message, args))
}

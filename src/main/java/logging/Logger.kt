package logging

import timber.log.Timber

/**
 * The app's logging front: each call goes to Timber (whose planted MonitorTree reports to Crashlytics).
 * Logger, Logger2 and ErrorLogger are the names the callers import; they log the same way.
 */
open class AppLogger {
    fun e(t: Throwable?, message: String = "") = Timber.e(t, message)
    fun error(e: Throwable?, message: String = "") = Timber.e(e, message)
    fun error(message: String) = Timber.e(message)
    fun w(t: Throwable?, message: String = "") = Timber.w(t, message)
    fun w(message: String) = Timber.w(message)
    fun warn(e: Throwable?, message: String = "") = Timber.w(e, message)
    fun warn(message: String) = Timber.w(message)
    fun warning(e: Throwable?, message: String = "") = Timber.w(e, message)
    fun warning(message: String) = Timber.w(message)
    fun log(message: String) = Timber.i(message)
    fun log(e: Throwable?, message: String) = Timber.i(e, message)
    fun d(message: String) = Timber.d(message)
    fun d(t: Throwable) = Timber.d(t)
}

object Logger : AppLogger()

object Logger2 : AppLogger()

object ErrorLogger : AppLogger()

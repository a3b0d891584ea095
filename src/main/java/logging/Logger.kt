package logging

import timber.log.Timber

/**
 * The app's logging front: every call goes to Timber (whose trees the application plants, e.g. the
 * Crashlytics MonitorTree). Written from its callers.
 */
object Logger {
    fun e(throwable: Throwable?, message: String) = Timber.e(throwable, message)
    fun e(message: String) = Timber.e(message)
    fun error(throwable: Throwable?, message: String) = Timber.e(throwable, message)
    fun error(message: String) = Timber.e(message)
    fun w(throwable: Throwable?, message: String) = Timber.w(throwable, message)
    fun warn(throwable: Throwable?, message: String) = Timber.w(throwable, message)
    fun warn(message: String) = Timber.w(message)
    fun warning(throwable: Throwable?, message: String) = Timber.w(throwable, message)
    fun warning(message: String) = Timber.w(message)
    fun log(message: String) = Timber.i(message)
    fun log(throwable: Throwable?, message: String) = Timber.i(throwable, message)
    fun report(message: String) = Timber.e(message)
    fun d(message: String) = Timber.d(message)
    fun info(message: String) = Timber.i(message)
}

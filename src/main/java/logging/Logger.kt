/*
 * Sends every log call to Timber under many synonymous names, so callers using different names
 * reach one place. Error names (e, error, errorDetails, report, exception, logError, logE, invoke)
 * log at error level, w, warn and warning at warn, log and info at info, and d at debug. The
 * object holds no state.
 */
package logging

import timber.log.Timber

/** The app's log facade; every call goes to Timber. */
object Logger {
    /**
     * Both properties return this same object, so Logger.errorLogger.e(...) is the same call as
     * Logger.e(...).
     */
    val errorLogger: Logger get() = this
    val instance: Logger get() = this
    object ErrorLogger {
        fun e(t: Throwable?, message: String? = null) = Timber.e(t, message)
    }

    operator fun invoke(message: String) = Timber.e(message)

    fun e(t: Throwable?, message: String? = null) = Timber.e(t, message)
    fun e(message: String) = Timber.e(message)
    fun error(t: Throwable?, message: String? = null) = Timber.e(t, message)
    fun error(message: String) = Timber.e(message)
    fun errorDetails(t: Throwable?, message: String? = null) = Timber.e(t, message)
    /**
     * The message comes first here, unlike the other throwable overloads; Timber still gets (t,
     * message).
     */
    fun report(message: String, t: Throwable?) = Timber.e(t, message)
    fun exception(t: Throwable?, message: String? = null) = Timber.e(t, message)
    fun logError(t: Throwable?, message: String? = null) = Timber.e(t, message)
    fun logError(message: String) = Timber.e(message)
    fun w(t: Throwable?, message: String? = null) = Timber.w(t, message)
    fun w(message: String) = Timber.w(message)
    fun warn(t: Throwable?, message: String? = null) = Timber.w(t, message)
    fun warn(message: String) = Timber.w(message)
    fun warning(t: Throwable?, message: String? = null) = Timber.w(t, message)
    fun warning(message: String) = Timber.w(message)
    fun log(message: String) = Timber.i(message)
    fun log(t: Throwable?, message: String? = null) = Timber.i(t, message)
    fun report(message: String) = Timber.e(message)
    fun d(message: String) = Timber.d(message)
    fun d(t: Throwable?) = Timber.d(t)
    fun info(message: String) = Timber.i(message)
    fun logE(message: String) = Timber.e(message)
}

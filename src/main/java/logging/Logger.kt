package logging

import timber.log.Timber

/** Error and warning log of the chat library, written to Timber. */
object Logger {
    val errorLogger: Logger get() = this

    fun e(throwable: Throwable, message: String) = Timber.e(throwable, message)

    fun error(throwable: Throwable, message: String) = Timber.e(throwable, message)

    fun warn(message: String) = Timber.w(message)
}

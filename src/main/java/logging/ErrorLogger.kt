package logging

import timber.log.Timber

/** Error log of the chat library's settings store, written to Timber. */
object ErrorLogger {
    fun e(throwable: Throwable, message: String) = Timber.e(throwable, message)
}

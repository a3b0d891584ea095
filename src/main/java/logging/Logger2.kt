package logging

import timber.log.Timber

/** Error log of the chat library, written to Timber. */
object Logger2 {
    val errorLogger: Logger2 get() = this

    fun e(throwable: Throwable, message: String) = Timber.e(throwable, message)
}

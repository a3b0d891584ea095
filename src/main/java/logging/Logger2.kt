package logging

import timber.log.Timber

/**
 * Second logging front used by the data and domain layers; every call goes to Timber. Written
 * from its callers.
 */
object Logger2 {
    fun e(throwable: Throwable?, message: String) = Timber.e(throwable, message)
    fun e(message: String) = Timber.e(message)
    fun error(throwable: Throwable?, message: String) = Timber.e(throwable, message)
    fun error(message: String) = Timber.e(message)
    fun w(throwable: Throwable?, message: String) = Timber.w(throwable, message)
    fun w(message: String) = Timber.w(message)
    fun log(message: String) = Timber.i(message)
    fun log(throwable: Throwable?, message: String) = Timber.i(throwable, message)
}

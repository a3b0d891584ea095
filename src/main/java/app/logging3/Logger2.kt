/*
 * Declares the debug, error and warning calls used for logging; ConsoleLogger implements it by
 * printing to standard output.
 */
package app.logging3

import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.errors.UsercentricsException

/*
Common logging interface.
*/
interface Logger {
    fun d(message: String, throwable: Exception?)
    /**
     * Takes an error object instead of a message; the implementation decides how to turn it into
     * text.
     */
    fun e(error: UsercentricsError)
    fun e(message: String, throwable: Throwable?)
    fun w(message: String, exception: UsercentricsException?)
}

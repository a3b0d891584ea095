/*
 * Logging contract whose message is a lambda, so implementations can build it lazily.
 */
package app.concurrent

interface Logger2 {
    fun log(tag: String, level: Int, e: Throwable?, message: () -> String)
}

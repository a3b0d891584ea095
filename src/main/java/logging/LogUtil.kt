package logging

import java.util.logging.Level
import java.util.logging.Logger
import java.util.regex.Pattern

/**
 * A utility object that logs messages through java.util.logging, named after the calling class.
 */
object LogUtil {

    /**
     * Maximum log message length.
     */
    private val MESSAGE_RANGE = 0..4_000

    /**
     * Range the calling class name is truncated to.
     */
    private val CLASS_NAME_RANGE = 0..23

    private val STACK_SUFFIX_PATTERN: Pattern = Pattern.compile("(\\\$\\d+)+\$")

    fun logSevere(message: String) {
        @Suppress("NAME_SHADOWING")
        var message = message
        val level = Level.SEVERE

        // With MIN_DEPTH or fewer frames there is no caller frame, so the logger name falls back
        // to "".
        val callerQualifiedClassName: String = Throwable().stackTrace.takeUnless { it.size <= MIN_DEPTH }
                ?.let { getCallerClassName(it) }
                ?.let { truncate(it, CLASS_NAME_RANGE) }
                ?: ""

        message = truncate(message, MESSAGE_RANGE)
        val logger = Logger.getLogger(callerQualifiedClassName)
        logger.log(level, message)
    }

    /**
     * localizedMessage can be null, so a fixed message stands in.
     */
    fun logThrowable(throwable: Throwable) = logSevere(throwable.localizedMessage ?: "An unknown error occurred")

    private fun truncate(message: String, intRange: IntRange): String {
        // IntRange is inclusive, so a 5000-char message keeps indices 0..4000, which is 4001
        // chars. Blank results become "".
        return message.let { if (it.length > intRange.last || intRange.first > it.length) it.substring(intRange) else it }
                .let { if (it.isBlank()) "" else it }
    }

    /**
     * Finds and returns the name of the calling class
     *
     * @param stackTrace the stack trace to parse
     *
     * @return the name of the calling class
     */
    private fun getCallerClassName(stackTrace: Array<StackTraceElement>): String? {
        // Strips trailing "$n" suffixes and then everything up to the first dot, so "a.b.Foo$1$2"
        // becomes "b.Foo".
        return stackTrace.drop(MIN_DEPTH).firstOrNull { it.className != LogUtil::class.java.name }?.className?.let { name ->
            var classPath = STACK_SUFFIX_PATTERN.matcher(name).let { if (it.find()) it.replaceAll("") else name }

            if (classPath.contains('.')) {
                classPath = classPath.substring(classPath.indexOf('.') + 1)
            }
            classPath
        }
    }

    /**
     * How deep in the stack trace to go in order to find the class that logged the message.
     *
     * If the logger names come out wrong, this value needs to be adjusted.
     */
    private val MIN_DEPTH = 1
}

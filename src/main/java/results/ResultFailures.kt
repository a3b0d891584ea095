package results

/** A failed result whose cause is an IllegalStateException with [message]. */
fun <T> failureWithMessage(message: String): Result<T> = Result.failure(IllegalStateException(message))

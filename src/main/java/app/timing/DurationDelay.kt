package app.timing

import java.time.Duration
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.delay

/**
 * Suspends the current coroutine for at least the given [duration].
 *
 * Does not block a thread. The duration is converted to whole milliseconds: zero or negative
 * durations become 0, durations of up to one millisecond become 1, and durations whose
 * millisecond count does not fit in a [Long] become [Long.MAX_VALUE].
 *
 * This suspending function is cancellable.
 */

suspend fun delayFor(duration: Duration) {
    val millis = when {
        duration <= Duration.ZERO -> 0L
        // Sub-millisecond durations round up to 1 so the call still suspends.
        duration <= ChronoUnit.MILLIS.duration -> 1L
        // Catches durations whose millisecond count would reach Long.MAX_VALUE, where
        // Duration.toMillis would overflow and throw ArithmeticException.
        duration.seconds >= Long.MAX_VALUE / 1000 &&
            (
                duration.seconds != Long.MAX_VALUE / 1000 ||
                    duration.nano >= Long.MAX_VALUE % 1000 * 1_000_000
                ) -> Long.MAX_VALUE

        else -> duration.toMillis()
    }

    delay(millis)
}

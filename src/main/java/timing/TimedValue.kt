/*
 * Holds a value with the duration it took, compared by both fields.
 */
package timing

import kotlin.time.Duration

public class TimedValue<out T>(public val value: T, public val duration: Duration) {

    override fun equals(other: Any?): Boolean =
        this === other || (other is TimedValue<*> && value == other.value && duration == other.duration)

    /**
     * Mixes the value and duration hashes with the usual 31 multiplier.
     */
    override fun hashCode(): Int = value.hashCode() * 31 + duration.hashCode()

    override fun toString(): String = "TimedValue(value=$value, duration=$duration)"
}

/*
 * Gathers static helpers used elsewhere: key-code matching, parsing of Y/N characters, closing a
 * resource without losing an earlier failure, taking the last element of an iterable, copying
 * button models, pruning a list around an index range, and writing directly into a byte channel's
 * tail segment. None of them share state with each other; the three mutable companion fields are
 * only declared here. writeToBuffer needs the block to advance the ByteBuffer's position by the
 * number of bytes written, since that position is the only measure it reads.
 */
package app.cardview

import android.view.KeyEvent
import app.consent.ui.ButtonModel
import components.SharedComponent
import services.SharedService
import java.io.Closeable
import java.nio.ByteBuffer
import kotlin.collections.q_2
import kotlin.collections.u_2

class SharedUtils : SharedService, SharedComponent {

    companion object {
        @JvmField
        var defaultExtendedCurrency: CurrencyResponse? = null

        @JvmField
        var userManager: Boolean? = null

        @JvmField
        var instance: SharedUtils? = null

        @JvmStatic fun matchesKeyCode(keyCode: Int, event: KeyEvent): Boolean {
            // Only the upper 32 bits of the long from `N0.c_2.a` are compared with the key code;
            // the lower half is ignored.
            return (N0.c_2.a(event) shr 32).toInt() == keyCode
        }

        @JvmStatic fun parseBooleanChar(ch: Char): Boolean? {
            // Case-insensitive; any character other than Y or N, such as 'x' or a space, yields
            // null rather than false.
            return when (ch) {
                'Y', 'y' -> true
                'N', 'n' -> false
                else -> null
            }
        }

        /** Closes the resource, attaching a failure on close to the given cause if there is one. */
        @JvmStatic fun closeWithSuppressed(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                // With no cause, a close failure propagates on its own; with one, it is added as
                // suppressed so the original cause is not replaced.
                if (cause == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        cause.addSuppressed(closeException)
                    }
                }
            }
        }

        @JvmStatic fun lastElement(iterable: Iterable<Any?>): Any? {
            // Lists are read by index in constant time; other iterables are walked to the end, and
            // an empty one throws NoSuchElementException from `next()`.
            if (iterable is List<*>) {
                if ((iterable as List<Any?>).isEmpty()) {
                    throw NoSuchElementException()
                } else {
                    return (iterable as List<Any?>).get(iterable.size - 1)
                }
            } else {
                val iterator = iterable.iterator()
                var last: Any?
                do {
                    last = iterator.next()
                } while (iterator.hasNext())

                return last
            }
        }

        /** Returns fresh copies of the given buttons, or null when there are none. */
        @JvmStatic fun copyAll(vararg button: ButtonModel): ArrayList<ButtonModel>? {
            val source_: Iterable<ButtonModel> = q_2.u(button as Array<ButtonModel>)
            val destination_ = ArrayList<ButtonModel>(u_2.r(source_, 10))
            val iterator_ = source_.iterator()
            while (iterator_.hasNext()) {
                val item: ButtonModel = iterator_.next()
                destination_.add(
                    ButtonModel(
                        contentDescription = item.contentDescription,
                        customizationIdentifier = item.customizationIdentifier,
                        customization = item.customization
                    )
                )
            }
            // An empty vararg yields null rather than an empty list, so callers must handle null.
            return if (!destination_.isEmpty()) destination_ else null
        }

        /**
         * Removes the elements after [end_] that match the predicate, then every element from
         * [start_] up to but not including [end_].
         */
        @JvmStatic fun removeIfInRange(
            list: MutableList<Any?>,
            removePredicate: R7.e_2<Any?>,
            start_: Int,
            end_: Int
        ) {
            // Both loops run from high index to low so each removal shifts only elements already
            // visited; the element at end_ is neither tested nor removed. For [a,b,c,d,e,f] with
            // start 1 and end 3, f and e are tested, then c and b are removed.
            var i_ = list.size - 1
            while (i_ > end_) {
                if (removePredicate.apply(list[i_])) {
                    list.removeAt(i_)
                }
                --i_
            }
            // Requires 0 ≤ start_ and end_ ≤ size, otherwise removeAt throws
            // IndexOutOfBoundsException.
            i_ = end_ - 1
            while (i_ >= start_) {
                list.removeAt(i_)
                --i_
            }
        }

        /**
         * Lets the block write into the free space of the channel's tail segment, commits the
         * written bytes and flushes the channel.
         */
        @JvmStatic suspend fun writeToBuffer(
            destination_: io.ktor.utils.io.e_2,
            block: Lp.f_2
        ) {
            val buffer_ = destination_.e()
            val segment_ = buffer_.w(1)
            val data = segment_.a
            val limit = segment_.c
            // The wrapper covers only the free tail of the segment array, from `c` to its end, so
            // the block writes in place without copying.
            val buffer_2: ByteBuffer = ByteBuffer.wrap(
                data,
                limit,
                data.size - limit
            )
            block.invoke(buffer_2)
            val written: Int = buffer_2.position() - limit
            // A one-byte write is committed directly; any other count is first checked against
            // `segment_.a()`, and a count outside that range throws.
            if (written == 1) {
                segment_.c += written
                buffer_.i += written.toLong()
            } else {
                if (written < 0 || written > segment_.a()) {
                    throw IllegalStateException(
                        "Invalid number of bytes written: $written. Should be in 0.."
                                + segment_.a()
                    )
                }
                // When nothing was written and `Rr.i_2.b(segment_)` holds, `buffer_.i()` is called
                // instead of committing; `destination_.a()` runs after every outcome that does not
                // throw.
                if (written != 0) {
                    segment_.c += written
                    buffer_.i += written.toLong()
                } else if (Rr.i_2.b(segment_)) {
                    buffer_.i()
                }
            }
            destination_.a()
        }
    }
}

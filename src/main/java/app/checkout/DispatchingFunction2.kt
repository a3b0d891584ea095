/*
 * Packs several unrelated two-argument callbacks into one Function2 class. The kind fixed at
 * construction picks which branch invoke runs, and target is cast to the type that branch expects.
 * Kinds 0 and 4 push input into their targets. Kinds 1, 2, 3, 5 and the fallback branch pass the
 * composer given as p1 on to Compose calls. Kind 6 records or releases p2 in a RememberTracker,
 * and kind 7 hands a set of changed values to a Recomposer. No state is kept between calls beyond
 * kind and target.
 */
package app.checkout

import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.collection.ScatterSetWrapper
import app.message.StringAppender
import collections.ScatterSets
import app.geometry.ChangedFlags
import components.ModifierComponents
import composeinternal.ComposableLambdas
import composeinternal.RememberTracker
import coroutines.ResumableContinuation
import coroutines.ResumableContinuationImpl
import de.galronia.app.wishlist.WishListFragment
import lambdas.CapturingLambda
import params.KeyValuesHolder
import runtimestate.ObservedState
import runtimestate.RememberedHolder
import runtimestate.TrackedEntry
import app.ui.compose5.ComposableSingletons
import snapshots.ReadTrackedState
import theme.ThemeWrapper

/**
 * Two-argument function that runs one of several lambda bodies,
 * chosen by [kind], over [target].
 */
class DispatchingFunction2(val kind: Int, val target: Any) : Function2<Any?, Any?, Unit> {

    /**
     * Discards the leading Int, so a three-argument call builds the same object as (kind, target).
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(ignored: Int, kind: Int, target: Any) : this(kind, target)

    /**
     * Each branch casts p1, p2 and target itself, so the argument types are fixed by kind, and a
     * mismatched kind and argument pair throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (this.kind) {
            0 -> {
                // Kind 0 ignores p1; p2 is the new street text, stored on the view model's address
                // before validate recomputes the validity flags and button state.
                val vm = this.target as RegularAddressViewModel
                val street = p2 as String
                vm.deliveryAddress.street = street
                vm.validate()
            }
            // Kind 1 passes the value from ChangedFlags.update(1) and the composer from p1 to the
            // target; p2 is not read.
            1 -> (this.target as TextLinkScope).a(ChangedFlags.update(1), p1 as androidx.compose.runtime.a_2)
            2 -> {
                val state = this.target as ObservedState
                val composer = p1 as androidx.compose.runtime.a_2
                val flags = p2 as Int
                // Holds only when the low two bits of flags are 10. Flags 2 gives true, so p
                // receives (0, false); flags 3 gives false, so p receives (1, true).
                val isSkippable = (flags and 3) == 2
                // When p returns true the content branch runs; otherwise only E is called on the
                // composer.
                if (composer.p(flags and 1, !isSkippable)) {
                    // Both branches call L with a different constant and then share the single F
                    // call below, so F follows whichever L ran. The salutation_mandatory text
                    // appears only when state.value is true, and a non-Boolean value throws.
                    if (state.value as Boolean) {
                        composer.L(1451199808)
                        TextKt.b(
                            StringAppender.stringResource(de.galronia.R.string.salutation_mandatory, composer),
                            null,
                            0L,
                            0L,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            0,
                            0,
                            131070
                        )
                    } else {
                        composer.L(1448871646)
                    }
                    composer.F()
                } else {
                    composer.E()
                }
            }
            3 -> {
                val fragment = this.target as WishListFragment
                val composer = p1 as androidx.compose.runtime.a_2
                val flags = p2 as Int
                val isSkippable = (flags and 3) == 2
                if (composer.p(flags and 1, !isSkippable)) {
                    // Kind 3 passes the view model's uiState and the composer to c. The result is
                    // captured with the fragment in a CapturingLambda of kind 4, which
                    // ComposableLambdas.remember wraps before ThemeWrapper.wrap receives it.
                    val state = androidx.lifecycle.compose.a_2.c(fragment.viewModel.uiState, composer)
                    ThemeWrapper.wrap(
                        ComposableLambdas.remember(
                            -1219578844,
                            CapturingLambda(4, fragment, state),
                            composer
                        ),
                        composer,
                        6
                    )
                } else {
                    composer.E()
                }
            }
            4 -> {
                val pickerFragment = this.target as KeyValuesHolder
                // Kind 4 forwards p1 as a String and p2 as a List to the holder's builder; a null
                // or mistyped argument throws at the cast.
                pickerFragment.builder.appendAll(p1 as String, p2 as List<*>)
            }
            5 -> {
                val modifier = this.target as androidx.compose.ui.b_2
                // Kind 5 hands the target, the composer from p1 and the updated flags to
                // ModifierComponents.render; p2 is not read.
                ModifierComponents.render(modifier, p1 as androidx.compose.runtime.a_2, ChangedFlags.update(1))
            }
            6 -> {
                val recomposer = this.target as RememberTracker
                // Kind 6 reads only p2. The three checks are independent ifs, so a value that is
                // an instance of several of these types is handled by each matching block in turn.
                if (p2 is TrackedEntry) {
                    var pausable = recomposer.pending
                    // The pending set is created on first use and stored back on the tracker, so
                    // later TrackedEntry values join the same set.
                    if (pausable == null) {
                        pausable = ScatterSets.newMutableSet()
                        recomposer.pending = pausable
                    }
                    pausable.addElement(p2)
                    // Each TrackedEntry goes both into pending and onto entries.
                    recomposer.entries.append(p2)
                }
                if (p2 is RememberedHolder) {
                    recomposer.release(p2)
                }
                if (p2 is androidx.compose.runtime.h_2) {
                    p2.d()
                }
                // Returning here gives the same result as falling through to the final return.
                return Unit
            }
            7 -> {
                // Kind 7 expects p1 to be a Set of changed values; p2 is ignored.
                invokeImpl(p1 = p1)
            }
            else -> {
                // Every kind outside 0 to 7, negative values included, lands here and casts the
                // target to s_2.
                val button = this.target as androidx.compose.material3.s_2
                val composer = p1 as androidx.compose.runtime.a_2
                val flags = p2 as Int
                val isSkippable = (flags and 3) == 2
                if (composer.p(flags and 1, !isSkippable)) {
                    androidx.compose.material3.r_2.b(button, null, ComposableSingletons.content, composer, 390)
                } else {
                    composer.E()
                }
            }
        }
        return Unit
    }

    /**
     * Copies changed values from p1 into the recomposer's g while holding the lock on b, but only
     * when the state in t is at or after Idle in enum order; otherwise the set is dropped. A value
     * is kept unless it is a ReadTrackedState whose wasReadIn(1) is false. Whatever z returns is
     * resumed with Unit only after the lock is released, so the continuation never runs inside the
     * synchronized block.
     */
    @Suppress("UNCHECKED_CAST")
    private fun invokeImpl(p1: Any?) {
        val recomposer = this.target as Recomposer
        val modifiedValues = p1 as Set<*>
        var workContinuationToResume: ResumableContinuation<Unit>? = null
        synchronized(recomposer.b) {
            if ((recomposer.t.value as Recomposer.State).compareTo(Recomposer.State.Idle) >= 0) {
                val inputs = recomposer.g
                // A ScatterSetWrapper is walked through its backing arrays instead of an iterator;
                // any other Set takes the iterator path below.
                if (modifiedValues is ScatterSetWrapper<*>) {
                    val elements = modifiedValues.d.b
                    val metadata = modifiedValues.d.a
                    // Only metadata words 0 through size - 2 are visited. A metadata array of size
                    // 1 gives -1, and nothing is read.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var index = 0
                        while (true) {
                            var status = metadata[index]
                            // Skip groups of eight slots that hold no element.
                            if (((status.inv() shl 7) and status and -9187201950435737472L) != -9187201950435737472L) {
                                // Gives 8 for every word before lastIndex and 7 for the word at
                                // lastIndex. With lastIndex 2, index 1 gives (-1).inv() = 0, which
                                // shifts to 0; index 2 gives (0).inv() = -1, whose top bit shifts
                                // down to 1.
                                val bitsInWord = 8 - ((index - lastIndex).inv() ushr 31)
                                for (bit in 0 until bitsInWord) {
                                    // Each slot owns one byte of the word, starting from the
                                    // lowest byte. Only a byte below 128 counts as an occupied
                                    // slot, and the shift by 8 below brings the next slot's byte
                                    // down.
                                    if ((status and 0xffL) < 128L) {
                                        // The slot index is the word index times 8 plus the byte
                                        // position, so word 1, byte 2 reads elements[10].
                                        val value = elements[(index shl 3) + bit]
                                        if (value !is ReadTrackedState || value.wasReadIn(1)) {
                                            inputs.add(value)
                                        }
                                    }
                                    status = status shr 8
                                }
                                // Only the word at lastIndex has fewer than 8 slots, so the walk
                                // ends after it. If that word was skipped as empty, the index
                                // check below ends the walk instead.
                                if (bitsInWord != 8) {
                                    break
                                }
                            }
                            if (index == lastIndex) {
                                break
                            }
                            index++
                        }
                    }
                } else {
                    // The generic path applies the same ReadTrackedState filter to every element.
                    val it = modifiedValues.iterator()
                    while (it.hasNext()) {
                        val next = it.next()
                        if (next !is ReadTrackedState || next.wasReadIn(1)) {
                            inputs.add(next)
                        }
                    }
                }
                workContinuationToResume = recomposer.z()
            }
        }
        (workContinuationToResume as ResumableContinuationImpl<Unit>?)?.resumeWith(Result.success(Unit))
    }
}

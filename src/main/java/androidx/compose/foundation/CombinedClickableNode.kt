/*
 * Handles pointer and key input for a clickable node. Pointer gestures in S1 go through e, whose
 * press and final callbacks act only while L is true. Key events are keyed by the code from
 * G0.d_2.a, and the release handler X1 checks the job stored for that code in pressInteractions
 * before deciding whether M() runs. I1 and V1 both run resetPressState, which walks the occupied
 * slots of both maps.
 */
package androidx.compose.foundation

import I0.z_2
import android.view.KeyEvent
import androidx.compose.foundation.gestures.e
import u.G_2
import yq.o0_2

class CombinedClickableNode(
    onClick: () -> Unit,
    hasLongClick: Boolean,
    interactionSource: C.i_2?,
    enabled: Boolean
) : AbstractClickableNode(interactionSource, null, enabled, null, null, onClick), O0.c_2 {

    /**
     * Jobs keyed by the key of the key event that started them. A job that is still active when
     * its key is released is cancelled and the release counts as a click.
     */
    @JvmField
    val pressInteractions = G_2<o0_2>(6)

    /**
     * Press states keyed by the key of the key event.
     */
    @JvmField
    val keyPressStates = G_2<KeyPressState>(6)

    /**
     * Focus changes are ignored, and no state is kept for them.
     */
    override fun R1(focusState: V0.s_2) {}

    override suspend fun z_2.S1() {
        // Only the first and last of e's four arguments are set; each reads L when it is invoked,
        // not when S1 starts.
        e(
            { offset ->
                if (L) {
                    handlePressInteraction(offset)
                }
            },
            null,
            null,
            {
                if (L) {
                    M()
                }
            },
        )
    }

    class KeyPressState

    override fun W1(event: KeyEvent): Boolean {
        val keyCode = G0.d_2.a(event)
        if (keyPressStates.b(keyCode) != null) {
            throw NullPointerException()
        }
        return false
    }

    override fun X1(event: KeyEvent) {
        val keyCode = G0.d_2.a(event)
        var consume = false
        // With a stored job, c() returning true leads to n(null) and then M(), while false skips
        // M(). Without an entry, M() always runs.
        if (pressInteractions.b(keyCode) != null) {
            pressInteractions.b(keyCode)?.run {
                if (c()) {
                    n(null)
                } else {
                    consume = true
                }
            }
            pressInteractions.f(keyCode)
        }
        if (!consume) {
            M()
        }
    }

    override fun I1() {
        resetPressState()
    }

    override fun V1() {
        resetPressState()
    }

    fun resetPressState() {
        val jobs = pressInteractions.c
        val jobMetadata = pressInteractions.a
        val lastJobGroup = jobMetadata.size - 2
        if (lastJobGroup >= 0) {
            var group = 0
            while (true) {
                // A group whose eight bytes are all 0x80 makes the test below equal the mask
                // exactly, so it is skipped.
                var slots = jobMetadata[group]
                // Only groups that may hold occupied slots are visited
                if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Every group before lastJobGroup visits 8 slots and the last one visits 7. A
                    // negative difference inverts to a non-negative value whose ushr 31 is 0,
                    // while at equality inv() of 0 is -1, giving 1. With a metadata size of 3,
                    // group 0 checks 8 slots and group 1 checks 7.
                    val slotCount = 8 - ((group - lastJobGroup).inv() ushr 31)
                    for (slot in 0 until slotCount) {
                        // Bytes are read lowest first. A value under 0x80 marks an occupied slot,
                        // whose entry is at index group*8 + slot.
                        if ((slots and 0xffL) < 0x80L) {
                            (jobs[(group shl 3) + slot] as o0_2).n(null)
                        }
                        slots = slots shr 8
                    }
                    if (slotCount != 8) {
                        break
                    }
                }
                if (group == lastJobGroup) {
                    break
                }
                group++
            }
        }
        pressInteractions.c()

        val states = keyPressStates.c
        val stateMetadata = keyPressStates.a
        val lastStateGroup = stateMetadata.size - 2
        if (lastStateGroup >= 0) {
            var group = 0
            while (true) {
                var slots = stateMetadata[group]
                // Only groups that may hold occupied slots are visited
                if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    val slotCount = 8 - ((group - lastStateGroup).inv() ushr 31)
                    for (slot in 0 until slotCount) {
                        if ((slots and 0xffL) < 0x80L) {
                            states[(group shl 3) + slot] as KeyPressState
                            throw NullPointerException()
                        }
                        slots = slots shr 8
                    }
                    if (slotCount != 8) {
                        break
                    }
                }
                if (group == lastStateGroup) {
                    break
                }
                group++
            }
        }
        keyPressStates.c()
    }
}

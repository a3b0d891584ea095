/*
 * Maps one input to an output using the body chosen by id. Ids 0 to 17 have their own branches,
 * and any other id falls to the last branch. Several branches only check the input's type and
 * return Unit, while the others extract fields, build a view or lists, or pack values. Each body
 * casts its argument and throws if given another type.
 */
package app.callbacks2

import O.o0_2
import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.ui.semantics.SemanticsProperties
import com.google.android.material.textview.MaterialTextView
import de.galronia.app.zenvivel.show.upcoming.model.UpcomingStreamProductItemUiModel
import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.functions.Function1

/** Lambda bodies selected by [id]. */
class SwitchMapper(@JvmField val id: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return when (id) {
            0 -> Unit.also { p0 as Long }
            1 -> Unit
            2 -> Unit.also { p0 as Kp.c_2 }
            3 -> {
                (p0 as c1.x_2).a(SemanticsProperties.e, Unit)
                Unit
            }
            4 -> Unit
            5 -> {
                val state: Y.j_2 = p0 as Y.I_2
                val text = state.g.e
                val selectionRange = state.f
                // The cursor is taken from the low 32 bits of the packed selection value f.
                val cursor = (selectionRange and 0xffffffffL).toInt()
                val previousOffset: Int
                // previousOffset is the start of the unit just before the cursor: an emoji, when
                // o0_2.c() returns a helper that finds one there, or else the previous code point;
                // it is -1 when the cursor is at the start.
                if (cursor > 0) {
                    val emojiCompat = o0_2.c()
                    if (emojiCompat == null) {
                        previousOffset = if (cursor > 0) Character.offsetByCodePoints(text, cursor, -1) else -1
                    } else {
                        val emojiStart = emojiCompat.b(text, cursor - 1)
                        previousOffset =
                            if (emojiStart < 0) {
                                if (cursor > 0) Character.offsetByCodePoints(text, cursor, -1) else -1
                            } else {
                                emojiStart
                            }
                    }
                } else {
                    previousOffset = -1
                }
                if (previousOffset != -1) {
                    // This is the width of that preceding unit: a cursor at 5 after a surrogate
                    // pair starting at 3 gives 2, which is passed with 0 to j1.g_2; with no
                    // preceding unit the result is null.
                    val adjustedStart = (state.f and 0xffffffffL).toInt() - previousOffset
                    j1.g_2(adjustedStart, 0)
                } else {
                    null
                }
            }
            6 -> {
                val range = p0 as e1.b_2.c_2<*>
                val annotation = range.a
                if (annotation is e1.m_2) {
                    val styles = annotation.a()
                    // A second range over the same b and c bounds is added only when at least one
                    // of the four style fields is set; its style is styles.a, or a default built
                    // from zero and null arguments.
                    if (styles != null && (styles.a != null || styles.b != null || styles.c != null || styles.d != null)) {
                        val style =
                            (range.a as e1.m_2).a()?.a
                                ?: e1.F_2(
                                    0L,
                                    0L,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0L,
                                    null,
                                    null,
                                    null,
                                    0L,
                                    null,
                                    null,
                                    65535,
                                )
                        return listOf(range, e1.b_2.c_2(range.b, range.c, style))
                    }
                }
                // Any other range comes back alone in a one-element list.
                listOf(*arrayOf(range))
            }
            // Returns null when the context isn't an Activity, while a non-Context argument
            // throws.
            7 -> (p0 as Context) as? Activity
            8 -> Unit
            9 -> {
                val builder = p0 as Wr.a_2
                // Registers five named entries on the builder, each wrapped in Zr.i_2.
                Wr.a_2.b(builder, "JsonPrimitive", Zr.i_2(Bi.j_2(6)))
                Wr.a_2.b(builder, "JsonNull", Zr.i_2(Bj.a_2(3)))
                Wr.a_2.b(builder, "JsonLiteral", Zr.i_2(Bj.b_2(4)))
                Wr.a_2.b(builder, "JsonObject", Zr.i_2(Bj.c_2(6)))
                Wr.a_2.b(builder, "JsonArray", Zr.i_2(Bj.d_2(7)))
                Unit
            }
            10 -> eq.n_2.a(p0 as String)
            11 -> {
                var line = p0 as String
                // Blank lines shorter than four characters become exactly four spaces, and longer
                // blank lines are kept as they are. Other lines get a four-space prefix, so "ab"
                // becomes "    ab".
                if (line.isBlank()) {
                    if (line.length < 4) {
                        line = "    "
                    }
                } else {
                    line = "    " + line
                }
                line
            }
            12 -> no.c_2(p0 as Int)
            13 -> {
                // Creates a MaterialTextView whose text size comes from s1.p_2.c and whose color
                // comes from C0.V_2.j.
                val view: TextView = MaterialTextView(p0 as Context, null)
                view.textSize = s1.p_2.c(B6.b_2.j(16))
                view.setTextColor(C0.V_2.j(Wn.b_2.o))
                view
            }
            14 -> Unit.also { p0 as SnapshotIdSet }
            15 -> {
                (p0 as UpcomingStreamProductItemUiModel).c
            }
            16 -> {
                val entry = p0 as vi.a_2.a_3
                Pair(entry.a(), entry.b())
            }
            17 -> Unit
            else -> {
                val point = p0 as x.i_2
                // Puts a's raw float bits in the high 32 bits and b's in the low 32; masking b
                // stops its sign extension from overwriting a's half.
                val packed = (point.a.toRawBits().toLong() shl 32) or (point.b.toRawBits().toLong() and 0xffffffffL)
                s1.h_2(packed)
            }
        }
    }
}

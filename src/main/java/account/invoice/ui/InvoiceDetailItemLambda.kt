/*
 * Holds the composable bodies for two unrelated uses, chosen by variant. Variant 0 takes spacing
 * values and a complete invoice model and emits a node holding two titledText entries. Each entry
 * pairs a label built from a1.e_2.a with a header value from the model. Any other variant takes a
 * filters state and a callback, and inside a box scope it calls material3 f_2.c only when filters
 * exist. Both branches run composer.E() instead of their body when composer.p returns false.
 */
package account.invoice.ui

import F.l_2
import F.q0_2

import L7.m_2

import actions.ActionClickLambda

import androidx.compose.foundation.layout.p_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

import de.galronia.app.account.invoice.model.InvoiceDetailScreenSpacingValues
import de.galronia.app.account.invoice.model.InvoiceDetailUiModel
import de.galronia.app.search.filter.model.FiltersScreenUiState

import filters.FiltersScreenSingletons

import fr.n_2

import j0.O0_2

import outlines.ComposeOutlines

/**
 * The meaning of first and second depends on variant: spacing and model for 0, and filter state
 * and callback otherwise. A mismatch fails at the cast with a ClassCastException.
 */
class InvoiceDetailItemLambda(
    val variant: Int,
    val first: Any?,
    val second: Any?
) : n_2<Any?, Any?, Any?, Any?> {

    override fun o(p0: Any?, p1: Any?, p2: Any?): Any? {
        when (this.variant) {
            0 -> {
                val spacing = first as InvoiceDetailScreenSpacingValues
                val model = second as InvoiceDetailUiModel.Complete
                val composer = p1 as Composer
                val changed = p2 as Int
                // Bit 0 of changed is passed as the first argument. The second argument is false
                // only when bits 0 and 4 read exactly 16. For example, changed = 16 gives false,
                // while changed = 17 gives 17 and 0x11 = 17, which is true.
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    val arrangement = spacing.contentVerticalArrangement()
                    val topPadding = spacing.headerPadding()
                    val modifier = Modifier
                    val paddedModifier = p_2.j(modifier, 0.0f, topPadding, 0.0f, 0.0f, 13)
                    val measurePolicy = q_2.a(arrangement, v0.d_2.a_2.j, composer, 0)
                    val keyHash = composer.l().hashCode()
                    val localMap = composer.n()
                    val materializedModifier = ComposedModifierKt.c(composer, paddedModifier)
                    val factory = ComposeUiNode.Companion.b
                    if (composer.j() == null) {
                        m_2.j()
                    }
                    // Emit the layout node and apply its measure policy, locals and modifier.
                    composer.C()
                    if (composer.f()) {
                        composer.D(factory)
                    } else {
                        composer.o()
                    }
                    O0_2.a(composer, measurePolicy, ComposeUiNode.Companion.f)
                    O0_2.a(composer, localMap, ComposeUiNode.Companion.e)
                    val setKeyHash = ComposeUiNode.Companion.g
                    if (composer.f() || composer.x() != keyHash) {
                        ComposeOutlines.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    O0_2.a(composer, materializedModifier, ComposeUiNode.Companion.d)
                    composer.L(1127962088)
                    // The label text is the single a1.e_2.a value appended to the builder.
                    // firstRanges gets one entry per element of firstSpans, each converted with
                    // the builder's final length. With firstSpans as created here, the loop body
                    // runs zero times.
                    val firstBuilder = StringBuilder(16)
                    ArrayList<Any?>()
                    val firstSpans = ArrayList<Any?>()
                    ArrayList<Any?>()
                    firstBuilder.append(a1.e_2.a(2132018022, composer))
                    val firstText = firstBuilder.toString()
                    val firstRanges = ArrayList<Any?>(firstSpans.size)
                    val firstSpanCount = firstSpans.size
                    for (index in 0 until firstSpanCount) {
                        firstRanges.add((firstSpans[index] as e1.b_2.b_3.a_2).a(firstBuilder.length))
                    }
                    val firstLabel = e1.b_2(firstText, firstRanges)
                    composer.F()
                    // Both titledText calls get q0_2.a(modifier, 1.0f), which is derived from the
                    // bare Modifier and not from paddedModifier. The result of p_2.j therefore
                    // reaches only the enclosing node.
                    InvoiceDetailComponents.titledText(firstLabel, model.firstHeaderValue, q0_2.a(modifier, 1.0f), composer, 0)
                    composer.L(1127973836)
                    val secondBuilder = StringBuilder(16)
                    ArrayList<Any?>()
                    val secondSpans = ArrayList<Any?>()
                    ArrayList<Any?>()
                    secondBuilder.append(a1.e_2.a(2132018021, composer))
                    val secondText = secondBuilder.toString()
                    val secondRanges = ArrayList<Any?>(secondSpans.size)
                    val secondSpanCount = secondSpans.size
                    for (index in 0 until secondSpanCount) {
                        secondRanges.add((secondSpans[index] as e1.b_2.b_3.a_2).a(secondBuilder.length))
                    }
                    val secondLabel = e1.b_2(secondText, secondRanges)
                    composer.F()
                    InvoiceDetailComponents.titledText(secondLabel, model.secondHeaderValue, q0_2.a(modifier, 1.0f), composer, 0)
                    composer.r()
                } else {
                    composer.E()
                }
                return Unit
            }
            else -> {
                val state = first as FiltersScreenUiState
                val onAction = second as Function1<*, *>
                val boxScope = p0 as l_2
                val composer = p1 as Composer
                var changed = p2 as Int
                // When bits 1–2 are clear, they are set from composer.K(boxScope): 4 if it returns
                // true, 2 otherwise. For example, changed = 0 becomes 4 or 2.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.K(boxScope)) 4 else 2
                }
                // This branch uses mask 0x13 with skip value 18. So changed = 18 passes false,
                // while changed = 4 gives 0, which is not 18, so it passes true.
                if (composer.p(changed and 1, (changed and 0x13) != 18)) {
                    // The action is emitted only for a WithFilters state whose filters() is
                    // non-empty. enabled is true only for the Complete subtype, so other
                    // WithFilters states pass false.
                    if (state is FiltersScreenUiState.WithFilters && !state.filters().isEmpty()) {
                        composer.L(-490091508)
                        val alignedModifier = boxScope.g(Modifier, v0.d_2.a_2.f)
                        val enabled = state is FiltersScreenUiState.WithFilters.Complete
                        val actionChanged = composer.K(onAction)
                        // The click lambda read from composer.x() is reused unless onAction
                        // changed or the slot holds the Composer.Companion.a sentinel. In those
                        // cases a new ActionClickLambda(5, onAction) is created and stored with
                        // composer.q.
                        var onClick = composer.x()
                        if (actionChanged || onClick === Composer.Companion.a) {
                            onClick = ActionClickLambda(5, onAction)
                            composer.q(onClick)
                        }
                        androidx.compose.material3.f_2.c(onClick as Function0<*>, alignedModifier, enabled, null, null, null, null,
                            FiltersScreenSingletons.actionContent, composer, 805306368, 504)
                    } else {
                        composer.L(-496034332)
                    }
                    composer.F()
                } else {
                    composer.E()
                }
                return Unit
            }
        }
    }
}

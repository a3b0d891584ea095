/*
 * Supplies three composable bodies behind one n_2 implementation, picked by `$arity`, with inputs
 * read from three untyped slots. Arity 0 shows the sort sheet only when search results exist.
 * Arity 1 builds a layout node holding a weighted label, an optional badge and an icon sized 24f.
 * Any other arity renders the categories screen for its Complete, Error or Initial state. The
 * secondary constructor fixes arity 2 and orders the slots for that branch.
 */
package app.search.navigation

import B.E_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.q_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.ComposeUiNode
import app.compose.components.TextBadgeKt
import app.compose.lambdas2.SortSheetKt
import app.compose.theme.ColorKt
import de.galronia.app.categories.compose.CategoriesScreenKt
import de.galronia.app.categories.model.CategoriesUiState
import de.galronia.app.search.result.model.SearchResultUiState
import fr.n_2
import j0.O0_2

// Composable content lambdas that share one class; `$arity` selects the body that runs.
class ScreenContentLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val `$arity`: Int,
) : n_2 {

    /**
     * Stores onEvent in `second` and gridState in `third`, the order in which the categories
     * branch reads them back.
     */
    constructor(
        state: CategoriesUiState,
        gridState: androidx.compose.foundation.lazy.grid.b_2,
        onEvent: Function1<*, *>,
    ) : this(state, onEvent, gridState, 2)

    override fun o(scope: Any?, composerArg: Any?, changedArg: Any?): Any? = when (`$arity`) {
        0 -> {
            val state = first as SearchResultUiState
            val onSortSelected = second as (Any?) -> Unit
            val onDismiss = third as () -> Unit
            val composer = composerArg as androidx.compose.runtime.a_2
            val changed = changedArg as Int
            // The mask 0x11 keeps bits 0 and 4. Changed = 16 makes the second argument false,
            // while 0 or 17 make it true. When p returns false, only E() runs.
            if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                // Both paths call L with a distinct key and then share the single F() call below.
                if (state is SearchResultUiState.WithResults) {
                    composer.L(-5199785)
                    SortSheetKt.SortSheet(
                        onSortSelected,
                        onDismiss,
                        state.result.sortOptions,
                        state.result.selectedSort,
                        null,
                        composer,
                        0
                    )
                } else {
                    composer.L(-173889228)
                }
                composer.F()
            } else {
                composer.E()
            }
            Unit
        }
        1 -> {
            val text = first as String
            val badgeText = second as String?
            val painter = third as Painter
            val composer = composerArg as androidx.compose.runtime.a_2
            val changed = changedArg as Int
            if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                val measurePolicy = q_2.a(
                    androidx.compose.foundation.layout.a_2.i_2(8f, true, F.c_2(0)),
                    v0.d_2.a_2.k,
                    composer,
                    54
                )
                val compoundKeyHash = composer.l().hashCode()
                val localMap = composer.n()
                val modifier = androidx.compose.ui.b_2.a_2.d
                val materializedModifier = ComposedModifierKt.c(composer, modifier)
                val nodeFactory = ComposeUiNode.Companion.b
                // A null from j() ends this body: L7.m_2.j() runs and then a NullPointerException
                // is thrown.
                if (composer.j() == null) {
                    L7.m_2.j()
                    throw NullPointerException()
                }
                composer.C()
                // A node comes from nodeFactory when f() is true; otherwise o() runs. The measure
                // policy, local map, key hash and modifier are then written through O0_2.a with
                // the matching ComposeUiNode setters.
                if (composer.f()) {
                    composer.D(nodeFactory)
                } else {
                    composer.o()
                }
                O0_2.a(composer, measurePolicy, ComposeUiNode.Companion.f)
                O0_2.a(composer, localMap, ComposeUiNode.Companion.e)
                val setCompositeKeyHash = ComposeUiNode.Companion.g
                // The key hash is written when f() is true or when x() differs from the hash
                // computed above.
                if (composer.f() || composer.x() != compoundKeyHash) {
                    C0.a_2.d(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                }
                O0_2.a(composer, materializedModifier, ComposeUiNode.Companion.d)
                val textColor = ColorKt.ButtonLabelColor
                val fontSize = B6.b_2.j(16)
                if (!(1.0f > 0.0)) {
                    G.a_2.a("invalid weight; must be greater than zero")
                }
                // The label takes weight 1f, so it fills the width that the badge and icon leave.
                TextKt.b(
                    text, LayoutWeightElement(1.0f, false), textColor, fontSize, null, null, 0L, null, p1.g_2(3),
                    0L, 2, false, 1, 0, null, composer, 3456, 3120, 120304
                )
                // Both branches call L with neighbouring keys followed by F. A null badgeText
                // shows no badge.
                if (badgeText == null) {
                    composer.L(1103908522)
                    composer.F()
                } else {
                    composer.L(1103908523)
                    TextBadgeKt.TextBadge(badgeText, null, 0L, 0L, composer, 0)
                    composer.F()
                }
                // The painter gets the base modifier with size 24f.
                IconKt.c(painter, null, s_2.k(modifier, 24f), 0L, composer, 432, 8)
                composer.r()
            } else {
                composer.E()
            }
            Unit
        }
        else -> {
            val state = first as CategoriesUiState
            val gridState = third as androidx.compose.foundation.lazy.grid.b_2
            val onEvent = second as (Any?) -> Unit
            val composer = composerArg as androidx.compose.runtime.a_2
            // Complete, Error and Initial are checked in that order. Any other state throws the
            // exception built by E_2.g.
            if (state is CategoriesUiState.Complete) {
                composer.L(-556328985)
                CategoriesScreenKt.CategoriesContent(gridState, state, onEvent, null, composer, 0)
                composer.F()
            } else if (state == CategoriesUiState.Error) {
                composer.L(-556321506)
                // CategoriesError takes its arguments in a different order, with onEvent last.
                CategoriesScreenKt.CategoriesError(0, composer, null, onEvent)
                composer.F()
            } else {
                if (state != CategoriesUiState.Initial) {
                    throw E_2.g(-556331023, composer)
                }
                composer.L(-556317300)
                CategoriesScreenKt.CategoriesLoading(null, composer, 0)
                composer.F()
            }
            Unit
        }
    }
}

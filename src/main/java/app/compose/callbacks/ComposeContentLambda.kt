/*
 * A two-argument function object that runs one of several unrelated bodies, chosen by the branch
 * number fixed at construction. Each body casts captured and owner to the types it expects and
 * reads its inputs from the two call arguments, so a branch paired with the wrong captured types
 * fails with ClassCastException on the first invoke. Branches 0, 3 and 4 are composable bodies
 * that take a Composer and a changed-flags Int; they rebuild remembered callbacks only when their
 * inputs change and otherwise skip their group. Branches 1 and 2 re-enter a content composable,
 * branch 5 turns a product click into an event, branch 6 routes a slot value by its type, and any
 * other branch stores a visibility-dependent offset in state.
 */
package app.compose.callbacks

import android.content.res.Resources
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.categories.ui.CategoriesLayout
import app.compose.lambda2.MultiActionHandler
import app.layout.ArrangedSection
import app.text.TitleText
import app.theme.AppColors
import app.wishlist.ui.WishListScreenKt
import de.galronia.app.categories.model.CategoriesUiConstants
import de.galronia.app.categories.model.CategoriesUiState
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import de.galronia.app.search.filter.selection.model.FilterSelectionUiState
import de.galronia.app.wishlist.WishListFragment
import de.galronia.app.wishlist.WishListUiEventHandler
import de.galronia.app.wishlist.model.WishListUiState
import j0.L0_2
import j0.a0_2
import j0.w0_2
import j0.y0_2

/**
 * captured and owner are untyped, and the meaning of each depends on branch; every branch returns
 * Unit.
 */
class ComposeContentLambda(val branch: Int, val captured: Any?, val owner: Any?) : (Any?, Any?) -> Any? {

    /**
     * The first argument is dropped, and modifier is stored as owner while captured keeps its
     * place, so the argument order differs from the primary constructor.
     */
    constructor(ignored: Int, branch: Int, modifier: Modifier, captured: Any?) : this(branch, captured, modifier)

    /**
     * Always selects branch 5, with the product list as captured and the callback as owner.
     */
    constructor(onEvent: Function1<*, *>, products: rr.b_2<*>) : this(5, products, onEvent)

    override fun invoke(first: Any?, second: Any?): Any? = when (branch) {
        0 -> {
            val combined = captured as FilterSelectionUiState.Combined
            val onSelect = owner as Function1<*, *>
            val composer = first as Composer
            val changed = second as Int
            // The second argument is false only when the low two bits of changed are exactly 2,
            // e.g. changed = 6 gives 6 and 3 = 2; when the call returns false, the else path skips
            // the whole group.
            if (composer.p(changed and 1, (changed and 3) != 2)) {
                // One tab per gender; the tab at the selected index is highlighted.
                combined.genderFilters.keys.forEachIndexed { index, gender ->
                    val selected = index == combined.selectedGender.index
                    // Uses the non-short-circuit or so that both changed calls run on every pass,
                    // which keeps the composer's per-call change tracking in the same order across
                    // recompositions.
                    val invalid = composer.changed(onSelect) or composer.changed(index)
                    var onClick = composer.rememberedValue()
                    // Composer.Empty means nothing is remembered yet, so on first composition a
                    // click handler is built even if neither input reports a change.
                    if (invalid || onClick === Composer.Empty) {
                        onClick = GenderTabClick(index, onSelect)
                        composer.updateRememberedValue(onClick)
                    }
                    // The label slot wraps GenderLabelLambda branch 0 for this gender, so the tab
                    // text comes from the gender's labelRes.
                    androidx.compose.material3.x_2.b(selected, onClick as () -> Unit, null, false,
                        r0.b_2.b(-359729020, GenderLabelLambda(0, gender), composer), 0L, 0L, composer, 24576)
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        1 -> {
            val arrangement = captured as androidx.compose.foundation.layout.a_2.i_2
            val modifier = owner as Modifier
            val composer = first as Composer
            // Only the first call argument is read here; the second is ignored and the flags
            // passed on come from updateChangedFlags.
            ArrangedSection.Content(arrangement, modifier, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(55))
            Unit
        }
        2 -> {
            val text = captured as String
            val modifier = owner as Modifier
            val composer = first as Composer
            // As in branch 1, the second call argument is ignored and the captured text and
            // modifier are passed through unchanged.
            TitleText.Content(text, modifier, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1))
            Unit
        }
        3 -> {
            val state = captured as CategoriesUiState
            val onEvent = owner as Function1<*, *>
            val composer = first as Composer
            val changed = second as Int
            if (composer.p(changed and 1, (changed and 3) != 2)) {
                val gridState = I.Q_2.a(composer)
                CategoriesLayout.Header(state, onEvent, null, composer, 0)
                val columns = I.b_2.a_2(2)
                val spacing = CategoriesUiConstants.gridSpacing
                // The same gridSpacing value is used for both the horizontal and the vertical
                // arrangement, so rows and columns are spaced equally.
                val horizontalArrangement = androidx.compose.foundation.layout.a_2.g(spacing)
                val verticalArrangement = androidx.compose.foundation.layout.a_2.g(spacing)
                val modifier = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.s_2.c,
                    AppColors.background, androidx.compose.ui.graphics.f_2.a)
                // Non-short-circuit or again, so both inputs are checked on every pass; the grid
                // content is rebuilt when either state or onEvent changes.
                val invalid = composer.changed(onEvent) or composer.changed(state)
                var content = composer.rememberedValue()
                if (invalid || content === Composer.Empty) {
                    // MultiActionHandler is built in its branch 7, with the same state and onEvent
                    // that were checked above.
                    content = MultiActionHandler(7, state, onEvent)
                    composer.updateRememberedValue(content)
                }
                I.g_2.a(columns, modifier, gridState, null, verticalArrangement, horizontalArrangement, null, false, null,
                    content as Function1<*, *>, composer, 1769520, 0, 920)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        4 -> {
            val fragment = captured as WishListFragment
            val uiState = owner as L0_2
            val composer = first as Composer
            val changed = second as Int
            if (composer.p(changed and 1, (changed and 3) != 2)) {
                // The state value is read during composition, so a new value in uiState reaches
                // WishListScreen on the next pass.
                val value = uiState.value as WishListUiState
                // changedInstance compares the fragment by instance, so the event handler is
                // rebuilt only when a different fragment is passed in.
                val invalid = composer.changedInstance(fragment)
                var onEvent = composer.rememberedValue()
                if (invalid || onEvent === Composer.Empty) {
                    onEvent = WishListUiEventHandler(fragment)
                    composer.updateRememberedValue(onEvent)
                }
                WishListScreenKt.WishListScreen(null, value, onEvent as Function1<*, *>, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        5 -> {
            val onEvent = owner as (Any?) -> Any?
            val products = captured as rr.b_2<*>
            // Position and model come from the call, while size is the length of the captured
            // list; e.g. position 2 in a list of 10 sends Recent(productNumber, 2, 10, id).
            val position = first as Int
            val model = second as ProductItemUiModel
            val id = model.id
            val size = products.size
            val productNumber = model.productNumber
            onEvent(DynamicContentUiEvent.OnProductClick.Recent(productNumber, position, size, id))
            Unit
        }
        6 -> {
            val scope = captured as r0.h_2
            val composition = owner as androidx.compose.runtime.n_2
            val slot = first as Int
            // The second argument is tested against three types in order; the first match wins,
            // and a value of any other type is ignored.
            if (second is j0.g_2) {
                val callback = second
                scope.f.b(callback)
            } else if (second is w0_2) {
                val holder = second
                // A holder whose a field is a y0_2 is skipped entirely, so neither the composition
                // call nor scope.e runs for it.
                if (holder.a !is y0_2) {
                    androidx.compose.runtime.c_2.g(composition, slot, second)
                    scope.e(holder)
                }
            } else if (second is androidx.compose.runtime.h_2) {
                // Both this path and the holder path pass the composition and slot to the same
                // call before their type-specific follow-up.
                androidx.compose.runtime.c_2.g(composition, slot, second)
                second.d()
            }
            Unit
        }
        else -> {
            val state = captured as a0_2
            val padding = owner as F.P_2
            val visible = first as Boolean
            val height = second as Int
            // Converts the pixel height to dp and subtracts the padding; NaN while hidden.
            val offset = if (visible) {
                // Density is read from the system resources, not from a context. For example, 300
                // px at density 2.0 gives 150f before ir.c_2.b and the padding subtraction.
                ir.c_2.b(height / Resources.getSystem().displayMetrics.density) - padding.d()
            } else {
                Float.NaN
            }
            // The offset, including NaN while hidden, is wrapped in s1.g_2 before being written to
            // state.
            state.value = s1.g_2(offset)
            Unit
        }
    }
}

/*
 * Draws a loading skeleton from three composable functions, each opened with its own restart key
 * through h and closed by handing a recompose lambda to the scope returned by W(). Placeholder
 * builds a white box holding a column, and inside that column calls PlaceholderBar and then
 * PlaceholderItems. Each function decides through p whether to emit its nodes or call E. The
 * lambdas it stores rerun it with the modifier and changed values they captured.
 */
package app.compose.bridge

import androidx.compose.ui.Alignment

import C0.o_2
import androidx.compose.foundation.layout.p_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import app.compose.common.SlotRecomposeLambda
import app.compose.layout.ShimmerModifiers
import app.theme.AppColors
import app.theme.Dimensions
import j0.O0_2

/**
 * Placeholder shown while content loads: a background box holding a column
 * with a shimmering bar and a list of shimmering item rows.
 */
fun Placeholder(changed: Int, defaults: Int, composer: androidx.compose.runtime.a_2, modifier: androidx.compose.ui.b_2) {
    val restartComposer = composer.h(-1676142662)
    val modifierDefaulted = defaults and 1
    var dirty: Int
    var resolvedModifier: androidx.compose.ui.b_2
    // Bit 1 of defaults marks the modifier as defaulted: dirty then gets 6 or-ed in without
    // calling K, and the modifier is swapped for emptyModifier only once the body runs. Otherwise,
    // if the caller left the low bits of changed clear, K(modifier) fills them with 4 or 2.
    if (modifierDefaulted != 0) {
        dirty = changed or 6
        resolvedModifier = modifier
    } else if ((changed and 6) == 0) {
        resolvedModifier = modifier
        dirty = (if (restartComposer.K(modifier)) 4 else 2) or changed
    } else {
        resolvedModifier = modifier
        dirty = changed
    }
    // With defaults 0, changed 0 and K false, dirty is 2, and 2 and 3 is 2, so p's second argument
    // is false. With K true, dirty is 4, and 4 and 3 is 0, so it is true.
    if (restartComposer.p(dirty and 1, (dirty and 3) != 2)) {
        val emptyModifier = androidx.compose.ui.b_2.a_2.d
        if (modifierDefaulted != 0) {
            resolvedModifier = emptyModifier
        }
        val backgroundColor = AppColors.white
        val shape = androidx.compose.ui.graphics.f_2.a
        val boxModifier = androidx.compose.foundation.a_2.b(resolvedModifier, backgroundColor, shape)
        val boxPolicy = F.h_2.d(Alignment.Center, false)
        val boxKeyHash = restartComposer.T.hashCode()
        val boxLocals = restartComposer.P()
        val boxMaterialized = ComposedModifierKt.c(restartComposer, boxModifier)
        val nodeFactory = ComposeUiNode.Companion.b
        // The box node is opened by C(), then S selects D(nodeFactory) or o(), before the measure
        // policy, locals, key hash and modifier are set. The column below repeats these steps
        // inside the box.
        restartComposer.C()
        if (restartComposer.S) {
            restartComposer.D(nodeFactory)
        } else {
            restartComposer.o()
        }
        val setMeasurePolicy = ComposeUiNode.Companion.f
        O0_2.a(restartComposer, boxPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.Companion.e
        O0_2.a(restartComposer, boxLocals, setLocals)
        val setKeyHash = ComposeUiNode.Companion.g
        if (restartComposer.S || restartComposer.x() != boxKeyHash) {
            o_2.h(boxKeyHash, restartComposer, boxKeyHash, setKeyHash)
        }
        val setModifier = ComposeUiNode.Companion.d
        O0_2.a(restartComposer, boxMaterialized, setModifier)

        // The column modifier chains s_2.b with Dimensions.FILL_MAX_SCREEN_PERCENT, then b_2.a
        // with 0.42328042f, then the same background and shape as the box.
        val columnModifier = androidx.compose.foundation.a_2.b(
            androidx.compose.foundation.layout.b_2.a(
                androidx.compose.foundation.layout.s_2.b(Dimensions.FILL_MAX_SCREEN_PERCENT, 0.0f, 2, emptyModifier),
                0.42328042f,
                false
            ),
            backgroundColor,
            shape
        )
        val columnPolicy = androidx.compose.foundation.layout.e_2.a(
            androidx.compose.foundation.layout.a_2.c,
            Alignment.Start,
            restartComposer,
            0
        )
        val columnKeyHash = restartComposer.T.hashCode()
        val columnLocals = restartComposer.P()
        val columnMaterialized = ComposedModifierKt.c(restartComposer, columnModifier)
        restartComposer.C()
        if (restartComposer.S) {
            restartComposer.D(nodeFactory)
        } else {
            restartComposer.o()
        }
        O0_2.a(restartComposer, columnPolicy, setMeasurePolicy)
        O0_2.a(restartComposer, columnLocals, setLocals)
        if (restartComposer.S || restartComposer.x() != columnKeyHash) {
            o_2.h(columnKeyHash, restartComposer, columnKeyHash, setKeyHash)
        }
        O0_2.a(restartComposer, columnMaterialized, setModifier)
        PlaceholderBar(ShimmerModifiers.shimmer(emptyModifier), restartComposer, 0)
        PlaceholderItems(null, restartComposer, 0)
        // One U(true) follows for each of the two C() calls above.
        restartComposer.U(true)
        restartComposer.U(true)
    } else {
        restartComposer.E()
    }
    val scope = restartComposer.W()
    if (scope != null) {
        // The stored lambda captures resolvedModifier, which is emptyModifier when the default bit
        // was set and the body ran. It also captures the original changed and defaults rather than
        // dirty.
        scope.d = PlaceholderRecomposeLambda(resolvedModifier, changed, defaults)
    }
}

/** Shimmering bar with a fixed aspect ratio across the full width. */
fun PlaceholderBar(modifier: androidx.compose.ui.b_2, composer: androidx.compose.runtime.a_2, changed: Int) {
    val restartComposer = composer.h(1560157087)
    // Unlike Placeholder, dirty always gets K(modifier) or-ed in, whatever the low bits of changed
    // already hold.
    val dirty = (if (restartComposer.K(modifier)) 4 else 2) or changed
    if (restartComposer.p(dirty and 1, (dirty and 3) != 2)) {
        F.h_2.a(
            ShimmerModifiers.shimmer(
                androidx.compose.foundation.layout.s_2.d(
                    androidx.compose.foundation.layout.b_2.a(modifier, 0.8f, false),
                    1.0f
                )
            ),
            restartComposer,
            0
        )
    } else {
        restartComposer.E()
    }
    val scope = restartComposer.W()
    if (scope != null) {
        scope.d = SlotRecomposeLambda(modifier, changed, 1)
    }
}

/** Column of five shimmering rows of different heights. */
fun PlaceholderItems(modifier: androidx.compose.ui.b_2?, composer: androidx.compose.runtime.a_2, changed: Int) {
    // resultModifier starts as the argument and becomes emptyModifier once the body runs; that
    // value is what the scope lambda receives at the end.
    var resultModifier = modifier
    val restartComposer = composer.h(1421114414)
    // dirty always has 6 or-ed in, so dirty and 3 is 2 whenever bit 0 of changed is clear; for
    // example, changed 0 gives dirty 6, and 6 and 3 is 2, so p's second argument is false.
    val dirty = changed or 6
    if (restartComposer.p(dirty and 1, (dirty and 3) != 2)) {
        // The same F2.a_2.o(2131165879) value is read for the column's bottom padding via p_2.j
        // and again for the a_2.g spacing in the measure policy.
        val bottomPadding = F2.a_2.o(2131165879, restartComposer)
        val emptyModifier = androidx.compose.ui.b_2.a_2.d
        val paddedModifier = p_2.j(emptyModifier, 0.0f, 0.0f, 0.0f, bottomPadding, 7)
        val arrangement = androidx.compose.foundation.layout.a_2.a
        val columnPolicy = androidx.compose.foundation.layout.e_2.a(
            androidx.compose.foundation.layout.a_2.g(F2.a_2.o(2131165879, restartComposer)),
            Alignment.Start,
            restartComposer,
            0
        )
        val keyHash = restartComposer.T.hashCode()
        val locals = restartComposer.P()
        val materialized = ComposedModifierKt.c(restartComposer, paddedModifier)
        val nodeFactory = ComposeUiNode.Companion.b
        restartComposer.C()
        if (restartComposer.S) {
            restartComposer.D(nodeFactory)
        } else {
            restartComposer.o()
        }
        O0_2.a(restartComposer, columnPolicy, ComposeUiNode.Companion.f)
        O0_2.a(restartComposer, locals, ComposeUiNode.Companion.e)
        val setKeyHash = ComposeUiNode.Companion.g
        if (restartComposer.S || restartComposer.x() != keyHash) {
            o_2.h(keyHash, restartComposer, keyHash, setKeyHash)
        }
        O0_2.a(restartComposer, materialized, ComposeUiNode.Companion.d)
        // Each row's s_2.e argument comes from F2.a_2.o with its own number. Rows one, two and
        // five share one number, and row three uses another. Row four reuses the number used for
        // the padding and spacing.
        F.h_2.a(
            ShimmerModifiers.shimmer(
                androidx.compose.foundation.layout.s_2.e(
                    androidx.compose.foundation.layout.s_2.d(emptyModifier, 1.0f),
                    F2.a_2.o(2131165874, restartComposer)
                )
            ),
            restartComposer,
            0
        )
        F.h_2.a(
            ShimmerModifiers.shimmer(
                androidx.compose.foundation.layout.s_2.e(
                    androidx.compose.foundation.layout.s_2.d(emptyModifier, 1.0f),
                    F2.a_2.o(2131165874, restartComposer)
                )
            ),
            restartComposer,
            0
        )
        F.h_2.a(
            ShimmerModifiers.shimmer(
                androidx.compose.foundation.layout.s_2.e(
                    androidx.compose.foundation.layout.s_2.d(emptyModifier, 1.0f),
                    F2.a_2.o(2131165869, restartComposer)
                )
            ),
            restartComposer,
            0
        )
        F.h_2.a(
            ShimmerModifiers.shimmer(
                androidx.compose.foundation.layout.s_2.e(
                    androidx.compose.foundation.layout.s_2.d(emptyModifier, 1.0f),
                    F2.a_2.o(2131165879, restartComposer)
                )
            ),
            restartComposer,
            0
        )
        F.h_2.a(
            ShimmerModifiers.shimmer(
                androidx.compose.foundation.layout.s_2.e(
                    androidx.compose.foundation.layout.s_2.d(emptyModifier, 1.0f),
                    F2.a_2.o(2131165874, restartComposer)
                )
            ),
            restartComposer,
            0
        )
        restartComposer.U(true)
        resultModifier = emptyModifier
    } else {
        restartComposer.E()
    }
    val scope = restartComposer.W()
    if (scope != null) {
        scope.d = ModifierRecomposeLambda(resultModifier, changed, 0)
    }
}

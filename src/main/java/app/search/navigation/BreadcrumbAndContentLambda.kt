/*
 * Runs one of three two-argument bodies on a single captured object, picked by `$arity`. Arity 0
 * takes a composer and change flags and wraps the arity-0 body of ScreenRouteLambda in AppTheme.
 * Arity 1 restyles a BreadcrumbViewModel for a new SelectionState. Any other arity passes both
 * RectF arguments through C0.n0_2.e and returns what b on the captured object gives back.
 */
package app.search.navigation

import android.graphics.RectF
import app.compose.theme.ThemeKt
import app.util.extension.getDrawableCompat
import de.galronia.app.search.result.SearchResultFragment
import de.galronia.app.viewmodel.binding.BreadcrumbViewModel

// Two-argument lambdas that share one class; `$arity` selects the body that runs.
class BreadcrumbAndContentLambda(@JvmField val `$arity`: Int, @JvmField val `$fragment`: Any?) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (`$arity`) {
            0 -> {
                val fragment = `$fragment` as SearchResultFragment
                val composer = p1 as androidx.compose.runtime.a_2
                val changed = p2 as Int
                // The low bit and the two low bits of `changed` feed p. For changed = 2 the first
                // argument is 0 and the second is false; for changed = 3 the first is 1 and the
                // second is true. When p returns false, only E() runs.
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    ThemeKt.AppTheme(
                        r0.b_2.b(91091580, ScreenRouteLambda(0, fragment), composer),
                        composer,
                        6
                    )
                } else {
                    composer.E()
                }
                Unit
            }
            1 -> {
                val viewModel = `$fragment` as BreadcrumbViewModel
                val index = viewModel.index
                val textColor = viewModel.textColorDelegate
                val icon = viewModel.iconDelegate
                val outlineColor = viewModel.outlineColorDelegate
                val context = viewModel.context
                // Only p2 is read in this branch; p1 is ignored. Ordinals outside 0..2 reach the
                // else branch and throw.
                val newState = p2 as BreadcrumbViewModel.SelectionState
                when (newState.ordinal) {
                    0 -> {
                        val color = context.getColor(2131099720)
                        val properties = BreadcrumbViewModel.delegatedProperties
                        // Each delegate is set together with its property entry: index 1 for
                        // outline color, 2 for text color and 0 for icon.
                        outlineColor.c(color, properties[1])
                        val white = context.getColor(android.R.color.white)
                        textColor.c(white, properties[2])
                        icon.c(context.getDrawable(2131230846), properties[0])
                        // The label is one-based, so index 0 shows "1".
                        viewModel.setText((index + 1).toString())
                    }
                    1 -> {
                        val color = context.getColor(2131099720)
                        val properties = BreadcrumbViewModel.delegatedProperties
                        outlineColor.c(color, properties[1])
                        // In this state the text takes the outline color instead of white.
                        textColor.c(color, properties[2])
                        icon.c(context.getDrawableCompat(2131230847), properties[0])
                        viewModel.setText((index + 1).toString())
                    }
                    2 -> {
                        val color = context.getColor(2131099720)
                        val properties = BreadcrumbViewModel.delegatedProperties
                        outlineColor.c(color, properties[1])
                        icon.c(context.getDrawableCompat(2131230854), properties[0])
                        // Text color is not written in this state, so it keeps whatever the
                        // previous state set, and the label is cleared.
                        viewModel.setText("")
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            else -> {
                val strategy = `$fragment` as e1.I_2
                strategy.b(C0.n0_2.e(p1 as RectF), C0.n0_2.e(p2 as RectF))
            }
        }
}

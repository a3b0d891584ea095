/*
 * Packs many unrelated one-argument functions into one class: the index i, fixed at construction,
 * picks the branch that invoke runs. Each branch casts its untyped argument to the type it
 * expects, so every caller must pair an index with the matching argument type or the cast throws
 * ClassCastException. The branches register Koin factories, set navigation animations, find a
 * NavController from a view tag, size grid items to a full row, clear database tables, fill a lazy
 * list and round animation vectors into sizes. ProductDetailModule uses index 0 as its module
 * body.
 */
package app.di2

import O3.G_2
import android.view.View
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.unit.IntSize
import androidx.navigation.AnimBuilder
import androidx.navigation.NavController
import androidx.sqlite.SQLiteConnection
import app.di5.defineFactories
import tallevik.TalleVik
import de.galronia.app.checkout.old.address.model.CheckoutAddressUiModel
import de.galronia.app.product.detail.model.ProductDetailUiState
import feed.compose.ComposableLambdas
import org.koin.core.module.Module
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

internal class DefinitionLambda(val i: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        // An i outside 0 to 17 falls through to the else branch.
        return when (i) {
            0 -> {
                val module = arg as Module
                // Registers ProductDetailUiState as a factory, so Koin builds a new one on each
                // request, with DefinitionFactoryLambda(12) as its definition.
                module.factory<ProductDetailUiState>(definition = DefinitionFactoryLambda(12))
                Unit
            }
            1 -> {
                val anim = arg as AnimBuilder
                anim.enter = 0
                anim.exit = 0
                Unit
            }
            2 -> {
                // The NavController is kept in the view's tag, either directly or weakly referenced.
                val view = arg as View
                // A weak reference whose target has been collected, or a tag of any other type,
                // gives null instead of throwing.
                when (val tag = view.getTag(2131362677)) {
                    is WeakReference<*> -> tag.get() as NavController?
                    is NavController -> tag
                    else -> null
                }
            }
            3 -> {
                val uiState = arg as CheckoutAddressUiModel.DeliveryUiState
                // True only for a Complete state that has no id; any other subtype, or a Complete
                // with an id, gives false.
                uiState.id == null && uiState is CheckoutAddressUiModel.DeliveryUiState.Complete
            }
            4 -> (arg as G_2).e.e
            // Spans the whole row, so with maxLineSpan 3 the item takes all 3 cells; branches 10,
            // 11 and 15 do the same.
            5 -> GridItemSpan((arg as LazyGridItemSpanScope).maxLineSpan)
            6 -> {
                val connection = arg as SQLiteConnection
                // Removes every row of SearchHistory; step runs the statement once, and finally
                // closes it even if step throws.
                val statement = connection.prepare("DELETE FROM SearchHistory")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            // Does nothing and returns Unit.
            7 -> Unit
            8 -> {
                androidx.compose.ui.semantics.b_2.f(arg as c1.x_2, 0)
                Unit
            }
            9 -> {
                val connection = arg as SQLiteConnection
                // Same pattern as branch 6, this time removing every row of Credentials.
                val statement = connection.prepare("DELETE FROM Credentials")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            10 -> GridItemSpan((arg as LazyGridItemSpanScope).maxLineSpan)
            11 -> GridItemSpan((arg as LazyGridItemSpanScope).maxLineSpan)
            12 -> p1.h_2(arg as Int)
            13 -> (arg as TalleVik).getSiteSettings().value
            // Hands the module to defineFactories and passes its result back to the caller.
            14 -> defineFactories(arg as Module)
            15 -> GridItemSpan((arg as LazyGridItemSpanScope).maxLineSpan)
            16 -> {
                val scope = arg as LazyListScope
                // Emits one header item, then five items that all use the same itemContent lambda.
                scope.item(content = ComposableLambdas.headerContent)
                scope.items(5, itemContent = ComposableLambdas.itemContent)
                Unit
            }
            17 -> {
                // Rounds the vector back into a size, never below zero.
                val vector = arg as AnimationVector2D
                // A vector of (12.6, -3.2) becomes IntSize(13, 0): -3.2 rounds to -3, which is
                // then raised to 0.
                IntSize(
                    vector.v1.roundToInt().coerceAtLeast(0),
                    vector.v2.roundToInt().coerceAtLeast(0),
                )
            }
            else -> {
                androidx.compose.ui.semantics.b_2.e(arg as c1.x_2, c1.i_2.c)
                Unit
            }
        }
    }
}

/*
 * Implements a one-argument function whose behaviour is chosen by kind, with first and second as
 * its captured inputs. Kind 0 takes two values from policy for a nullable placeable, packs them,
 * and stores the packed value and the placeable in state. Every other kind passes the Complete
 * state's category list to scope.d as an item count, an indexed getter and a composable that
 * builds each item with the list, the state and onClick.
 */
package app.di.definitions2

import app.compose.lambdas.IndexedGetLambda
import app.categories.ui.CategoryListItem
import androidx.compose.runtime.internal.ComposableLambdaImpl
import de.galronia.app.categories.model.CategoriesUiState
import kotlin.Unit
import kotlin.jvm.functions.Function1

class CategoriesGridBuilder(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {

    override fun invoke(p: Any?): Any {
        when (kind) {
            0 -> {
                val state = first as androidx.compose.foundation.layout.j_2
                val policy: androidx.compose.foundation.layout.k_2 = second as androidx.compose.foundation.layout.l_2
                val placeable = p as androidx.compose.ui.layout.v_2?
                var mainSize = 0
                var crossSize = 0
                // A null placeable leaves both values at zero, so state.f is still written, with a
                // pair of zeros.
                if (placeable != null) {
                    mainSize = policy.f(placeable)
                    crossSize = policy.j(placeable)
                }
                state.f = u.i_2(u.i_2.a(mainSize, crossSize))
                state.c = placeable
                return Unit
            }
            else -> {
                val state = first as CategoriesUiState.Complete
                val onClick = second as Function1<*, *>
                val scope = p as I.E_2
                val categoryList = state.categoryUiModels
                val categoryListSize = categoryList.size

                // The count, the getter and the item composable all read the same categoryList
                // snapshot, so they stay consistent within one call.
                scope.d(
                    categoryListSize,
                    null,
                    IndexedGetLambda(1, categoryList),
                    ComposableLambdaImpl(
                        -1942245546, true, CategoryListItem(categoryList, state, onClick, 0)
                    )
                )
                return Unit
            }
        }
    }
}

/*
 * Packs seven unrelated one-argument bodies into one class. The kind picks the body, the two
 * constructor values are cast to what that body needs, and p1 is cast to its receiver or input.
 * Kinds 0 to 5 cover lazy list items, layout placement, navigation, a credentials insert, a house
 * number error toggle and an offset from two animations. Any other kind, negative ones included,
 * links a child transition. A mismatch between the kind and the argument types fails with
 * ClassCastException.
 */
package app.compose.lambdas2

import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.sqlite.SQLiteConnection
import app.compose.callbacks.FilterItemContent
import app.ui.widgets.clearError
import app.ui.widgets.showError
import com.google.android.material.textfield.TextInputLayout
import de.galronia.app.data.session.CredentialsDao_Impl
import de.galronia.app.data.session.model.CredentialsEntity
import de.galronia.app.fragment.AddressEditFragment

/** One-argument function bodies, selected by [kind]. */
class SwitchFunction1(private val kind: Int, private val first: Any?, private val second: Any?) :
    Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kind 0: first is the item list, second the per-item callback, and p1 the lazy list
            // scope; one item is registered per list element, with keys and content types looked
            // up by index.
            0 -> {
                val itemList = first as List<*>
                val contentCallback = second as Function1<*, *>
                val receiver = p1 as LazyListScope
                val keyLambda = ItemKeyLambda(0)
                val size = itemList.size
                val key = IndexedItemFunction1(keyLambda, itemList)
                val contentType = ItemContentTypeLambda(0, itemList)
                val itemContent = FilterItemContent(itemList, contentCallback, 2)
                // The item count equals the list size, so the index lookups in the key and
                // content-type functions stay inside the list.
                receiver.items(size, key, contentType, ComposableLambdaImpl(802480018, true, itemContent))
                Unit
            }
            // Kind 1: first holds the measurables, second the measure policy and p1 the placement
            // scope; it returns Unit after placing what the policy yields.
            1 -> {
                val measurables = first as List<*>
                val measurePolicy = second as O.l0_2
                val placementScope = p1 as Placeable.PlacementScope
                val placeables = O.w_2.f(measurables, measurePolicy.a)
                // A null result places nothing; otherwise each pair gives a placeable and an
                // optional offset function, and IntOffset.Zero is used when that function is
                // absent.
                if (placeables != null) {
                    val size = placeables.size
                    for (index in 0 until size) {
                        val pair = placeables[index] as Pair<*, *>
                        val placeable = pair.first as Placeable
                        val position = pair.second as Function0<*>?
                        val offset = if (position != null) position.invoke() as IntOffset else IntOffset.Zero
                        with(placementScope) {
                            placeable.place(offset)
                        }
                    }
                }
                Unit
            }
            // Kind 2: navigates to the entry's destination with its arguments and the given
            // options, then returns the entry to keep, or null.
            2 -> {
                val router = first as Navigator<NavDestination>
                val destinationOptions = second as NavOptions?
                val backStackEntry = p1 as NavBackStackEntry
                val destination = backStackEntry.destination as NavDestination?
                if (destination != null) {
                    val navigated = router.navigate(destination, backStackEntry.arguments, destinationOptions, null)
                    if (navigated != null) {
                        // Landing on the same destination reuses the original entry; a different
                        // destination gets a new entry whose arguments have that destination's
                        // defaults added.
                        if (navigated == destination) {
                            return backStackEntry
                        }
                        return router.state.createBackStackEntry(
                            navigated,
                            navigated.addInDefaultArgs(backStackEntry.arguments)
                        )
                    }
                }
                // Null results when the entry has no destination or navigate returns null.
                null
            }
            // Kind 3: inserts the credentials entity through the DAO's insert adapter, on the
            // connection passed as p1.
            3 -> {
                val db = first as CredentialsDao_Impl
                val entity = second as CredentialsEntity
                val connection = p1 as SQLiteConnection
                db.__insertAdapterOfCredentialsEntity.insert(connection, entity)
                Unit
            }
            4 -> {
                val state = first as AddressEditFragment
                val inputLayout = second as TextInputLayout
                val toggle = p1 as Boolean
                val textHouseNumberError: View = state.binding.textHouseNumberError
                // Kind 4: true hides the house number error view and clears the input error; false
                // shows the view and calls showError with null and false.
                textHouseNumberError.visibility = if (!toggle) View.VISIBLE else View.GONE
                when (toggle) {
                    true -> inputLayout.clearError()
                    false -> inputLayout.showError(null, false)
                }
                Unit
            }
            // Kind 5: combines the current integer values of two animations into an offset; for
            // example, x = 12 and y = -4 give IntOffset(12, -4).
            5 -> {
                val xAnimatable = first as Animatable<Int, AnimationVector1D>
                val yAnimatable = second as Animatable<Int, AnimationVector1D>
                IntOffset(xAnimatable.value, yAnimatable.value)
            }
            else -> {
                // Default kind: adds second to first's list of child transitions, then returns a
                // new F.A0_2 built from both.
                val transition = first as Transition<*>
                val childTransition = second as Transition<*>
                transition._transitions.add(childTransition)
                F.A0_2(1, transition, childTransition)
            }
        }
    }
}

/*
 * Adapts two-argument callbacks to one class: the first constructor fixes case 0 with typed
 * pointer arguments, and the second takes any case number. Case 0 handles a pointer move on h_2,
 * keeping a running root position in a shared LongRef. It feeds a velocity tracker and sends the
 * delta through trySend. Cases 1 to 3 and the else branch call composable screens, taking state,
 * callback and modifier-like values from the stored fields and the composer-like value from p1.
 */
package app.callbacks2

import androidx.compose.foundation.gestures.e_2
import androidx.compose.foundation.gestures.h_2
import categoryscreen.CategoriesViews
import com.ixbefen.chat.corelib.ui.box.composable.activation.ActivationLineViews
import com.ixbefen.chat.corelib.ui.box.composable.activation.model.ActivationLineUiModel
import de.galronia.app.categories.model.CategoriesUiState
import de.galronia.app.product.addtobasketrecommendation.model.AddToBasketRecommendationsUiState
import de.galronia.app.search.suggestion.compose.SearchSuggestionScreenKt
import de.galronia.app.search.suggestion.model.SearchSuggestionUiState
import functions.FunctionBase
import kotlin.jvm.internal.Ref
import nodes.NodeCoordinates
import pointer.PointerChange
import recommendations.AddToBasketRecommendationsViews
import app.geometry.ChangedFlags
import uicore.PackedOffset
import velocity.VelocityTracking

/**
 * The three stored objects have no fixed type; each case casts them back, so the constructor used
 * must suit the case number.
 */
class DispatchingPairAction : (Any?, Any?) -> Any? {
    val caseIndex: Int
    val primary: Any?
    val secondary: Any?
    val tertiary: Any?

    constructor(
        primary: h_2,
        secondary: Ref.LongRef,
        tertiary: androidx.compose.ui.input.pointer.util.a_2,
    ) {
        caseIndex = 0
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Stores caseIndex as given, so the caller decides which screen the instance draws.
     */
    constructor(primary: Any?, secondary: FunctionBase<*>, tertiary: Any?, flags: Int, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val node = primary as h_2
                val lastRootPosition = secondary as Ref.LongRef
                val tracker = tertiary as androidx.compose.ui.input.pointer.util.a_2
                val change = p1 as PointerChange
                val delta = p2 as PackedOffset
                // Compensates the node's own movement since the last event.
                val rootPosition = NodeCoordinates.requireCoordinates(node).toRootPosition(0L)
                // If the node moved since the last event, say from (10,20) to (10,25), the
                // difference (0,5) is added to P so the tracked position follows the node.
                if (!PackedOffset.equalsPacked(rootPosition, lastRootPosition.element)) {
                    val moved = PackedOffset.minusPacked(rootPosition, lastRootPosition.element)
                    node.P = PackedOffset.plusPacked(node.P, moved)
                }
                // Saves the current root position so the next event counts only new movement.
                lastRootPosition.element = rootPosition
                VelocityTracking.addPointerChange(tracker, change, node.P)
                // trySend does not suspend; when M is null nothing is sent.
                node.M?.trySend(e_2.b_2(delta.packedValue))
                Unit
            }
            1 -> {
                // Forwards the stored state, callback and tertiary value, with p1 as the
                // composable's runtime argument.
                SearchSuggestionScreenKt.SearchSuggestionScreen(
                    (primary as SearchSuggestionUiState),
                    (secondary as Function1<Any?, Unit>),
                    (tertiary as androidx.compose.ui.b_2),
                    (p1 as androidx.compose.runtime.a_2),
                    ChangedFlags.update(1)
                )
                Unit
            }
            2 -> {
                AddToBasketRecommendationsViews.AddToBasketRecommendations(
                    (primary as AddToBasketRecommendationsUiState),
                    (secondary as Function1<Any?, Unit>),
                    (tertiary as androidx.compose.ui.b_2),
                    (p1 as androidx.compose.runtime.a_2),
                    ChangedFlags.update(1)
                )
                Unit
            }
            3 -> {
                CategoriesViews.Categories(
                    (primary as CategoriesUiState),
                    (secondary as Function1<Any?, Unit>),
                    (tertiary as androidx.lifecycle.v_2),
                    (p1 as androidx.compose.runtime.a_2),
                    ChangedFlags.update(1)
                )
                Unit
            }
            else -> {
                // Unlike the other screens, this callback takes two arguments.
                ActivationLineViews.ActivationLine(
                    (primary as ActivationLineUiModel),
                    (secondary as Function2<Any?, Any?, Unit>),
                    (tertiary as androidx.compose.ui.b_2),
                    (p1 as androidx.compose.runtime.a_2),
                    ChangedFlags.update(1)
                )
                Unit
            }
        }
    }
}

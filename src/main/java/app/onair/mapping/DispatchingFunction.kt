/*
 * Routes a single invoke call to one of ten bodies chosen by kind, casting the captured first and
 * second values and the call argument to the types that body expects. Kinds 0 to 8 match
 * explicitly, and any other value falls through to the consent controller body. A kind that does
 * not fit the captured types fails with ClassCastException only when invoked, not when
 * constructed. Bodies that only cause side effects return Unit; the others return a view or a
 * wrapper object built from the captured values.
 */
package app.onair.mapping

import T0.k_2
import U1.I_2
import U1.P_2
import B3.d_2
import J.c0_2
import layout.CoordinatesBounds
import app.compose.lambda2.MultiActionHandler
import app.di.definitions2.DetachCleanup
import app.di.definitions2.InsetsListenerHolder
import app.ui.compose2.ObserverHandle
import app.wishlist.dao.WishListDaoImpl
import account.ActionHandler
import ui.consent.dialog.ConsentDialogController
import navhost.NavGraphBinder
import runtime.ComposeState
import runtime.MutableStateHolder
import runtime.ObservedState
import de.galronia.app.data.session.SessionDao_Impl
import de.galronia.app.data.session.model.SessionEntity
import de.galronia.app.onair.OnAirIxbeRoFragment
import de.galronia.app.zenvivel.common.model.ExoPlayerState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.o_2
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.WeakHashMap
import kotlin.ranges.IntRange
import kotlin.jvm.functions.Function1

/**
 * One [Function1] shared by several callbacks: [kind] selects the body that runs,
 * [first] and [second] hold the values it captured.
 */
class DispatchingFunction(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? = when (kind) {
        // The argument is a scroll state, and 0 is the idle state. The tile list then fades fully
        // in over 250 ms when the list can still scroll toward its start, and fades out otherwise.
        // A null binding skips the animation.
        0 -> {
            val fragment = first as OnAirIxbeRoFragment
            val recyclerView = second as RecyclerView
            val newState = argument as Int
            if (newState == 0) {
                val isScrollable = recyclerView.canScrollHorizontally(-1)
                fragment.binding?.let {
                    it.tvTileList.animate().alpha(if (isScrollable) 1f else 0f).setDuration(250L)
                }
            }
            Unit
        }
        1 -> {
            val sourceSheetState = first as o_2
            val predicate = second as Function1<IntRange, Any?>
            val range = argument as IntRange
            val isExpanded = (sourceSheetState.b.g as ComposeState<*>).value as SheetValue == SheetValue.Expanded
            // The predicate runs with the range only while the sheet's current value is Expanded;
            // otherwise the range is dropped and nothing happens.
            if (isExpanded) {
                predicate.invoke(range)
            }
            Unit
        }
        2 -> {
            val holder = first as InsetsListenerHolder
            val view = second as View
            val listener = holder.insetsListener
            // Listeners are attached only for the first user of the holder
            if (holder.accessCount == 0) {
                val viewMap: WeakHashMap<View, P_2> = I_2.a
                I_2.d_2.l(view, listener)
                // Insets are requested right away only for a view that is already attached to a
                // window.
                if (view.isAttachedToWindow) {
                    view.requestApplyInsets()
                }
                view.addOnAttachStateChangeListener(listener)
                I_2.p(view, listener)
            }
            // The count rises on every call, so second and later calls skip registration but still
            // receive a cleanup object for their view.
            holder.accessCount++
            DetachCleanup(0, holder, view)
        }
        3 -> {
            val stateHolder = first as c0_2
            stateHolder.i.i(second)
            ObserverHandle(stateHolder, second)
        }
        // The call argument is ignored; only the two captured values are wrapped.
        4 -> NavGraphBinder(first as ObservedState, second as androidx.navigation.compose.b_2)
        5 -> {
            val exoPlayerState = first as ExoPlayerState
            val player = second as ExoPlayer
            val context = argument as Context
            val view = PlayerView(context, null)
            // -1 is MATCH_PARENT, so the player view fills its parent in both directions.
            view.layoutParams = ViewGroup.LayoutParams(-1, -1)
            view.resizeMode = 4
            view.player = player
            view.useController = true
            // The controller is enabled but not shown automatically; the listener set next
            // receives the captured player state.
            view.controllerAutoShow = false
            player.m(true)
            view.setControllerVisibilityListener(d_2(7, exoPlayerState))
            view.isClickable = false
            view
        }
        6 -> {
            val sessionDao = first as SessionDao_Impl
            val sessionEntity = second as SessionEntity
            val connection = argument as i4.b_2
            // The session is inserted through the DAO's insertion adapter on the connection passed
            // in as the argument.
            sessionDao.insertionAdapter.d(connection, sessionEntity)
            Unit
        }
        7 -> {
            val view = first as View
            val isVisibleState = second as MutableStateHolder<Boolean>
            val coordinates = argument as k_2
            // True only when the laid-out bounds lie completely inside the view's visible area
            val isFullyVisible = if (coordinates.b()) {
                // For example, a visible rect of (0, 0, 100, 200) and bounds with bottom 210 give
                // false. The result is also false when the view has no visible part on screen at
                // all.
                val rect = Rect()
                view.getGlobalVisibleRect(rect) && CoordinatesBounds.boundsInWindow(coordinates).let { bounds ->
                    bounds.top >= rect.top &&
                        bounds.left >= rect.left &&
                        bounds.right <= rect.right &&
                        bounds.bottom <= rect.bottom
                }
            } else {
                // When the check on the coordinates fails, nothing is measured and the state is
                // set to false.
                false
            }
            isVisibleState.value = isFullyVisible
            Unit
        }
        8 -> {
            val wishListDao = first as WishListDaoImpl
            val wishListEntityList = second as List<*>
            val connection = argument as i4.b_2
            // The whole captured list is handed to the insert adapter in one call on the given
            // connection.
            wishListDao.insertAdapter.c(connection, wishListEntityList)
            Unit
        }
        else -> {
            // Every kind not matched above ends here, including negative values and values above
            // 8.
            val consentDialogController = first as ConsentDialogController
            val actionHandler = second as ActionHandler
            val controller = argument as com.usercentrics.sdk.b_2
            // The captured controller and action handler are wrapped together and passed to the
            // controller that arrives as the argument.
            controller.b(MultiActionHandler(13, consentDialogController, actionHandler))
            Unit
        }
    }
}

/*
 * A single-argument function object whose branch number picks one of several unrelated callbacks,
 * with target and argument cast to the types that branch expects. The branches register lazy-list
 * items, insert an entity through a DAO's insertAdapter on a given connection, build a magnifier
 * modifier, update a font cache under a lock, react to a date picked on the TV schedule screen,
 * attach a global-layout listener, and register transition animations. Branches 3, 6, 7 and the
 * last branch return the value they build; the others return Unit.
 */
package app.compose.callbacks

import android.os.Build
import android.view.View
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.MagnifierElement
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import app.basket.BasketUpdate
import app.databinding.FragmentTvScheduleBinding
import app.magnifier.CenterLambda
import app.viewtree.LayoutListenerDisposable
import app.viewtree.LayoutStateListener
import de.galronia.app.data.basket.local.BasketDao_Impl
import de.galronia.app.data.search.local.SearchHistoryDao_Impl
import de.galronia.app.data.search.model.SearchHistoryEntity
import de.galronia.app.fragment.TvScheduleFragment
import j0.G0_2
import j0.a0_2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EffectLambda(val branch: Int, val target: Any?, val argument: Any?) : (Any?) -> Any? {
    override fun invoke(first: Any?): Any? = when (branch) {
        0 -> {
            val items = target as rr.b_2<*>
            val onClick = argument as Function1<*, *>
            val scope = first as H.A_2
            val size = items.size
            val contentType = ItemTypeLambda(0, items)
            val itemContent = ItemContentLambda(0, items, onClick)
            // The item count is read from the list once per call, and both the content type and
            // the item content are built over the same list, so they stay in step with it.
            scope.b(size, null, contentType, ComposableLambdaImpl(802480018, true, itemContent))
            Unit
        }
        1 -> {
            val dao = target as BasketDao_Impl
            val entity = argument as BasketUpdate
            val connection = first as i4.b_2
            // The insert runs on the connection passed into the call; branch 2 does the same for
            // search history entities.
            dao.insertAdapter.d(connection, entity)
            Unit
        }
        2 -> {
            val dao = target as SearchHistoryDao_Impl
            val entity = argument as SearchHistoryEntity
            val connection = first as i4.b_2
            dao.insertAdapter.d(connection, entity)
            Unit
        }
        3 -> {
            val density = target as s1.d_2
            val state = argument as a0_2
            val center = first as Function0<*>
            val empty: Any = Modifier
            val sourceCenter = CenterLambda(10, center)
            val onSizeChanged = F.E_2(5, density, state)
            // Fails before building anything when the check returns false, so the magnifier path
            // needs API level 28 or higher.
            if (!z.E_2.a()) {
                throw UnsupportedOperationException("Magnifier is only supported on API level 28 and higher.")
            }
            // Exactly API level 28 gets the z.N_2.a style; every later level gets z.O_2.a.
            val style: z.M_2 = if (Build.VERSION.SDK_INT == 28) z.N_2.a else z.O_2.a
            if (z.E_2.a()) MagnifierElement(sourceCenter, onSizeChanged, style) else empty
        }
        4 -> {
            val cache = target as i1.B_2
            val request = argument as i1.A_2
            val result = first as androidx.compose.ui.text.font.k_2
            // Holding cache.a serializes writes to cache.b; a result whose d() is true is stored
            // for the request, and any other result removes the request's entry.
            synchronized(cache.a) {
                if (result.d()) {
                    cache.b.c(request, result)
                } else {
                    cache.b.d(request)
                }
            }
            Unit
        }
        5 -> {
            val fragment = target as TvScheduleFragment
            val binding = argument as FragmentTvScheduleBinding
            val date = first as Date
            // The picked date is stored first, then the label is formatted with the device's
            // default locale, and only then are the reload and the selection refresh run.
            fragment.selectedDate = date
            val view = binding.dateText
            val formatted = SimpleDateFormat("EEEE, dd. MMMM yyyy", Locale.getDefault()).format(date)
            view.text = formatted
            fragment.viewModel().reload()
            fragment.updateDateSelection()
            Unit
        }
        6 -> {
            val view = target as View
            val state = argument as a0_2
            val listener = LayoutStateListener(state, view)
            view.viewTreeObserver.addOnGlobalLayoutListener(listener)
            // The returned disposable holds both the view and the listener that was just added to
            // its tree observer.
            LayoutListenerDisposable(view, listener)
        }
        7 -> {
            val transition = target as InfiniteTransition
            val animation = argument as InfiniteTransition.a_2
            transition.a.b(animation)
            val running = transition.b
            (running as G0_2).value = true
            x.G_2(0, transition, animation)
        }
        else -> {
            val transition = target as Transition
            val animation = argument as Transition.a_2
            androidx.compose.animation.core.g_2.a(transition, animation)
        }
    }
}

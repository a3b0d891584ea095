/*
 * Packs several unrelated two-argument callbacks into one Function2, picked by kind, with target
 * as the captured object. Kinds 0, 1, 3, 4 and 6 emit composable content and take first as the
 * composer. Kind 2 handles a postcode edit, and kind 5 shows or hides account status details.
 * Every other kind merges a set of changes into an observer's pending reference. Each branch casts
 * its arguments unchecked, so a kind paired with the wrong target throws ClassCastException.
 */
package app.ui.screens

import addressui.AddressEditLambda
import android.view.View
import androidx.compose.runtime.a_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.checkout.RegularAddressViewModel
import app.theme.AppTheme
import composables.ComposableInvoker
import de.galronia.app.account.CheckAccountStatusFragment
import de.galronia.app.debug.trackingrange.TrackingItemSetAndRangeDebugFragment
import de.galronia.app.fragment.AddressEditFragment
import de.galronia.app.personaldata.PersonalDataScreen
import de.galronia.app.zenvivel.common.model.ExoPlayerState
import de.galronia.app.zenvivel.feed.post.compose.PlayerContent
import debugui.TrackingItemSetAndRangeLambda
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.functions.Function2
import observers.ObserverChangesLambda

class ScreenContentLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Function2<Any?, Any?, Any?> {

  /**
   * The first argument is ignored; only kind and target are kept.
   */
  constructor(unused: Int, kind: Int, target: Any?) : this(kind, target)

  override fun invoke(first: Any?, second: Any?): Any? {
    when (kind) {
      0 -> {
        val fragment = target as TrackingItemSetAndRangeDebugFragment
        val composer = first as a_2
        val changed = second as Int
        // Themed content is emitted only when composer.p accepts the low bits of changed;
        // otherwise only composer.E is called.
        if (composer.p(changed and 1, (changed and 3) != 2)) {
          AppTheme(r0.b_2.b(1957417388, TrackingItemSetAndRangeLambda(1, fragment), composer), composer, 6)
        } else {
          composer.E()
        }
        return Unit
      }
      1 -> {
        val onAction = target as Function0<*>
        val composer = first as a_2
        // second is ignored, and the flags passed on are computed from 1 instead of coming from
        // the caller.
        PersonalDataScreen(onAction, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1))
        return Unit
      }
      2 -> {
        val viewModel = target as RegularAddressViewModel
        // The old value is cast but never used. onAddressChanged runs only after the address
        // already holds the new postcode.
        first as String
        val newValue = second as String
        viewModel.address.setPostcode(newValue)
        viewModel.onAddressChanged()
        return Unit
      }
      3 -> {
        val content = target as ComposableLambdaImpl
        val composer = first as a_2
        ComposableInvoker.invokeContent(content, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1))
        return Unit
      }
      4 -> {
        val fragment = target as AddressEditFragment
        val composer = first as a_2
        val changed = second as Int
        if (composer.p(changed and 1, (changed and 3) != 2)) {
          AppTheme(r0.b_2.b(1972826443, AddressEditLambda(7, fragment), composer), composer, 6)
        } else {
          composer.E()
        }
        return Unit
      }
      5 -> {
        val fragment = target as CheckAccountStatusFragment
        val hideDetails = first as Boolean
        second as Int
        val binding = fragment.binding
        // With no binding, nothing changes. Otherwise, true hides groupDetails and sets the bottom
        // padding to 0, while false shows it and uses the dimension resource as padding.
        if (binding != null) {
          val groupDetails = binding.groupDetails
          groupDetails.visibility = if (hideDetails) View.GONE else View.VISIBLE
          val bottomPadding = if (!hideDetails) fragment.resources.getDimension(2131165323).toInt() else 0
          val root = binding.root
          root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, bottomPadding)
        }
        return Unit
      }
      6 -> {
        val playerState = target as ExoPlayerState
        val composer = first as a_2
        PlayerContent(playerState, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7))
        return Unit
      }
      else -> {
        // Any kind outside 0 to 6 lands here, and target must then be a t0.p_2.
        val observer = target as t0.p_2
        val changes = first as Set<*>
        val pending: AtomicReference<Any?> = observer.b
        // Merge the applied changes into the pending ones; notify once the swap succeeds.
        while (true) {
          val old = pending.get()
          val combined: Collection<*>
          // Null means no batch is pending, so the new set is stored alone. A Set is merged with
          // the new set, and anything other than a List first reaches c_2.d.
          if (old == null) {
            combined = changes
          } else if (old is Set<*>) {
            combined = kotlin.collections.t_2.l(arrayOf<Set<*>>(old, changes))
          } else {
            if (old !is List<*>) {
              androidx.compose.runtime.c_2.d("Unexpected notification")
            }
            combined = kotlin.collections.CollectionsKt.e0(kotlin.collections.s_2.c(changes), old as Collection<*>)
          }
          // The swap is retried only while pending still holds old. If another thread replaces it,
          // the outer loop reads and merges again, so no batch is overwritten.
          do {
            if (pending.compareAndSet(old, combined)) {
              // The merged changes are stored either way; observer.a is invoked only when
              // observer.c returns true.
              if (observer.c()) {
                observer.a.invoke(ObserverChangesLambda(10, observer))
              }
              return Unit
            }
          } while (pending.get() === old)
        }
      }
    }
  }
}

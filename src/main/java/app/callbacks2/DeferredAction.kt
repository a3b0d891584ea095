/*
 * Runs one of fifteen small deferred actions, chosen by caseIndex, against the single captured
 * source. Each case casts source to the type it expects, so a wrong pairing of index and source
 * fails with a ClassCastException only when invoke runs. Cases run for their side effect return
 * Unit, and the others return the value they compute.
 */
package app.callbacks2

import androidx.compose.foundation.gestures.e_2
import androidx.compose.foundation.gestures.h_2
import androidx.room.f_2
import app.di6.BaseApplication
import category.CategoryDaoImpl
import com.appsflyer.internal.AFc1dSDK
import controls.ActionController
import data.DataRepository
import de.galronia.app.R
import de.galronia.app.data.HseDatabase_Impl
import de.galronia.app.debug.DebugInformationDialogFragment
import de.galronia.app.domain.post.model.PostProductAndLikesInfoPage
import de.galronia.app.dynamiccontent.fragment.DynamicContentFragment
import de.galronia.app.presentation.productdetail.ProductDetailUiEvent
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import nav.DeepLink
import navhost.FragmentNavigation
import scheduling.Scheduler
import state.MutableValueState
import tasks.Task

/**
 * Holds no state besides the case number and its target, so one instance always repeats the same
 * action on the same object.
 */
class DeferredAction(
    val caseIndex: Int,
    val source: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                (source as h_2).M?.trySend(e_2.a_2.a)
                Unit
            }

            1 -> (source as DebugInformationDialogFragment).requireActivity()
            2 -> CategoryDaoImpl((source as HseDatabase_Impl))
            // Reads the third element, so the list needs at least three items and that item must
            // be a boxed Int.
            3 -> (source as List<Any?>)[2] as Int
            4 -> (source as DataRepository).provide()
            // A null pattern gives false; otherwise Regex.matches needs SCHEME_PATTERN to cover
            // the whole string, not just a prefix.
            5 -> (source as DeepLink).uriPattern.let { it != null && DeepLink.SCHEME_PATTERN.matches(it) }
            6 -> (source as f_2).let { !it.a.p() || it.a.u() }
            7 -> {
                (source as ProductDetailFragment).viewModel()
                    .processEvent(ProductDetailUiEvent.InformationClicked)
                Unit
            }

            8 -> {
                (source as ActionController).perform()
                Unit
            }

            9 -> {
                (source as MutableValueState<Boolean>).value = false
                Unit
            }

            10 -> FragmentNavigation.findNavigator((source as DynamicContentFragment)).currentEntry()
            11 -> AFc1dSDK.b(source as AFc1dSDK)
            12 -> (source as BaseApplication).getString(R.string.navbar_personalized_title)
            // True while another page remains, with page counted from zero: page 3 of totalPages 5
            // gives true, page 4 gives false.
            13 -> (source as PostProductAndLikesInfoPage).paging.let {
                !(it.page == it.totalPages - 1)
            }

            else -> {
                // Every index outside 0 to 13 lands here, so an unexpected number silently becomes
                // a scheduling call if source happens to be a Task.
                Scheduler.schedule(source as Task)
                Unit
            }
        }
    }
}

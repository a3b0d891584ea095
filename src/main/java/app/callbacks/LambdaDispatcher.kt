/*
 * Bundles seventeen unrelated one-argument callbacks into one function object, where the integer
 * caseIndex chosen at construction decides which branch of invoke runs for every later call. Each
 * branch casts the captured payload and the incoming argument to the types that branch expects, so
 * pairing an index with the wrong payload or argument throws ClassCastException at call time.
 * Branches with nothing to return yield Unit, so every call still produces a value. Any index
 * outside 0 to 16, including negative ones, falls through to the final navigation branch.
 */
package app.callbacks

import android.graphics.Rect
import android.text.Editable
import android.view.View
import androidx.compose.ui.layout.Placeable
import app.contact.ContactRequest
import app.database.DatabaseConnection
import app.dynamiccontent.mapper2.PageContainerMapper
import app.layout.LayoutBounds
import app.layout.NodeCoordinates
import logging.Logger2
import app.navigation.navigateWithDirections
import app.reflection.RenderableType
import app.zenvivel.stream.ShowUpdate
import app.state.IntStateHolder
import app.subscription.SubscriberImpl
import app.di6.ShowSurveyDirections
import app.tasks.CallableTask
import app.ui.PictureInPictureActivity
import com.google.gson.internal.LinkedTreeMap
import com.urbanairship.contacts.Contact
import data.api.fromMap
import de.galronia.app.basket.util.FloatingWidgetBinder
import de.galronia.app.checkout.old.BankAccountDialogFragment
import de.galronia.app.data.dynamiccontent.model.Slot
import de.galronia.app.debug.DebugFragment
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.fragment.CheckoutAddressFragment
import de.galronia.app.fragment.CheckoutViewPagerFragment
import de.galronia.app.main.MainActivity
import de.galronia.app.model.DeliveryAddress
import de.galronia.app.personaldata.changeemail.ChangeUserEmailViewModel
import de.galronia.app.presentation.payment.BankAccountDialogEvent
import de.galronia.app.search.filter.mapper.FilterScreenUiStateWithCurrentAndUpdatedSelectionsReducer
import de.galronia.app.search.filter.model.FacetGroupUiModelAndSelectedFilterUiModels
import de.galronia.app.search.filter.model.FilterGroupUiModel
import de.galronia.app.search.filter.model.SelectedFilterUiModel
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyNavigationParameter
import java.util.concurrent.Callable
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

/**
 * One function object shared by several callbacks: [caseIndex] picks the behaviour,
 * [payload] is the value the callback captured.
 */
class LambdaDispatcher(val caseIndex: Int, val payload: Any?)
    : (Any?) -> Any? {

    /**
     * Builds a case-0 dispatcher whose payload is the models object.
     */
    constructor(models: FacetGroupUiModelAndSelectedFilterUiModels,
                reducer: FilterScreenUiStateWithCurrentAndUpdatedSelectionsReducer)
        : this(0, models)

    override fun invoke(arg: Any?): Any? = when (caseIndex) {
        // Returns true when the selected filter's facetGroupName matches the group: for a Combined
        // group, that of any filter in any nested group; for a Standard group, the group's own
        // name.
        0 -> (payload as FacetGroupUiModelAndSelectedFilterUiModels).let { p ->
                    val selected = arg as SelectedFilterUiModel
                    when (val g = p.filterGroupUiModel) {
                        is FilterGroupUiModel.Combined -> {
                            // Flattens twice, first over the lists held under each key and then
                            // over each entry's filters, giving one list of every filter in the
                            // combined group.
                            val all = g.groupsByKey.values.flatMap { s -> s.flatMap { it.filters } }
                            // An empty list gives false here, the same result any would give on an
                            // empty list.
                            if (all.isEmpty()) false
                            else all.any { selected.facetGroupName == it.facetGroupName }
                        }
                        is FilterGroupUiModel.Standard ->
                            selected.facetGroupName == g.facetGroupName
                    }
                }
        1 -> (payload as DebugFragment).let { f ->
                    val isMigrated = arg as Boolean
                    val wishListMigrated = f.viewModel.wishListMigrated
                    // A failure while writing the state is logged with the requested value and
                    // then swallowed, so the callback still returns Unit.
                    runCatching {
                        wishListMigrated.state.value = isMigrated
                    }.onFailure {
                        Logger2.ErrorLogger.e(it, "There was an error setting isWishListMigrated: $isMigrated")
                    }
                    Unit
                }
        2 -> (payload as Placeable).let { p ->
                    val scope = arg as Placeable.PlacementScope
                    // Places at the origin, mirrored for right-to-left layouts.
                    with(scope) {
                        p.placeRelative(0, 0)
                    }
                }
        // Stores the new text in emailState first, then revalidates using the password, new-email
        // and confirm-email states as they stand at that moment.
        3 -> (payload as ChangeUserEmailViewModel.FormData).let { formData ->
            val value = arg as String
            formData.emailState.value = value
            formData.viewModel.validate(
                formData.passwordState.value,
                formData.newEmailState.value,
                formData.confirmEmailState.value
            )
            Unit
        }
        // Only checks that the argument is an Int, failing on anything else, and returns the
        // captured payload unchanged.
        4 -> { arg as Int; payload }
        // The View argument is only type-checked; the binder is hidden whichever view triggered
        // the call.
        5 -> (payload as FloatingWidgetBinder).let { binder ->
            arg as View
            binder.hide()
            Unit
        }
        // The Throwable is cast but not passed on; the subscriber is completed with null instead.
        6 -> (payload as SubscriberImpl<Any?>).let { subscriber ->
                val error = arg as Throwable
                subscriber.complete(null)
                Unit
            }
        7 -> (payload as BankAccountDialogFragment).let { f ->
                    val editable = arg as Editable?
                    f.viewModel.value.dispatch(BankAccountDialogEvent.UpdateAccountHolderName(editable.toString()))
                    Unit
                }
        // Forwards the contact and the request to Contact.m and returns whatever that call
        // returns.
        8 -> (payload as Contact).let { contact ->
                    Contact.m(contact, arg as ContactRequest)
                }
        // The connection argument is only type-checked; the task's target must be a Callable, and
        // its call result becomes the return value.
        9 -> (payload as CallableTask).let { p ->
                    arg as DatabaseConnection
                    (p.target as Callable<*>).call()
                }
        10 -> {
            (payload as IntStateHolder).update(arg as Int)
            Unit
        }
        // Turns a type projection into source-style text; the payload is cast but not read.
        11 -> (payload as RenderableType).let { _ ->
                    val it = arg as KTypeProjection
                    val variance = it.variance
                    val type = it.type

                    when (variance) {
                        // A null variance marks a star projection, which renders as "*".
                        null -> "*"
                        else -> {
                            // Types that are RenderableType render themselves; any other type
                            // falls back to its string form.
                            val typeStr = (type as? RenderableType)?.render(true) ?: "$type"
                            // For example, IN with a type that renders as "T" gives "in T", and
                            // INVARIANT gives just "T".
                            when (variance) {
                                KVariance.INVARIANT -> typeStr
                                KVariance.IN -> "in $typeStr"
                                KVariance.OUT -> "out $typeStr"
                            }
                        }
                    }
                }
        12 -> (payload as PageContainerMapper).let { mapper ->
                    val map = arg as LinkedTreeMap<*, *>
                    // Any exception while converting the map into a Slot is caught, and the branch
                    // then returns null.
                    runCatching {
                        mapper.gson.fromMap(map, Slot::class.java)
                    }.getOrNull()
                }
        // Returns true only when the live show's id equals the id carried by the update.
        13 -> (payload as ShowUpdate.WithShowId).let { s ->
                    (arg as Show.Live).showId == s.showId
                }
        // When the parent is a CheckoutViewPagerFragment its pendingStep becomes 2; with any other
        // parent, or none, nothing changes.
        14 -> (payload as CheckoutAddressFragment).let { f ->
            arg as DeliveryAddress
            (f.parentFragment as? CheckoutViewPagerFragment)?.apply {
                pendingStep = 2
            }
            Unit
        }
        15 -> (payload as PictureInPictureActivity).let { activity ->
                    val isShowingBinaryState = arg as Boolean
                    // Only true clears the dismissed flag and finishes the activity; false leaves
                    // both alone.
                    if (isShowingBinaryState) {
                        activity.sessionState.value.isDismissed = false
                        activity.finish()
                    }
                    Unit
                }
        16 -> (payload as LiveShowPlayerActivity).let { activity ->
            val coordinates = arg as NodeCoordinates
            val screenBounds = LayoutBounds.boundsOf(coordinates)
            // Float bounds are cut to Int by truncation toward zero, so a left edge of 10.7
            // becomes 10.
            activity.sourceRectHint = Rect(
                screenBounds.left.toInt(),
                screenBounds.top.toInt(),
                screenBounds.right.toInt(),
                screenBounds.bottom.toInt()
            )
            Unit
        }
        else -> (payload as MainActivity).let { p ->
                    val parameter = arg as ShowSurveyNavigationParameter
                    val manager = p.supportFragmentManager
                    // Navigation is skipped once the fragment manager can no longer commit.
                    if (!manager.isDestroyed && !manager.isStateSaved) {
                        // Wraps the survey parameter in directions and navigates only if navHost
                        // is non-null.
                        val directions = ShowSurveyDirections(parameter)
                        p.navHost?.navigateWithDirections(directions)
                    }
                    Unit
                }
    }
}

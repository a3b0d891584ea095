/*
 * Bundles many unrelated one-argument callbacks into one Function1 class. The constructor fixes a
 * branch number and a captured destination object. Each invoke casts the destination and the
 * argument to the types its branch expects, then runs that branch. The branches handle filter
 * toggling, password validation, survey comments, lazy-grid drag scrolling with prefetch,
 * placement, drag, link styling, row items, value mapping, date checks, session expiry, a database
 * read, header text, sharing, transitions and a boolean scan. A destination or argument of the
 * wrong type for its branch fails with a ClassCastException at the cast.
 */
package app.filter.reducer

import android.content.Intent
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.grid.b_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.layout.v_2
import androidx.fragment.app.Fragment
import animation.TransitionBoundScope
import checks.Preconditions
import creator.CreatorShareFragment
import de.galronia.app.R
import de.galronia.app.account.AccountFragment
import de.galronia.app.data.user.PersonalInformationDao_Impl
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.fragment.AddressEditFragment
import de.galronia.app.livetv.LiveTvFragment
import de.galronia.app.main.MainActivity
import de.galronia.app.personaldata.changepassword.ChangeUserPasswordViewModel
import de.galronia.app.search.filter.selection.model.FilterUiModel
import de.galronia.app.zenvivel.creatorprofile.StreamAndCreatorShareBroadcastReceiver
import de.galronia.app.zenvivel.player.model.ShareEventState
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyExposedEvent
import de.galronia.app.tvshow.model.TvShowHeadlineUiModel
import drag.DragHandler
import fragmentutil.FragmentHelpers
import kotlin.jvm.internal.Ref.BooleanRef
import layoutsize.ItemSizes
import lazygrid.GridMeasureResult
import lazygrid.GridPrefetchStrategy
import lazyrow.RowListScope
import mathutil.Rounding
import model.PersonalInformation
import pointer.PointerChange
import pointer.PointerChanges
import prefetch.PrefetchScheduler
import room.StatementColumns
import rowcontent.RowItemContent
import rowstate.RowItemsSource
import scroll.ScrollableContainerNode
import share.ShareIntents
import sqlite.DbConnection
import state.MutableValueState
import state.ValueEntry
import state.ValueMapping
import text.Link
import text.LinkStyles
import text.StyledText
import validation.InputPatterns

/**
 * branch and destination must be paired by whoever constructs this; nothing checks the pairing
 * until invoke casts. Branches 0 to 15 have their own cases, and every other number falls to the
 * last one.
 */
class BranchFunction(
    val branch: Int,
    val destination: Any,
) : Function1<Any?, Any?> {
    /**
     * Side-effect branches return Unit, and the rest return a computed value that depends on the
     * branch.
     */
    override fun invoke(p1: Any?): Any? = when (branch) {
        0 -> {
            val reducer = destination as FilterSelectedReducer
            val model = p1 as FilterUiModel
            // toggleSelection is resolved with the reducer as receiver scope, so its extensions
            // (its own or those it delegates) apply to the model.
            with(reducer) { model.toggleSelection() }
        }

        1 -> {
            val form = destination as ChangeUserPasswordViewModel.PasswordForm
            val text = p1 as String
            (form.editedInput as MutableValueState<Any?>).value = text
            // The typed text is stored first, so the validator reads the new value whenever
            // editedInput is one of the three inputs passed here.
            form.validator.validate(
                (form.oldPasswordInput as MutableValueState<*>).value,
                (form.newPasswordInput as MutableValueState<*>).value,
                (form.repeatPasswordInput as MutableValueState<*>).value,
            )
            Unit
        }

        2 -> {
            val onEvent = destination as (Any?) -> Any?
            val newComment = p1 as String
            // The raw comment text is wrapped into a CommentChanged event and handed to the
            // captured callback. Its result is discarded.
            onEvent.invoke(ShowSurveyExposedEvent.CommentChanged(newComment))
            Unit
        }

        3 -> {
            val state = destination as b_2
            val prefetchInfo = state.p
            val strategy = state.a
            val prefetchEnabled = state.i
            // The incoming value is negated here and negated again on return, so the caller gets
            // the used amount back in its own sign.
            var delta = -(p1 as Float)
            // When d() or b() reports that the grid cannot move in this direction, nothing is used
            // and 0 is returned.
            if (delta < 0.0f && !state.d() || delta > 0.0f && !state.b()) {
                delta = 0.0f
            } else {
                // The reset at the end of this branch leaves |g| at or below 0.5 whenever it runs,
                // which is what this precondition demands on the next call.
                if (!(Math.abs(state.g) <= 0.5f)) {
                    Preconditions.throwIllegalState("entered drag with non-zero pending scroll")
                }
                // Sub-pixel amounts build up in g across calls. For example, 0.3 plus -0.2 stays
                // at 0.1 and nothing is measured.
                state.g += delta
                if (Math.abs(state.g) > 0.5f) {
                    val pending = state.g
                    // Example: g = 0.3 and delta = -1.4 give pending -1.1, which rounds to -1.
                    val scrollDelta = Rounding.roundToInt(pending)
                    // copyWithScrollDelta may return null. In that case applied stays null and the
                    // else path remeasures instead.
                    val scrolled = ((state.e as MutableValueState<*>).value as GridMeasureResult)
                        .copyWithScrollDelta(scrollDelta, !state.b)
                    // Only applied when the approach layout could be scrolled as well
                    var applied: GridMeasureResult? = null
                    // The cheap path is taken only if the main result scrolled and either there is
                    // no approach result in c or it could be scrolled too.
                    if (scrolled != null) {
                        val approach = state.c
                        if (approach != null) {
                            val approachScrolled = approach.copyWithScrollDelta(scrollDelta, true)
                            if (approachScrolled != null) {
                                state.c = approachScrolled
                                applied = scrolled
                            }
                        } else {
                            applied = scrolled
                        }
                    }
                    if (applied != null) {
                        // consumed below is the part of pending that this call removed from g. If
                        // g is left unchanged, consumed is 0.
                        state.f(applied, state.b, true)
                        state.r.value = Unit
                        val consumed = pending - state.g
                        if (prefetchEnabled) {
                            val handles = strategy.handles
                            if (!applied.visibleItems().isEmpty()) {
                                // Because of the negation above, a negative consumed value counts
                                // as moving forward.
                                val scrollingForward = consumed < 0.0f
                                val line = GridPrefetchStrategy.lineFor(applied, scrollingForward)
                                val index = GridPrefetchStrategy.itemIndexFor(applied, scrollingForward)
                                if (index >= 0 && index < applied.totalItemsCount()) {
                                    // The list is rebuilt only when the line changes and is
                                    // non-negative. After a reversal of direction, the old handles
                                    // are cancelled first, otherwise they are simply dropped by
                                    // clear.
                                    if (line != strategy.lineToPrefetch && line >= 0) {
                                        if (strategy.wasScrollingForward != scrollingForward) {
                                            val content = handles.content
                                            val size = handles.size
                                            for (position in 0 until size) {
                                                (content[position] as PrefetchScheduler.Handle).cancel()
                                            }
                                        }
                                        strategy.wasScrollingForward = scrollingForward
                                        strategy.lineToPrefetch = line
                                        handles.clear()
                                        val infos = prefetchInfo.retrieve(line)
                                        handles.addAll(handles.size, infos)
                                    }
                                    if (scrollingForward) {
                                        val lastItem = applied.visibleItems().last()
                                        // The packed offset keeps x in the high and y in the low 32 bits
                                        val offset = (if (applied.orientation() == Orientation.Vertical)
                                            lastItem.packedOffset() and 0xffffffffL
                                        else
                                            lastItem.packedOffset() shr 32).toInt()
                                        val spacing = applied.mainAxisItemSpacing()
                                        // Example: last item size 100 at offset 950, spacing 10,
                                        // viewport end 1000 leaves 60 beyond the end. Handles
                                        // become urgent when this step moved more than 60.
                                        if (ItemSizes.mainAxisSize(lastItem, applied.orientation()) + offset + spacing - applied.viewportEndOffset() < -consumed) {
                                            val content = handles.content
                                            val size = handles.size
                                            for (position in 0 until size) {
                                                (content[position] as PrefetchScheduler.Handle).markUrgent()
                                            }
                                        }
                                    } else {
                                        val firstItem = applied.visibleItems().first()
                                        val firstOffset = (if (applied.orientation() == Orientation.Vertical)
                                            firstItem.packedOffset() and 0xffffffffL
                                        else
                                            firstItem.packedOffset() shr 32).toInt()
                                        // Example: viewport start 0 and first item at -40 leave 40
                                        // hidden before the start. Handles become urgent when
                                        // consumed exceeds 40.
                                        if (applied.viewportStartOffset() - firstOffset < consumed) {
                                            val content = handles.content
                                            val size = handles.size
                                            for (position in 0 until size) {
                                                (content[position] as PrefetchScheduler.Handle).markUrgent()
                                            }
                                        }
                                    }
                                }
                            }
                            // lastDelta is recorded even when there are no visible items or the
                            // index is out of range.
                            strategy.lastDelta = consumed
                        }
                    } else {
                        // Remeasurement is requested only when j is set. The prefetch steps below
                        // repeat the ones above, using the layout info from g().
                        state.j?.forceRemeasure()
                        val consumed = pending - state.g
                        val layoutInfo = state.g()
                        if (prefetchEnabled) {
                            val handles = strategy.handles
                            if (!layoutInfo.visibleItems().isEmpty()) {
                                val scrollingForward = consumed < 0.0f
                                val line = GridPrefetchStrategy.lineFor(layoutInfo, scrollingForward)
                                val index = GridPrefetchStrategy.itemIndexFor(layoutInfo, scrollingForward)
                                if (index >= 0 && index < layoutInfo.totalItemsCount()) {
                                    if (line != strategy.lineToPrefetch && line >= 0) {
                                        if (strategy.wasScrollingForward != scrollingForward) {
                                            val content = handles.content
                                            val size = handles.size
                                            for (position in 0 until size) {
                                                (content[position] as PrefetchScheduler.Handle).cancel()
                                            }
                                        }
                                        strategy.wasScrollingForward = scrollingForward
                                        strategy.lineToPrefetch = line
                                        handles.clear()
                                        val infos = prefetchInfo.retrieve(line)
                                        handles.addAll(handles.size, infos)
                                    }
                                    if (scrollingForward) {
                                        val lastItem = layoutInfo.visibleItems().last()
                                        // The packed offset keeps x in the high and y in the low 32 bits
                                        val offset = (if (layoutInfo.orientation() == Orientation.Vertical)
                                            lastItem.packedOffset() and 0xffffffffL
                                        else
                                            lastItem.packedOffset() shr 32).toInt()
                                        val spacing = layoutInfo.mainAxisItemSpacing()
                                        if (ItemSizes.mainAxisSize(lastItem, layoutInfo.orientation()) + offset + spacing - layoutInfo.viewportEndOffset() < -consumed) {
                                            val content = handles.content
                                            val size = handles.size
                                            for (position in 0 until size) {
                                                (content[position] as PrefetchScheduler.Handle).markUrgent()
                                            }
                                        }
                                    } else {
                                        val firstItem = layoutInfo.visibleItems().first()
                                        val firstOffset = (if (layoutInfo.orientation() == Orientation.Vertical)
                                            firstItem.packedOffset() and 0xffffffffL
                                        else
                                            firstItem.packedOffset() shr 32).toInt()
                                        if (layoutInfo.viewportStartOffset() - firstOffset < consumed) {
                                            val content = handles.content
                                            val size = handles.size
                                            for (position in 0 until size) {
                                                (content[position] as PrefetchScheduler.Handle).markUrgent()
                                            }
                                        }
                                    }
                                }
                            }
                            strategy.lastDelta = consumed
                        }
                    }
                }
                // Any leftover beyond 0.5 is taken off delta and cleared, so only the used part is
                // reported. For example, a leftover of 3.0 reduces the reported amount by 3.
                if (!(Math.abs(state.g) <= 0.5f)) {
                    delta -= state.g
                    state.g = 0.0f
                }
            }
            -delta
        }

        4 -> {
            val placeable = destination as v_2
            // The captured destination is passed as the placeable, with both offsets 0.
            v_2.a_2.s(p1 as v_2.a_2, placeable, 0, 0)
            Unit
        }

        5 -> {
            val handler = destination as DragHandler
            val change = p1 as PointerChange
            // The change is consumed only after onDrag returns, so an exception in the handler
            // leaves it unconsumed.
            handler.onDrag(PointerChanges.positionChange(change, false))
            change.consume()
            Unit
        }

        6 -> {
            val styles = destination as LinkStyles
            var span = p1 as StyledText.Span
            val item = span.item
            // Links without own styles get the given ones
            if (item is Link.UrlLink && item.styles == null) {
                // A URL link without its own styles is rebuilt with the captured styles, and the
                // new span is returned.
                span.copy(item = Link.UrlLink(item.url, styles))
            } else {
                // A tag link gets the same treatment. Spans with styled links or other items pass
                // through unchanged.
                if (item is Link.TagLink && item.styles == null) {
                    span = span.copy(item = Link.TagLink(item.tag, styles))
                }
                span
            }
        }

        7 -> {
            val source = destination as RowItemsSource
            val scope = p1 as RowListScope
            val content = RowItemContent(source)
            // The item count is the literal 10 and does not come from the source.
            scope.items(10, itemContent = ComposableLambdaImpl(-1188448024, true, content))
            Unit
        }

        8 -> {
            val mapping = destination as ValueMapping
            val entry = p1 as ValueEntry
            // Returns whatever the mapper yields for the entry's value.
            mapping.mapper.map(entry.value)
        }

        // p1 is ignored, and the captured destination is returned as a Show.Live.
        9 -> (destination as Show.Live)

        10 -> {
            val fragment = destination as AddressEditFragment
            val stringDate = p1 as String
            // Fails when the view model has not been initialized yet
            fragment.addAddressViewModel
            // True only for text of at most 8 characters that also matches dateDigits. For
            // example, "123456789" is rejected whatever the pattern.
            !(stringDate.length > 8 || !InputPatterns.dateDigits.matches(stringDate))
        }

        11 -> {
            val fragment: Fragment = destination as AccountFragment
            // Only a false argument triggers the message and restart. A true argument does
            // nothing.
            if (!(p1 as Boolean)) {
                FragmentHelpers.showMessage(R.string.session_expire, fragment)
                FragmentHelpers.prepareRestart(fragment)
                val activity = fragment.g1()
                val intent = Intent(fragment.h1(), MainActivity::class.java)
                // NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh task and
                // removes the existing activity stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.finish()
                activity.startActivity(intent)
            }
            Unit
        }

        12 -> {
            var info: PersonalInformation?
            val dao = destination as PersonalInformationDao_Impl
            val connection = p1 as DbConnection
            // LIMIT 1 means at most the first stored row is read.
            val statement = connection.prepare("SELECT * FROM PersonalInformation LIMIT 1")
            try {
                // A missing column throws here before any row is read. The finally block still
                // closes the statement.
                val customerNumberIndex = StatementColumns.columnIndexOrThrow(statement, "customerNumber")
                val firstNameIndex = StatementColumns.columnIndexOrThrow(statement, "firstName")
                val lastNameIndex = StatementColumns.columnIndexOrThrow(statement, "lastName")
                val salutationIndex = StatementColumns.columnIndexOrThrow(statement, "salutation")
                val dateOfBirthIndex = StatementColumns.columnIndexOrThrow(statement, "dateOfBirth")
                val emailIndex = StatementColumns.columnIndexOrThrow(statement, "email")
                val phoneNumberIndex = StatementColumns.columnIndexOrThrow(statement, "phoneNumber")
                // With no row, the result is null.
                if (statement.step()) {
                    // These four columns are read without a null check, unlike the three below.
                    val customerNumber = statement.getText(customerNumberIndex)
                    val firstName = statement.getText(firstNameIndex)
                    val lastName = statement.getText(lastNameIndex)
                    val salutation = statement.getText(salutationIndex)
                    val dateOfBirthText = if (statement.isNull(dateOfBirthIndex)) null else statement.getText(dateOfBirthIndex)
                    // The converter also receives null when the date column is null.
                    val date = dao.dateConverter.toDate(dateOfBirthText)
                    val email = if (statement.isNull(emailIndex)) null else statement.getText(emailIndex)
                    val phoneNumber = if (statement.isNull(phoneNumberIndex)) null else statement.getText(phoneNumberIndex)
                    info = PersonalInformation(
                        customerNumber = customerNumber,
                        firstName = firstName,
                        lastName = lastName,
                        salutation = salutation,
                        dateOfBirth = date,
                        email = email,
                        phoneNumber = phoneNumber,
                    )
                } else
                    info = null
            } finally {
                // Closing in finally releases the statement on success, on no row and on any
                // exception.
                statement.close()
            }
            info
        }

        13 -> {
            val screen = destination as LiveTvFragment
            val headline = p1 as TvShowHeadlineUiModel?
            val binding = screen.headerBinding
            // Before the header binding exists, nothing happens.
            if (binding !== null) {
                binding.placeholderView?.setVisibility(8)
                val titleView = binding.titleView
                // A null headline or a null title gives empty text rather than leaving the old
                // text.
                if (titleView !== null) titleView.setText(headline?.title ?: "")
                val subtitleView = binding.subtitleView
                if (subtitleView !== null) subtitleView.setText(headline?.subtitle ?: "")
            }
            Unit
        }

        14 -> {
            val fragment = destination as CreatorShareFragment
            val shareEventState = p1 as ShareEventState
            // Only a Pending state starts sharing. Every other state is ignored.
            val pending = if (shareEventState is ShareEventState.Pending) shareEventState else null
            if (pending != null) {
                val shareContent = pending.shareContent
                // A share intent built from the host context and the pending content, naming
                // StreamAndCreatorShareBroadcastReceiver, is started from the fragment.
                fragment.startActivity(
                    ShareIntents.createIntent(
                        fragment.hostContext(),
                        shareContent,
                        null,
                        StreamAndCreatorShareBroadcastReceiver::class,
                    )
                )
            }
            Unit
        }

        // A new scope wrapping the transition is created on every call, and p1 is ignored.
        15 -> TransitionBoundScope(destination as Transition<*>)

        else -> {
            // The flag only ever goes from false to true. Once an enabled node has been seen,
            // every later call returns false.
            val ref = destination as BooleanRef
            val found = ref.element || (p1 as ScrollableContainerNode).enabled
            ref.element = found
            !found
        }
    }
}

/*
 * Dispatches on an integer tag to one of fourteen numbered bodies plus a fallback, each casting
 * the stored payload and the argument of invoke to the types that body expects. Most bodies are
 * one-step reactions: they update fragment views from a UI state, revalidate a form, refresh a
 * screen, percent-encode one byte, look up a page entry or pass a push token along. Tag 4 is the
 * longest path. It takes a drag delta, applies as much as it can to a list state (through a fast
 * path or a fallback), schedules prefetching in the scroll direction, and returns how much of the
 * delta was consumed. The result is a computed value or Unit, and a payload or argument of the
 * wrong type throws ClassCastException.
 */
package app.callbacks

import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.room.RoomDatabase
import app.account.status.CheckAccountStatusContract
import app.pdfviewer.PdfPageAdapter
import app.airship.AirshipSetup
import de.galronia.app.basket.BasketFragment
import de.galronia.app.data.dynamiccontent.model.Page
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.fragment.HomeFragment
import de.galronia.app.main.MainActivity
import de.galronia.app.pdf.fragment.PdfFragment
import de.galronia.app.pdf.model.PdfUiState
import de.galronia.app.pdf.viewmodel.PdfViewModel
import de.galronia.app.personaldata.changeemail.ChangeUserEmailViewModel
import de.galronia.app.search.filter.model.FilterGroupUiModel
import kotlin.math.abs

/**
 * Contains multiple lambda bodies, selected by [tag], that act on [payload] and the argument.
 * The [invoke] method returns a computed value or Unit.
 */
class UiStateCallback(val tag:Int, val payload: Any?) : Function1<Any?, Any?>{
    override fun invoke(p1:Any?):Any?{
        var result:Any? = Unit
        when(tag){
            0 -> {
                val formEvent = payload as FilterGroupUiModel
                p1 as FilterGroupUiModel
                // Both sealed subtypes are handled, so the when needs no else. The result is a
                // copy of the payload with its own id and filters, and the argument is only
                // type-checked.
                result = when(formEvent){
                    is FilterGroupUiModel.Standard -> {
                        formEvent.copy(formEvent.id, formEvent.filters)
                    }
                    is FilterGroupUiModel.Combined -> {
                        formEvent.copy(formEvent.id, formEvent.filtersByGender)
                    }
                }
            }
            1 -> {
                val fragment = payload as PdfFragment
                val state = p1 as PdfUiState
                val binding = fragment.binding
                // A null binding, meaning the view is gone, skips every update.
                if (binding != null) {
                    val errorMessage = binding.textError
                    val progressBar2 = binding.progress
                    // Error hides the progress bar and shows the error text. States other than
                    // Error and ShowPdf leave the views untouched.
                    when(state){
                        is PdfUiState.Error -> {
                            progressBar2.setVisibility(View.GONE)
                            errorMessage.setVisibility(View.VISIBLE)
                        }
                        is PdfUiState.ShowPdf -> {
                            // Opening the URI or building the PdfRenderer can throw. Any
                            // exception, like a null descriptor, posts PdfUiState.Error to the
                            // view model's uiState.
                            try {
                            val fileDescriptor = fragment.h1().contentResolver.openFileDescriptor(state.fileUri, "r")
                            // The descriptor is stored on the fragment even when it is null,
                            // replacing whatever was stored before.
                            fragment.pdfFileDescriptor = fileDescriptor
                            if (fileDescriptor != null) {
                                progressBar2.setVisibility(View.GONE)
                                errorMessage.setVisibility(View.GONE)
                                var rendererAdapter = PdfPageAdapter(PdfRenderer(fileDescriptor), zo.c_2.g(fragment))
                                binding.recyclerView.setAdapter(rendererAdapter)
                            } else {
                                // Error occurred
                                (fragment.viewModelLazy.value as PdfViewModel).uiState.j(PdfUiState.Error)
                            }
                            } catch (e: Exception) {
                                (fragment.viewModelLazy.value as PdfViewModel).uiState.j(PdfUiState.Error)
                            }
                        }
                        else -> {}
                    }
                }
            }
            2 -> {
                val fragment = payload as BasketFragment
                val checkAccountStatusResult = p1 as CheckAccountStatusContract.CheckAccountStatusResult.Success
                // Only a Success result is accepted; any other result type fails the cast before
                // the basket reloads.
                fragment.reloadBasket()

            }
            3 -> {
                val formData = payload as ChangeUserEmailViewModel.FormData
                val password = p1 as String
                // The argument is stored first, so if editedState is one of the three states read
                // below, onFormChanged sees the new password.
                formData.editedState.value = password
                formData.viewModel.onFormChanged(
                    formData.emailState.value,
                    formData.newEmailState.value,
                    formData.passwordState.value
                )
            }
            4 -> {
                val listState = payload as androidx.compose.foundation.lazy.b_2
                val prefetchState = listState.q
                val prefetchStrategy = listState.a
                val prefetchingEnabled = listState.j
                // The negated delta is the amount still to apply. If the list cannot scroll in
                // that direction (d() false for a negative amount, b() false for a positive one),
                // it becomes 0 and nothing is consumed. Example: p1 = 10 gives -10; if d() is
                // false, the result is 0.
                var remainingScroll = -(p1 as Float)
                if (remainingScroll < 0f && !listState.d() || remainingScroll > 0f && !listState.b()) {
                    remainingScroll = 0f
                } else {
                    // At the start of a drag the pending offset h should be within half a pixel. A
                    // larger value is reported through E.d_2.c and kept.
                    if (!(abs(listState.h) <= 0.5f)) {
                        E.d_2.c("entered drag with non-zero pending scroll")
                    }
                    listState.d = true
                    listState.h += remainingScroll
                    // Offsets of half a pixel or less stay in h and are applied once later deltas
                    // push the total past the threshold.
                    if (abs(listState.h) > 0.5f) {
                        val pendingScroll = listState.h
                        // Math.round gives a whole pixel shift; for example, 2.6 becomes 3 and
                        // -2.4 becomes -2.
                        val rounded = Math.round(pendingScroll)
                        // Try to apply the scroll to the last measure result without remeasuring.
                        var measureResult = ((listState.f as j0.G0_2<*>).value as H.w_2).l(rounded, !listState.b)
                        if (measureResult != null) {
                            val approachResult = listState.c
                            if (approachResult != null) {
                                val shiftedApproach = approachResult.l(rounded, true)
                                if (shiftedApproach != null) {
                                    listState.c = shiftedApproach
                                } else {
                                    measureResult = null
                                }
                            }
                        }
                        if (measureResult != null) {
                            // Passing the shifted result to g changes h, so consumed is the part
                            // of pendingScroll that h no longer holds.
                            listState.g(measureResult, listState.b, true)
                            listState.v.value = Unit
                            val consumed = pendingScroll - listState.h
                            if (prefetchingEnabled) {
                                if (measureResult.k().isNotEmpty()) {
                                    // The sign of consumed sets the direction: a negative value
                                    // counts as scrolling forward.
                                    val scrollingForward = consumed < 0f
                                    val prefetchIndex = H.a_2.a(measureResult, scrollingForward)
                                    if (prefetchIndex >= 0 && prefetchIndex < measureResult.h()) {
                                        // A new target index replaces the last scheduled one. If
                                        // the direction also flipped, the old request in b is
                                        // cancelled and cleared before prefetchState schedules the
                                        // new index.
                                        if (prefetchIndex != prefetchStrategy.a) {
                                            if (prefetchStrategy.c != scrollingForward) {
                                                prefetchStrategy.a = -1
                                                prefetchStrategy.b?.cancel()
                                                prefetchStrategy.b = null
                                            }
                                            prefetchStrategy.c = scrollingForward
                                            prefetchStrategy.a = prefetchIndex
                                            prefetchStrategy.b = prefetchState.a(prefetchIndex)
                                        }
                                        if (scrollingForward) {
                                            val lastItem = measureResult.k().last() as H.l_2
                                            val afterPadding = measureResult.i()
                                            val offset = lastItem.offset
                                            // Forward case: a() is called on the request when the
                                            // last item's far edge lies closer past the viewport
                                            // end than the scroll amount. Example: c() 100, offset
                                            // 250, padding 0, g() 300 gives 50, and with -consumed
                                            // 60 the request fires.
                                            if (lastItem.c() + offset + afterPadding - measureResult.g() < -consumed) {
                                                prefetchStrategy.b?.a()
                                            }
                                        } else {
                                            val firstItem = measureResult.k().first() as H.l_2
                                            // Backward case: the same check against the first
                                            // item, using j() minus its offset as the distance
                                            // still hidden before the start.
                                            if (measureResult.j() - firstItem.offset < consumed) {
                                                prefetchStrategy.b?.a()
                                            }
                                        }
                                    }
                                }
                                // The consumed amount is stored in e after each scroll, whether or
                                // not an index was scheduled.
                                prefetchStrategy.e = consumed
                            }
                        } else {
                            // Fallback when the fast path fails: k?.e() is called, then consumed
                            // is computed and the same prefetch steps run against the layout info
                            // from j().
                            listState.k?.e()
                            val consumed = pendingScroll - listState.h
                            val layoutInfo = listState.j()
                            if (prefetchingEnabled) {
                                if (layoutInfo.k().isNotEmpty()) {
                                    val scrollingForward = consumed < 0f
                                    val prefetchIndex = H.a_2.a(layoutInfo, scrollingForward)
                                    if (prefetchIndex >= 0 && prefetchIndex < layoutInfo.h()) {
                                        if (prefetchIndex != prefetchStrategy.a) {
                                            if (prefetchStrategy.c != scrollingForward) {
                                                prefetchStrategy.a = -1
                                                prefetchStrategy.b?.cancel()
                                                prefetchStrategy.b = null
                                            }
                                            prefetchStrategy.c = scrollingForward
                                            prefetchStrategy.a = prefetchIndex
                                            prefetchStrategy.b = prefetchState.a(prefetchIndex)
                                        }
                                        if (scrollingForward) {
                                            val lastItem = layoutInfo.k().last() as H.l_2
                                            val afterPadding = layoutInfo.i()
                                            val offset = lastItem.offset
                                            if (lastItem.c() + offset + afterPadding - layoutInfo.g() < -consumed) {
                                                prefetchStrategy.b?.a()
                                            }
                                        } else {
                                            val firstItem = layoutInfo.k().first() as H.l_2
                                            if (layoutInfo.j() - firstItem.offset < consumed) {
                                                prefetchStrategy.b?.a()
                                            }
                                        }
                                    }
                                }
                                prefetchStrategy.e = consumed
                            }
                        }
                    }
                    // Whatever is still pending was not consumed.
                    if (!(abs(listState.h) <= 0.5f)) {
                        // Example: remainingScroll -10 with h left at -4 gives -6, so the call
                        // reports that 6 was consumed. h is then cleared so no offset carries
                        // over.
                        remainingScroll -= listState.h
                        listState.h = 0f
                    }
                }
                result = -remainingScroll
            }
            5 -> {
                val handle = payload as app.mapper3.V_2
                // The error argument is only cast; a() runs on the handle whether or not an error
                // occurred.
                val error = p1 as Throwable?
                handle.a()
            }
            6 -> {
                val canvas = payload as Q.a_2
                @Suppress("UNCHECKED_CAST")
                val callback = p1 as (Q.a_2) -> Any?
                callback.invoke(canvas)
            }
            7 -> {
                val sb = payload as StringBuilder
                val byte = p1 as Byte
                // A space (byte 32) becomes "%20". A byte in neither set is encoded through
                // Xp.c_2.g. A byte in either set is appended as the character with that code.
                if (byte.toInt() == 32) {
                    sb.append("%20")
                } else if (!Xp.c_2.a.contains(byte) && !Xp.c_2.d.contains(byte)) {
                    sb.append(Xp.c_2.g(byte))
                } else {
                    sb.append(byte.toInt().toChar())
                }
            }
            8 -> {
                val database = payload as RoomDatabase
                val configuration = p1 as androidx.room.d_2
                // Delegates to the database's h with the given configuration and returns its
                // result.
                result = database.h(configuration)
            }
            9 -> {
                val state = payload as Animatable<*,*>
                val layer = p1 as C0.d0_2
                // The animatable's current value must be a Number; it is converted to Float and
                // passed to the layer.
                layer.w((state.d() as Number).toFloat())
            }
            10 -> {
                val page = payload as Page
                val slotId = p1 as String
                // The first entry with a matching id wins if ids repeat. The result is null when
                // no entry matches.
                result = page.entries.firstOrNull { it.id == slotId }?.fields
            }
            11 -> {
                val fragment = payload as Show
                p1 as Show.Recorded
                // Returns the payload itself as Show.Recorded, and throws when it is another
                // subtype.
                result = fragment as Show.Recorded
            }
            12 -> {
                val fragment = payload as HomeFragment
                val visible = p1 as Boolean
                // Refreshes on every call, whatever visibility value arrives.
                fragment.viewModel.refresh()
            }
            13 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = payload as Function2<Any?,Any?,Any?>
                val animation = p1 as x.d_2<*, *>
                // The callback gets the current value held in e and the result of x.c0_2.a.b
                // applied to f.
                callback.invoke((animation.e as j0.G0_2<*>).value, x.c0_2.a.b.invoke(animation.f))
            }
            else -> {
                // Any tag outside 0–13 lands here. The token is passed on only when the activity
                // has an application context.
                val flightContract = payload as MainActivity
                val token = p1 as String
                val dataInstaller = MainActivity.initMarker
                val app: Context? = flightContract.applicationContext
                if (app != null) {
                    AirshipSetup.updateToken(app, token)
                }
            }
        }
        return result
    }


}

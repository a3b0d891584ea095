/*
 * Bundles several unrelated callback implementations in one class keyed by an integer type, which
 * the secondary constructors set to 2, 3 or 4. The main logic is e, which recomputes one endpoint
 * of a selection after a handle moves and, when isWholeNodeSelection holds, moves that endpoint to
 * a neighbouring text break. The adapter getter looks up a media3 FLAC extractor constructor by
 * reflection, and the remaining overrides are short delegations.
 */
package app.util

import android.graphics.ImageDecoder
import androidx.compose.foundation.text.selection.CrossStatus
import androidx.compose.foundation.text.selection.b_2
import androidx.compose.foundation.text.selection.c_2
import androidx.compose.foundation.text.selection.d_2
import androidx.compose.foundation.text.selection.h_2
import app.analytics.PlaybackListener
import app.common.DispatchConfig
import app.common.EventListeners
import app.extractor.DefaultExtractors
import app.extractor.Extractor
import app.provider2.ValueProvider
import app.rx.Consumer
import app.source.LoadData
import app.source.LoadInfo
import app.text.TextBreaks
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.urbanairship.UAirship
import java.lang.reflect.Constructor
import kotlin.jvm.internal.Ref

class FlacLoader(val type: Int) : EventListeners.Event,
    Consumer,
    ValueProvider,
    c_2,
    TabLayoutMediator.TabConfigurationStrategy,
    DefaultExtractors.ExtensionLoader.ConstructorSupplier {

    /**
     * Each secondary constructor only picks the type code: 3 here, 4 for the error form and 2 for
     * the named form.
     */
    constructor(eventTime: PlaybackListener.EventTime, loadInfo: LoadInfo, loadData: LoadData, index: Int) : this(3)

    constructor(eventTime: PlaybackListener.EventTime, error: Exception) : this(4)

    constructor(eventTime: PlaybackListener.EventTime, name: String, first: Long, second: Long) : this(2)

    override val adapter: Constructor<*>?
        get() {
            // Nothing here catches the ClassNotFoundException that Class.forName throws when the
            // class is absent; isAvailable is called statically with a null receiver, and only
            // Boolean.TRUE counts, otherwise the getter returns null.
            val libraryClass = Class.forName("androidx.media3.decoder.flac.FlacLibrary")
            val isAvailable = java.lang.Boolean.TRUE == libraryClass.getMethod("isAvailable").invoke(null)
            val className = "androidx.media3.decoder.flac.FlacExtractor"
            return if (isAvailable) Class.forName(className).asSubclass(Extractor::class.java)
                .getConstructor(Int::class.javaPrimitiveType) else null
        }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) = Unit

    override fun accept(t: Any?) {
        // Any non-Throwable argument makes the cast throw ClassCastException instead of logging.
        DispatchConfig.logWarning("Impressions store read fail: ${(t as Throwable).message}")
    }

    override fun e(currentSelection: h_2): b_2 {
        val prevSelection = currentSelection.c
        val currentSelectionLayout = currentSelection.b
            ?: return d_2.a(currentSelection, c_2.a_2.b.a)
        var movedHandle = currentSelectionLayout.b
        var currentSelectionStart = currentSelectionLayout.a
        val adjustedHandle: b_2.a_2
        val currentSelectionEnd: b_2.a_2
        // When currentSelection.a holds (later read as isStartHandle), the start is recomputed and
        // the old start becomes movedHandle for the bail check, while the old end is kept;
        // otherwise only the end is recomputed.
        if (currentSelection.a) {
            adjustedHandle = d_2.b(currentSelection, prevSelection, currentSelectionStart)
            currentSelectionEnd = movedHandle
            movedHandle = currentSelectionStart
            currentSelectionStart = adjustedHandle
        } else {
            adjustedHandle = d_2.b(currentSelection, prevSelection, movedHandle)
            currentSelectionEnd = adjustedHandle
        }

        // Fast check for bail
        if (adjustedHandle == movedHandle) {
            // Because movedHandle was swapped above, this compares against whichever endpoint was
            // recomputed and returns the existing layout object.
            return currentSelectionLayout
        }

        // The flag is set outright for CROSSED, and for COLLAPSED only when the start's b exceeds
        // the end's b.
        val isCollapsed = currentSelection.a() == CrossStatus.CROSSED ||
                (currentSelection.a() == CrossStatus.COLLAPSED &&
                        currentSelectionStart.b > currentSelectionEnd.b)
        var adjustedSelectionLayout = b_2(currentSelectionStart, currentSelectionEnd, isCollapsed)

        val previousSelection = currentSelection.b
        val selectableInfo = currentSelection.c
        val isStartHandle = currentSelection.a
        var handlesCrossed = false
        val start = adjustedSelectionLayout.a
        val end = adjustedSelectionLayout.b
        val isWholeNodeSelection: Boolean
        // When both endpoints share c, the flag means equal b; otherwise one endpoint (start if
        // crossed, end if not) must have b 0 and the other must have the text's length, e.g. 0 and
        // 5 for a five-character text.
        if (start.c == end.c) {
            isWholeNodeSelection = start.b == end.b
        } else {
            val crossed = adjustedSelectionLayout.c
            if ((if (crossed) start else end).b == 0) {
                val last = if (crossed) end else start
                if (selectableInfo.d.a.a.e.length == last.b) {
                    Ref.BooleanRef().element = true
                    isWholeNodeSelection = true
                } else {
                    isWholeNodeSelection = false
                }
            } else {
                isWholeNodeSelection = false
            }
        }

        // A collapsed selection is widened so that it covers at least one character
        if (isWholeNodeSelection) {
            val prevEnd = selectableInfo.d.a.a.e
            // Nothing changes without a previous layout or for empty text, so an empty string
            // never reaches the break lookups.
            if (previousSelection != null && prevEnd.isNotEmpty()) {
                val text = selectableInfo.d.a.a.e
                val adjustedStartOffset = selectableInfo.a
                val firstTextItemLength = text.length
                // At offset 0 the following break is used and at the text length the preceding
                // one, since at either end only one direction is available.
                if (adjustedStartOffset == 0) {
                    val upperEnd = TextBreaks.followingBreak(0, text)
                    // The start-handle branch passes the recomputed endpoint in the first slot and
                    // null in the second; the end-handle branch does the reverse.
                    adjustedSelectionLayout = if (isStartHandle) {
                        b_2.a(
                            adjustedSelectionLayout,
                            d_2.d(adjustedSelectionLayout.a, selectableInfo, upperEnd), null, true, 2
                        )
                    } else {
                        b_2.a(
                            adjustedSelectionLayout, null,
                            d_2.d(adjustedSelectionLayout.b, selectableInfo, upperEnd), false, 1
                        )
                    }
                } else if (adjustedStartOffset == firstTextItemLength) {
                    val lowerStart = TextBreaks.precedingBreak(firstTextItemLength, text)
                    adjustedSelectionLayout = if (isStartHandle) {
                        b_2.a(
                            adjustedSelectionLayout,
                            d_2.d(adjustedSelectionLayout.a, selectableInfo, lowerStart), null, false, 2
                        )
                    } else {
                        b_2.a(
                            adjustedSelectionLayout, null,
                            d_2.d(adjustedSelectionLayout.b, selectableInfo, lowerStart), true, 1
                        )
                    }
                } else {
                    // handlesCrossed comes from the previous layout's c and is also passed on as
                    // the boolean argument.
                    if (previousSelection != null && previousSelection.c) {
                        handlesCrossed = true
                    }
                    // An uncrossed start handle goes to the preceding break and an uncrossed end
                    // handle to the following one; crossing flips both.
                    val effectiveOffset = if (isStartHandle xor handlesCrossed) {
                        TextBreaks.precedingBreak(adjustedStartOffset, text)
                    } else {
                        TextBreaks.followingBreak(adjustedStartOffset, text)
                    }
                    adjustedSelectionLayout = if (isStartHandle) {
                        b_2.a(
                            adjustedSelectionLayout,
                            d_2.d(adjustedSelectionLayout.a, selectableInfo, effectiveOffset), null,
                            handlesCrossed, 2
                        )
                    } else {
                        b_2.a(
                            adjustedSelectionLayout, null,
                            d_2.d(adjustedSelectionLayout.b, selectableInfo, effectiveOffset),
                            handlesCrossed, 1
                        )
                    }
                }
            }
        }

        return adjustedSelectionLayout
    }

    override fun get(): Any? = UAirship.i().s

    override fun invoke(o: Any?) {
        val listener = o as PlaybackListener
        when (type) {
            2 -> listener.javaClass
            3 -> listener.javaClass
            else -> listener.javaClass
        }
    }

    companion object {
        fun toImageSource(t: Any?): ImageDecoder.Source? {
            // A null input passes through as null; any non-Source value throws ClassCastException.
            return t as ImageDecoder.Source?
        }

        fun joinStrings(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder {
            // Returns the builder itself so callers can keep appending after the five parts.
            return StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
        }

        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")
        fun failure(message: String): Result.Failure {
            // The suppressions allow calling Kotlin's internal createFailure, which wraps an
            // IllegalStateException carrying this message into the failure value that Result uses
            // internally.
            return createFailure(IllegalStateException(message)) as Result.Failure
        }
    }
}

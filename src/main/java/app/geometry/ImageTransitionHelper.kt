/*
 * Supplies image-loading callbacks together with a set of static helpers. The instance part
 * cross-fades a newly loaded drawable into an ImageView; otherwise it reports ready and does
 * nothing on load or shutdown. The companion object reads single fields from a JSON map into small
 * wrapper types and re-maps a packed text range after a deletion. It also runs simple input and
 * argument checks, searches a parent's children for a view, and ends a shared session looked up
 * once and kept in a lateinit field.
 */
package app.geometry

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import app.json.JsonMap
import app.json.JsonString

import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue

import db.ContentDescription
import db.Identifier
import db.RequiredFlag

import spans.IntRectHelper

import dimens.DimensionResolver

import numbers.Constants

import services.ServiceLocator

import session.InvokeAdapter
import session.SharedSessionRepositoryKey

import activity.ActivityHolder

import transition.ImageTransitionListener
import imageload.ImageLoadListener
import imagetarget.ImageViewTarget
import imagecallback.ImageLoadCallback

import validation.InputPatterns

import kotlin.text.StringsKt

class ImageTransitionHelper() : ImageTransitionListener, ImageLoadListener, ImageLoadCallback {

    constructor(@Suppress("UNUSED_PARAMETER") useLegacyImageLoading: Boolean) : this()

    companion object {
        // This field is filled lazily by initSharedSession; reading it before then throws
        // UninitializedPropertyAccessException.
        lateinit var sharedSessionRepository: InvokeAdapter

        // Both halves of the result hold the same float bits, so unpacking either half gives back
        // value.
        fun packFloats(value: Float): Long {
            val x = value.toRawBits().toLong() shl 32
            val y = value.toRawBits().toLong() and 0xFFFFFFFFL
            return x or y
        }

        fun parseContentDescription(map: JsonMap): ContentDescription {
            // Since the when subject is String::class, the String branch is the one taken; an
            // absent key gives a ContentDescription holding null.
            val raw = map.a("content_description")
            val value: String? = when (String::class) {
                String::class -> raw?.B()
                Boolean::class -> raw?.e(false) as String?
                Long::class -> raw?.j(0L) as String?
                Constants::class -> raw?.let { Constants(it.j(0L)) } as String?
                Double::class -> raw?.f(0.0) as String?
                Int::class -> raw?.h(0) as String?
                JsonString::class -> raw?.q() as String?
                JsonMap::class -> raw?.w() as String?
                JsonValue::class -> raw as String?
                else -> throw JsonException("Invalid type 'String' for field 'content_description'")
            }
            return ContentDescription(value)
        }

        fun parseIdentifier(map: JsonMap): Identifier {
            // Unlike content_description, a missing identifier throws JsonException.
            val raw = map.a("identifier") ?: throw JsonException("Missing required field: 'identifier'")
            val value: String = when (String::class) {
                String::class -> raw.B() as String
                Boolean::class -> raw.e(false) as String
                Long::class -> raw.j(0L) as String
                Double::class -> raw.f(0.0) as String
                Int::class -> raw.h(0) as String
                JsonString::class -> raw.q() as String
                JsonMap::class -> raw.w() as String
                JsonValue::class -> raw as String
                else -> throw JsonException("Invalid type 'String' for field 'identifier'")
            }
            return Identifier(value)
        }

        fun parseRequired(map: JsonMap): RequiredFlag {
            val raw = map.a("required")
            // The Boolean branch is the one taken; when the key is absent or that conversion
            // yields null, the flag defaults to false.
            val value: Boolean = when (Boolean::class) {
                String::class -> raw?.B() as Boolean?
                Boolean::class -> raw?.e(false)
                Long::class -> raw?.j(0L) as Boolean?
                Constants::class -> raw?.let { Constants(it.j(0L)) } as Boolean?
                Double::class -> raw?.f(0.0) as Boolean?
                Int::class -> raw?.h(0) as Boolean?
                JsonString::class -> raw?.q() as Boolean?
                JsonMap::class -> raw?.w() as Boolean?
                JsonValue::class -> raw as Boolean?
                else -> throw JsonException("Invalid type 'Boolean' for field 'required'")
            } ?: false
            return RequiredFlag(value)
        }

        // Adjusts span1 after the text covered by span2 was deleted
        fun intersectSpans(span1: Long, span2: Long): Long {
            var start = IntRectHelper.lower(span1)
            var end = IntRectHelper.upper(span1)
            val s2 = IntRectHelper.lower(span2)
            val e2 = IntRectHelper.upper(span1)
            // This branch is entered when the two ranges overlap, that is, when span2 starts
            // before span1 ends and span1 starts before span2 ends.
            if (s2 < e2 && IntRectHelper.lower(span1) < IntRectHelper.upper(span2)) {
                // The deletion covers all of span1, so span1 collapses to an empty range at
                // span2's start.
                if (IntRectHelper.lower(span2) <= IntRectHelper.lower(span1) && IntRectHelper.upper(span1) <= IntRectHelper.upper(span2)) {
                    start = IntRectHelper.lower(span2)
                    end = start
                } else if (IntRectHelper.lower(span1) <= IntRectHelper.lower(span2) && IntRectHelper.upper(span2) <= IntRectHelper.upper(span1)) {
                    // span2 lies inside span1, so only the end moves back. For example, span1
                    // 2..10 with span2 5..8, where span(span2) is 3, gives 2..7.
                    end -= IntRectHelper.span(span2)
                } else {
                    val deletedStart = IntRectHelper.lower(span2)
                    // The deletion overlaps span1's tail when it starts after span1 does, so span1
                    // is cut at span2's start; for example, 2..6 with 4..9 gives 2..4.
                    if (start >= IntRectHelper.upper(span2) || deletedStart > start) {
                        end = IntRectHelper.lower(span2)
                    } else {
                        // Otherwise the deletion overlaps span1's head: span1 now starts where the
                        // deletion began and loses the deleted length. For example, 5..10 with
                        // 3..7, where span(span2) is 4, gives 3..6.
                        start = IntRectHelper.lower(span2)
                        end -= IntRectHelper.span(span2)
                    }
                }
            } else if (end > IntRectHelper.lower(span2)) {
                // With no overlap, a span1 that ends after span2 starts lies wholly after the
                // deletion, so both ends shift back; for example, 10..12 after deleting 2..5 gives
                // 7..9. A range lying before the deletion is returned unchanged.
                start -= IntRectHelper.span(span2)
                end -= IntRectHelper.span(span2)
            }
            return DimensionResolver.packRange(start, end)
        }

        fun isValidInput(input: String): Boolean {
            // The format check runs first, and a string that passes it is still rejected when it
            // is shorter than three characters.
            return isValidFormat(input) && input.length >= 3
        }

        fun checkNotNegative(value: Int, paramName: String) {
            // Zero is accepted; a negative value throws IllegalArgumentException naming the
            // parameter and the value.
            require(value >= 0) { "$paramName cannot be negative but was: $value" }
        }

        fun findChildViewById(parent: View?, id: Int): View? {
            // A null parent or a plain View has no children to search, so the result is null.
            if (parent !is ViewGroup) return null
            for (i in 0 until parent.childCount) {
                // findViewById on each direct child also matches that child itself. The parent is
                // never returned, but the first match in child order is.
                val child = parent.getChildAt(i).findViewById<View>(id)
                if (child != null) return child
            }
            return null
        }

        fun isValidFormat(input: String): Boolean {
            // The result is true only when M(input) is false and INPUT_REGEX.f accepts the input.
            if (!StringsKt.M(input)) {
                if (InputPatterns.INPUT_REGEX.f(input)) {
                    return true
                }
            }
            return false
        }

        fun initSharedSession() {
            // Any exception, including a failed lookup, is swallowed. If the lookup throws, the
            // field stays uninitialised and the next call tries again.
            try {
                if (!::sharedSessionRepository.isInitialized) {
                    sharedSessionRepository = ServiceLocator.getInstance().get(SharedSessionRepositoryKey::class.java).get()
                }
                // An active session is ended; an inactive one is left as it is.
                if (sharedSessionRepository.isActive()) {
                    sharedSessionRepository.end()
                }
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    override fun crossFadeIntoView(drawable: Any?, target: ImageViewTarget): Boolean {
        val drawableAsDrawable = drawable as Drawable
        val targetView = target.view as ImageView
        // With no current drawable, a transparent ColorDrawable serves as the starting layer, so
        // the transition always has two layers.
        val currentDrawable = targetView.drawable ?: ColorDrawable(0)
        val transitionDrawable = TransitionDrawable(arrayOf(currentDrawable, drawableAsDrawable))
        // With cross-fade off, the first layer stays fully drawn while the new drawable fades in
        // on top over 300 ms.
        transitionDrawable.isCrossFadeEnabled = false
        transitionDrawable.startTransition(300)
        targetView.setImageDrawable(transitionDrawable)
        return true
    }

    override fun onImageLoaded(result: ActivityHolder) { }

    override fun isReady(): Boolean = true

    override fun shutdown() {
    }
}

/*
 * Runs one of four behaviours chosen by kind, with two captured values. They update two mutable
 * values from a nullable Boolean, register lazy list items, restyle a text link from its
 * interaction state, or forward a clicked annotation to a callback. The link branch reads the
 * interaction flags and layers the focused, hovered and pressed styles over the base style in that
 * order. It then writes the rebuilt text back through the styler. The secondary constructor fixes
 * kind to 2 and does not keep its scope argument.
 */
package app.compose.lambda

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.events.LinkStyleLambda
import app.immutable.ReadOnlyList
import app.lazyitems.IndexedKeyLambda
import app.listitems.ItemContentLambda
import app.listitems.ItemTypeLambda
import app.selectors.ItemSelectorLambda
import app.statecore.FlagsHolder
import app.statecore.MutableValue
import app.text.AnnotatedText
import app.text.LinkAnnotationItem
import app.text.SpanDecoration
import app.textlinks.LinkState
import app.textlinks.TextStyler
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

/**
 * One-argument lambda with two captured values whose behaviour is selected by [kind].
 */
class StateUpdateLambda(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val extra: Any?) : Function1<Any?, Any?> {

    constructor(scope: TextLinkScope, range: AnnotatedText.Span, state: LinkState) : this(2, range, state)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val isSendingOrVerificationRequired = target as MutableValue
                val isSendingVerificationRequired = extra as MutableValue
                // A null argument leaves both values untouched. A non-null one sets the first to
                // true and the second to the argument, so false yields true and false.
                val p0 = p1 as Boolean?
                if (p0 == null) {
                } else {
                    isSendingOrVerificationRequired.setValue(true)
                    isSendingVerificationRequired.setValue(p0)
                }
                Unit
            }
            1 -> {
                val items = target as ReadOnlyList<*>
                val callback = extra as Function1<*, *>
                val scope = p1 as LazyListScope
                val selector = ItemSelectorLambda(4)
                // The item count is read once, and the key, type and content lambdas all capture
                // the same list, so they index into the same items.
                val size = items.size
                val keyLambda = IndexedKeyLambda(0, items, selector)
                val typeLambda = ItemTypeLambda(1, items)
                val contentLambda = ItemContentLambda(1, items, callback)
                scope.items(size, keyLambda, typeLambda, ComposableLambdaImpl(802480018, true, contentLambda))
                Unit
            }
            2 -> {
                val range = target as AnnotatedText.Span
                val interactions = (extra as LinkState).interactions
                val styler = p1 as TextStyler
                val link = range.item as LinkAnnotationItem
                val linkStyles = link.styles()
                val style: SpanDecoration? = linkStyles?.style
                // Each active interaction (1 focused, 2 hovered, 4 pressed) layers its style on top
                var focusedStyle: SpanDecoration? = null
                if (((interactions as FlagsHolder).flags() and 1) != 0) {
                    focusedStyle = link.styles()?.focusedStyle
                }
                // With flags 5 (focused and pressed), the base style is merged with the focused
                // style, the hover step merges in null, and the result is then merged with the
                // pressed style.
                if (style != null) {
                    focusedStyle = style.merge(focusedStyle)
                }
                var hoveredStyle: SpanDecoration? = null
                if (((interactions as FlagsHolder).flags() and 2) != 0) {
                    hoveredStyle = link.styles()?.hoveredStyle
                }
                if (focusedStyle != null) {
                    hoveredStyle = focusedStyle.merge(hoveredStyle)
                }
                var pressedStyle: SpanDecoration? = null
                if (((interactions as FlagsHolder).flags() and 4) != 0) {
                    pressedStyle = link.styles()?.pressedStyle
                }
                // If every stage is null, for example with no base style and no active flag,
                // mergedStyle is null and is still passed on.
                val mergedStyle = if (hoveredStyle != null) hoveredStyle.merge(pressedStyle) else pressedStyle
                val handled = Ref.BooleanRef()
                // The styled text is rebuilt from originalText, not from the previous styledText,
                // so each call starts from the unstyled text.
                styler.styledText = styler.originalText.mapAnnotations(
                    LinkStyleLambda(handled, range, mergedStyle, 1)
                )
                Unit
            }
            else -> {
                val annotatedText = target as AnnotatedText
                val onClick = extra as Function1<Any?, Any?>
                val characterIndex = p1 as Int
                // Start and end are both the clicked index, so only Clickable annotations covering
                // that position come back. The item of the first match, cast to String, goes to
                // onClick; with no match, onClick is not called.
                val annotations = annotatedText.annotationsInRange(characterIndex, characterIndex, "Clickable")
                if (!annotations.isEmpty()) {
                    onClick.invoke((annotations.first() as AnnotatedText.Span).item as String)
                }
                Unit
            }
        }
    }
}

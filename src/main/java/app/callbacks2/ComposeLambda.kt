/*
 * Runs one of seven lambda bodies chosen by kind, casting the captured ref and the three generic
 * arguments to the types that branch expects. Every branch returns Unit except kind 3, which
 * returns a Boolean. Kinds 1, 2, 4, 5 and the default take a Composer as the second argument and
 * emit UI through it. Kinds 1, 4, 5 and the default also read the third argument as change flags
 * and skip their group when the composer reports nothing to run. Kinds 0 and 3 read no composer,
 * and an argument of the wrong type fails with a ClassCastException at its cast.
 */
package app.callbacks2

import alignment.AlignmentHolder
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.text.HandleState
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import animation.AnimatedVisibilityScope
import app.cardview.CardViewDelegateImpl
import de.galronia.app.R
import de.galronia.app.account.invoice.model.InvoiceDetailUiModel
import de.galronia.app.debug.DebugFragment
import follow.FollowLabelText
import functions.ComposeFunction3
import app.geometry.DragScope
import app.di.koin.SwitchLambda
import app.util.Color2
import graphics.ComposeNodeSetup
import image.IconHolder
import input.TextFieldValue
import invoice.TitleWithOptionalSubtitle
import app.countryselection.ResultDispatcher
import app.di.definitions2.BoxKt
import app.di.definitions2.ButtonScope
import app.di.definitions2.SpacerKt
import lazy.LazyItemScope
import material.ColorScheme
import material.Typography
import pointer.PointerEvent
import ranges.DimensionResolver
import res.PainterResources
import res.StringResources
import runtime.ComposeUpdater
import selection.SelectionHost
import text.AnnotatedText
import text.TextStyle
import textfield.BasketViewHolder
import java.util.ArrayList
import java.util.Locale

// kind 0: drag callback (captures SwitchLambda)
// kind 1: debug item composable (captures DebugFragment)
// kind 2: animated visibility content (captures Animatable)
// kind 3: text field selection callback (captures BasketViewHolder)
// kind 4: text button label (captures String)
// kind 5: follow button content (captures TextStyle)
// other kinds: invoice item title (captures InvoiceDetailUiModel.Complete)
class ComposeLambda(val kind: Int, val ref: Any?) : ComposeFunction3 {
    /**
     * What the arguments mean depends on kind: two pointer events and a drag scope for kind 0, a
     * start offset, an end offset and a flag for kind 3, and a scope, a Composer and change flags
     * for the rest.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? {
        // The Modifier companion is the empty chain that each modifier built below starts from.
        val emptyModifier = Modifier
        when (kind) {
            0 -> {
                val r = ref as SwitchLambda
                val down = p1 as PointerEvent
                val up = p2 as PointerEvent
                // Only the position of the second event is forwarded, and the object held by the
                // captured SwitchLambda must be a SelectionHost or the cast throws.
                val delta = p3 as DragScope
                (r.captured as SelectionHost)
                    .onDrag(up.position)
                return Unit
            }
            1 -> {
                val fragment = ref as DebugFragment
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val curHash = p3 as Int
                // shouldExecute receives bit 0 of the flags and whether bits 0 and 4 differ from
                // the pattern 16. For example, flags 16 give (0, false) and flags 17 give (1,
                // true). When it declines, skipToGroupEnd keeps the previous output.
                if (composer.shouldExecute(curHash and 1, (curHash and 0x11) != 16)) {
                    // The remote config screen is drawn with a null first argument and zero change
                    // flags.
                    fragment.showRemoteConfig(null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val animValue = ref as Animatable<*, *>
                val scope = p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                // The offset lambda is rebuilt only when the Animatable differs from the one seen
                // last time or nothing has been remembered yet, so recompositions with the same
                // Animatable reuse one instance.
                val changed = composer.changed(animValue)
                var tag = composer.rememberedValue()
                if (changed || tag == Composer.Empty) {
                    tag = ResultDispatcher(4, animValue)
                    composer.updateRememberedValue(tag)
                }
                // Modifiers apply in call order: the offset moves the element first, the
                // background is drawn at the moved place, and the padding sits inside that
                // background.
                @Suppress("UNCHECKED_CAST")
                val highlighted = PaddingKt.padding(
                    BackgroundKt.background(
                        OffsetKt.offset(emptyModifier, tag as Function1<Density, IntOffset>),
                        Color2.background,
                        RectangleShapeKt.RectangleShape
                    ),
                    0.0f,
                    0.0f,
                    0.0f,
                    8.0f,
                    7
                )
                // Children of this node are laid out by a box policy anchored at the top start.
                val measurePolicy = BoxKt.boxMeasurePolicy(AlignmentHolder.AlignmentCompanion.topStart, false)
                // Long.hashCode folds the 64-bit key hash into an Int by xoring its upper and
                // lower halves.
                val rememberedId = java.lang.Long
                    .hashCode(composer.compositeKeyHashCode)
                val currentComposer = composer.currentCompositionLocalMap
                val modifier = ComposedModifierKt.materializeModifier(composer, highlighted)
                val constructor = ComposeUiNode.Companion.Constructor
                // Without an applier no node can be emitted, so composition stops here with an
                // exception.
                if (composer.applier == null) {
                    CardViewDelegateImpl.throwInvalidApplier()
                    throw java.lang.NullPointerException()
                }
                // Everything from here to endNode must stay paired and in order. The node is
                // created on first composition and reused afterwards. Its measure policy, locals,
                // key hash and modifier are written before the child image is composed inside it.
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                ComposeUpdater.set(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                ComposeUpdater.set(composer, currentComposer, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                val setHash = ComposeUiNode.Companion.SetCompositeKeyHash
                // The key hash is written only when the node is new or the remembered value
                // differs from it, so an unchanged hash is not rewritten on every recomposition.
                if (composer.inserting ||
                    !(composer.rememberedValue() == rememberedId)
                ) {
                    ComposeNodeSetup.setupComposer(
                        rememberedId,
                        composer,
                        rememberedId,
                        setHash
                    )
                }
                ComposeUpdater.set(composer, modifier, ComposeUiNode.Companion.SetModifier)
                // The avatar drawable is drawn at full width inside the box, with no content
                // description.
                val photo = PainterResources.painterResource(R.drawable.ic_avatar, composer, 0)
                val scaledStory = SizeKt.fillMaxWidth(emptyModifier, 1.0f)
                IconHolder.image(
                    photo,
                    null,
                    scaledStory,
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    432,
                    120
                )
                composer.endNode()
                return Unit
            }
            3 -> {
                val lambda = ref as BasketViewHolder
                var a: Int = p1 as Int
                var b: Int = p2 as Int
                // When the flag is true, the offsets are used as given. Otherwise each one is
                // mapped from transformed text back to original text through offsetMapping.
                val switch = p3 as Boolean
                val editor = switch
                if (!editor) a = lambda.offsetMapping.transformedToOriginal(a)
                val activeOverlay = switch
                if (!activeOverlay) b = lambda.offsetMapping.transformedToOriginal(b)
                var handled = true
                if (lambda.enabled) {
                    val currentSelection = lambda.value.selection
                    // The selection is packed into a Long with the start in the upper 32 bits and
                    // the end in the lower 32. For example, start 3 and end 7 is (3 shl 32) or 7.
                    // Requesting the current selection again changes nothing and returns false.
                    if (a == (currentSelection shr 32).toInt() && b == (currentSelection and 0xFFFFFFFFL).toInt()) {
                        handled = false
                    } else {
                        // Both ends must lie within 0 to the text length inclusive. With a text
                        // length of 5, offsets (2, 5) pass, while (2, 6) or (-1, 2) hide the
                        // toolbar and handles and return false.
                        if (Math.min(a, b) >= 0 && Math.max(a, b) <= lambda.value.annotatedString.text.length) {
                            // A non-empty range on the mapped path enters selection mode. A
                            // collapsed cursor, or any call with the flag set, clears the toolbar
                            // and handles instead.
                            if (!editor && a != b) {
                                lambda.manager.enterSelectionMode(true)
                            } else {
                                lambda.manager.updateFloatingToolbar(false)
                                lambda.manager.setHandleState(HandleState.None)
                            }
                            // The new value keeps the same annotated string and replaces only the
                            // selection.
                            lambda.state.onValueChange
                                .invoke(TextFieldValue(lambda.value.annotatedString, DimensionResolver.textRange(a, b), null))
                        } else {
                            lambda.manager.updateFloatingToolbar(false)
                            lambda.manager.setHandleState(HandleState.None)
                            handled = false
                        }
                    }
                } else {
                    // A disabled field leaves the selection untouched and reports false.
                    handled = false
                }
                return handled
            }
            4 -> {
                val buttonText = ref as String
                val scope = p1 as ButtonScope
                val composer = p2 as Composer
                val curHash = p3 as Int
                if (composer.shouldExecute(curHash and 1, (curHash and 0x11) != 16)) {
                    // Locale.ROOT keeps the uppercase form independent of the device language, so
                    // letters such as i do not take a language-specific capital.
                    val label = buttonText.uppercase(Locale.ROOT)
                    // Style and color are read from the current composition locals, so the label
                    // follows the surrounding theme's button style and primary color.
                    val style = (composer.consume(TypographyKt.LocalTypography) as Typography)
                        .buttonStyle
                    val color = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme)
                        .primary
                    TextKt.Text(label, null, color, 0L, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0,
                        style, composer, 0, 0, 65530)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                val style = ref as TextStyle
                val scope = p1 as ButtonScope
                val composer = p2 as Composer
                val curHash = p3 as Int
                if (composer.shouldExecute(curHash and 1, (curHash and 0x11) != 16)) {
                    // The replace group brackets the label, a 4-unit spacer and a 16-unit done
                    // icon, so startReplaceGroup and endReplaceGroup must stay paired.
                    composer.startReplaceGroup(205440659)
                    FollowLabelText(style, R.string.profile_followed_button, null, composer, 0, 4)
                    val a = SizeKt.size(emptyModifier, 4.0f)
                    SpacerKt.Spacer(composer, a)
                    val iconModifier = SizeKt.size(emptyModifier, 16.0f)
                    IconKt.Icon(
                        PainterResources.painterResource(R.drawable.ic_done, composer, 0),
                        "Followed Button",
                        iconModifier,
                        0L,
                        composer,
                        432,
                        8
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val payment = ref as InvoiceDetailUiModel.Complete
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val curHash = p3 as Int
                if (composer.shouldExecute(curHash and 1, (curHash and 0x11) != 16)) {
                    composer.startReplaceGroup(716103816)
                    // The title is assembled the way an annotated-string builder works. Its text
                    // is a single string resource, and no range is added to the ranges list, so
                    // the loop below produces no ranges and the title carries plain text.
                    val builder = StringBuilder(16)
                    ArrayList<Any?>()
                    val ranges = ArrayList<Any?>()
                    ArrayList<Any?>()
                    builder.append(StringResources.stringResource(2132017487, composer))
                    val text = builder.toString()
                    val resolvedRanges = ArrayList<Any?>(ranges.size)
                    val size = ranges.size
                    for (i in 0 until size) {
                        // Each open range would be closed at the builder's final length through
                        // toRange.
                        resolvedRanges.add((ranges[i] as AnnotatedText.Builder.MutableRange).toRange(builder.length))
                    }
                    val title = AnnotatedText(text, resolvedRanges)
                    composer.endReplaceGroup()
                    // The payment type of the complete invoice is passed next to the title, and
                    // the row fills the full width.
                    val amount = payment.paymentType
                    TitleWithOptionalSubtitle(title, amount,
                        SizeKt.fillMaxWidth(emptyModifier, 1.0f),
                        composer, 384)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}

/*
 * Runs one of nine behaviours chosen by the kind value fixed at construction, with target and
 * extra holding the two captured values that each branch casts to its own types. Most branches
 * treat p1 as the Composer and p2 as an Int of change flags, then call a composable with the
 * captured values. Branch 1 instead takes a subcompose scope and packed constraints and returns
 * the measure result. Kinds 4 and 7 read the flags themselves and may skip their content, while
 * the other branches only cast p2. Any kind other than 0 to 7 falls through to the carousel
 * branch.
 */
package app.compose.lambda

import android.graphics.drawable.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.actions.ActionButton
import app.compose.ComposableLambdaFactory
import app.feed.upcoming.UpcomingStreamComposables
import app.feedpost.PostPlayerConfig
import app.handlers.FragmentCallbackLambda
import app.icons.IconPainter
import app.immutable.ReadOnlyList
import app.lazylayout.ItemContentFactory
import app.lazylayout.ItemMeasurePolicy
import app.lazylayout.ItemMeasureScope
import app.measure.SubcomposeScope
import app.product.detail.dimension.ColorDimensionWithLabel
import app.navargs.DimensionPlaceholderContent
import app.product.detail.dimension.ProductDetailCallbackLambda
import app.geometry.ChangedFlags
import app.statecore.IntHolder
import app.theme.AppTheme
import app.unit.PackedConstraints
import app.windowsize.WindowSizeCalculator
import de.galronia.app.debug.DebugFragment
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.product.detail.model.ProductDetailUiModel
import de.galronia.app.zenvivel.common.model.ExoPlayerState
import de.galronia.app.zenvivel.feed.post.compose.Caption
import de.galronia.app.zenvivel.feed.post.compose.PostsFeedPlaceholder
import de.galronia.app.zenvivel.show.upcoming.model.UpcomingStreamProductCarouselUiModel
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * Two-argument lambda with two captured values whose behaviour is selected by [kind].
 */
class ComposeContentLambda2(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val extra: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * Drops its leading Int and forwards kind, target and extra unchanged, so callers that pass an
     * extra first value reach the same dispatch.
     */
    constructor(unused: Int, kind: Int, target: Any?, extra: Any?) : this(kind, target, extra)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Every branch casts target, extra, p1 and p2 with `as`, so a kind built with captured
        // values of other types throws ClassCastException when invoked, not when constructed.
        return when (kind) {
            0 -> {
                val debugFragment = target as DebugFragment
                val modifier = extra as Modifier
                val composer = p1 as Composer
                // The cast still runs, so a second argument that is not an Int throws even though
                // its value is not read afterwards.
                p2 as Int
                debugFragment.ContentSection(modifier, composer, ChangedFlags.update(1))
                Unit
            }
            1 -> {
                val contentFactory = target as ItemContentFactory
                val measurePolicy = extra as ItemMeasurePolicy
                val scope = p1 as SubcomposeScope
                val constraints = p2 as PackedConstraints
                // Unlike the composable branches, this one returns the measure policy's result,
                // not Unit. It builds a scope pairing the captured content factory with the
                // subcompose scope and passes the raw packed value of the constraints.
                measurePolicy.measure(ItemMeasureScope(contentFactory, scope), constraints.packedValue)
            }
            2 -> {
                val painter = target as IconPainter
                val icon = extra as Icon
                val composer = p1 as Composer
                p2 as Int
                painter.paint(icon, composer, ChangedFlags.update(49))
                Unit
            }
            3 -> {
                val dimension = target as ProductDetailUiModel.DimensionSelection.Color.ColorDimension
                val modifier = extra as Modifier
                val composer = p1 as Composer
                p2 as Int
                ColorDimensionWithLabel(dimension, modifier, composer, ChangedFlags.update(1))
                Unit
            }
            4 -> {
                val productDetailFragment = target as ProductDetailFragment
                val items = extra as ReadOnlyList<*>
                val composer = p1 as Composer
                val flags = p2 as Int
                // The first argument is the low flag bit and the second is whether the two low
                // bits differ from 2. For example, flags 2 gives 0 and false, and flags 3 gives 1
                // and true.
                if (composer.p(flags and 1, (flags and 3) != 2)) {
                    val activity = productDetailFragment.requireActivity()
                    // The width class is computed again on every pass from the fragment's
                    // activity; requireActivity throws if the fragment is not attached.
                    val widthClass = WindowSizeCalculator.calculate(activity, composer).widthClass
                    // The remembered slots are read in a fixed order: this first slot holds the
                    // action callback and the next holds the event callback, so reordering the two
                    // lookups would change which value each slot returns on recomposition.
                    var onAction = composer.rememberedValue()
                    val empty = Composer.Empty
                    // Composer.Empty marks a slot with nothing stored yet, so the callback is
                    // built on the first composition only and the same instance is reused
                    // afterwards, even if the captured fragment differs later.
                    if (onAction === empty) {
                        onAction = FragmentCallbackLambda(2, productDetailFragment)
                        composer.updateRememberedValue(onAction)
                    }
                    val function = onAction as Function1<*, *>
                    var onEvent = composer.rememberedValue()
                    if (onEvent === empty) {
                        onEvent = ProductDetailCallbackLambda(productDetailFragment, 1)
                        composer.updateRememberedValue(onEvent)
                    }
                    val function1 = onEvent as Function2<*, *, *>
                    // The items, both remembered callbacks and the width class feed the
                    // placeholder content, which rememberLambda wraps before it is rendered inside
                    // the themed container.
                    AppTheme.ThemedContent(
                        ComposableLambdaFactory.rememberLambda(
                            -172847565,
                            DimensionPlaceholderContent(items, function, function1, widthClass),
                            composer
                        ),
                        composer,
                        6
                    )
                } else {
                    // When the check is false, the composer skips the rest of this group and keeps
                    // the content it emitted before.
                    composer.skipToGroupEnd()
                }
                Unit
            }
            5 -> {
                val onClick = target as Function0<*>
                val modifier = extra as Modifier
                val composer = p1 as Composer
                p2 as Int
                ActionButton(ChangedFlags.update(7), composer, modifier, onClick)
                Unit
            }
            6 -> {
                val text = target as String
                val modifier = extra as Modifier
                val composer = p1 as Composer
                p2 as Int
                Caption(text, modifier, composer, ChangedFlags.update(1))
                Unit
            }
            7 -> {
                val postPlayerConfig = target as PostPlayerConfig
                val exoPlayerState = extra as ExoPlayerState
                val composer = p1 as Composer
                val flags = p2 as Int
                if (composer.p(flags and 1, (flags and 3) != 2)) {
                    // The first argument comes from the config's postForPosition function applied
                    // to the player's current playback position, read through an IntHolder cast
                    // and widened to Long; a position of 12 is passed as 12L.
                    PostsFeedPlaceholder(
                        postPlayerConfig.postForPosition.invoke((exoPlayerState.playbackPosition as IntHolder).current().toLong()),
                        null,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                // Covers every kind outside 0 to 7, including negative values, so an unexpected
                // kind renders the carousel only if the captured values have matching types and
                // otherwise throws on the cast.
                val carouselModel = target as UpcomingStreamProductCarouselUiModel
                val modifier = extra as Modifier
                val composer = p1 as Composer
                p2 as Int
                UpcomingStreamComposables.ProductCarousel(carouselModel, modifier, composer, ChangedFlags.update(49))
                Unit
            }
        }
    }
}

package app.tvshow.player

import alignment.Alignments
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import animation.VisibilityScope
import composeerrors.ApplierChecks
import composelambda.LambdaMemo
import composenode.KeyHashUpdates
import composeruntime.NodeUpdater
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.tvshow.model.TvShowScreenUiEvent
import de.galronia.app.tvshow.model.TvShowUiModel
import interaction.DefaultInteractionSource
import interaction.InteractionSourceHandle
import lambdas.ComposeFunction3
import preconditions.Requirements
import ranges.FloatValueRange
import resources.PainterResources
import resources.StringResources
import slider.SliderStyle
import sliderlambdas.ColorsBoundLambda
import app.theme.AppColors
import units.TextUnits

/**
 * Content for one video item: a clickable icon on top, then a row with the start label, a slider
 * and the end label. The constructor values are captured so the click action can be rebuilt when
 * they change.
 */
class VideoItemContent(
    val onEvent: (TvShowScreenUiEvent) -> Unit,
    val video: TvShowUiModel.Video,
    val timestamp: Long,
    val index: Int,
    val channel: TvChannel,
    val weight: Float,
    val itemState: PlayerContent2,
    val sliderColors: ItemContent3
) : ComposeFunction3 {

    override fun invoke(receiver: Any?, composerValue: Any?, changedFlags: Any?): Any? {
        receiver as VisibilityScope
        val composer = composerValue as Composer
        val modifier = Modifier
        val fullWidth = androidx.compose.foundation.layout.s_2.d(modifier, 1.0f)
        val spacing = 16f
        val paddedModifier = androidx.compose.foundation.layout.p_2.h(spacing, 0.0f, 2, fullWidth)
        val columnPolicy = androidx.compose.foundation.layout.e_2.a(
            androidx.compose.foundation.layout.a_2.f,
            Alignments.Presets.columnHorizontal, composer, 6
        )

        // Column node: icon on top, progress row below
        val keyHash = composer.l().hashCode()
        val localMap = composer.n()
        val columnModifier = ComposedModifierKt.c(composer, paddedModifier)
        val constructor = ComposeUiNode.Companion.b
        // A node can only be emitted while an applier is present. Without one, composition stops
        // with an exception instead of writing nowhere.
        if (composer.j() == null) {
            ApplierChecks.reportMissingApplier()
            throw NullPointerException()
        }
        composer.C()
        // On insert, a new node is built with the constructor. Otherwise the existing node is
        // reused and only its properties are updated.
        if (composer.f()) {
            composer.D(constructor)
        } else {
            composer.o()
        }
        val setPolicy = ComposeUiNode.Companion.f
        NodeUpdater.set(composer, columnPolicy, setPolicy)
        val setLocals = ComposeUiNode.Companion.e
        NodeUpdater.set(composer, localMap, setLocals)
        val setKeyHash = ComposeUiNode.Companion.g
        // The key hash is written on insert or when it differs from the stored value, so an
        // unchanged node is left untouched.
        if (composer.f() || composer.x() != keyHash) {
            KeyHashUpdates.apply(keyHash, composer, keyHash, setKeyHash)
        }
        val setModifier = ComposeUiNode.Companion.d
        NodeUpdater.set(composer, columnModifier, setModifier)

        val painter = PainterResources.load(2131231070, composer, 0)
        val description = StringResources.load(2132017368, composer)
        val contentColor = AppColors.textColor
        val alignElement = HorizontalAlignElement(Alignments.Presets.iconHorizontal)
        val onEvent = this.onEvent
        // Each captured value is compared with what the slot table holds. The channel is compared
        // by its ordinal.
        val changed = composer.K(onEvent)
        val video = this.video
        val changed1 = changed or composer.K(video)
        val timestamp = this.timestamp
        val changed2 = changed1 or composer.e(timestamp)
        val index = this.index
        val changed3 = changed2 or composer.d(index)
        val channel = this.channel
        val changed4 = changed3 or composer.d(channel.ordinal)
        var onClick = composer.x()
        val empty = Composer.Companion.Empty
        // The click action is rebuilt when any value changed or on first composition. This keeps a
        // stale action from firing with an old video, timestamp, index or channel.
        if (changed4 || onClick === empty) {
            onClick = IconClickAction(onEvent, video, timestamp, index, channel)
            composer.q(onClick)
        }
        @Suppress("UNCHECKED_CAST")
        IconKt.c(
            painter, description,
            androidx.compose.foundation.c_2.b(alignElement, false, null, onClick as Function0<Unit>, 15),
            contentColor, composer, 3072, 0
        )

        // Row node: start label, slider, end label
        val arrangement = androidx.compose.foundation.layout.a_2.g(spacing)
        val rowWidth = androidx.compose.foundation.layout.s_2.d(modifier, 1.0f)
        val rowPolicy = androidx.compose.foundation.layout.q_2.a(arrangement, Alignments.Presets.rowVertical, composer, 54)
        val rowKeyHash = composer.l().hashCode()
        val rowLocalMap = composer.n()
        val rowModifier = ComposedModifierKt.c(composer, rowWidth)
        if (composer.j() == null) {
            ApplierChecks.reportMissingApplier()
            throw NullPointerException()
        }
        composer.C()
        if (composer.f()) {
            composer.D(constructor)
        } else {
            composer.o()
        }
        NodeUpdater.set(composer, rowPolicy, setPolicy)
        NodeUpdater.set(composer, rowLocalMap, setLocals)
        if (composer.f() || composer.x() != rowKeyHash) {
            KeyHashUpdates.apply(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        NodeUpdater.set(composer, rowModifier, setModifier)

        TextKt.b(
            video.startLabel, null, contentColor, TextUnits.fromSp(12), null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, composer, 3456, 0, 131058
        )
        // The interaction source is created once and kept in a slot, so the slider and its thumb
        // share one instance across recompositions.
        var interaction = composer.x()
        if (interaction === empty) {
            interaction = DefaultInteractionSource()
            composer.q(interaction)
        }
        val interactionSource = interaction as InteractionSourceHandle
        val trackSize = SliderStyle.trackSize
        val activeColor = AppColors.sliderActive
        val colors = SliderStyle.colors(activeColor, activeColor, AppColors.sliderInactive, composer)
        val maxPosition = video.maxPosition
        // The slider runs from zero to the video's maxPosition; a maxPosition of 120f gives the
        // range 0f..120f.
        val valueRange = FloatValueRange(0.0f, maxPosition)
        if (!(1.0f > 0.0)) {
            Requirements.fail("invalid weight; must be greater than zero")
        }
        // The weight must be above zero. With fill set, the slider takes the row space left over
        // by the two labels.
        val weightElement = LayoutWeightElement(1.0f, true)
        val thumb = LambdaMemo.remember(1180152377, SliderPart(0, interactionSource, colors), composer)
        val track = LambdaMemo.remember(702189178, ColorsBoundLambda(3, colors), composer)
        androidx.compose.material3.p_2.a(
            weight, itemState, weightElement, false, this.sliderColors, colors, interactionSource, thumb, track,
            valueRange, composer, 907542528
        )
        TextKt.b(
            video.endLabel, null, contentColor, TextUnits.fromSp(12), null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, composer, 3456, 0, 131058
        )
        // The first call closes the row and the second closes the column, in reverse order of
        // opening. Dropping either one leaves a group open.
        composer.r()
        composer.r()
        return Unit
    }
}

package search.filter.ui

import androidx.compose.runtime.internal.ComposableLambdaImpl
import composable.ComposableLambdas
import graphics.Color
import graphics.Shape
import interaction.InteractionSource
import interaction.InteractionSourceImpl
import material.ButtonColors
import material.ContentColor
import material.ElevationLocals
import runtime.LocalProviders
import runtime.ProvidedValue
import shapes.RoundedCorners
import unit.Dp

/**
 * Surface of a filter chip. Provides [contentColor] and the absolute elevation to [content] and
 * draws it through [SearchFilterContent].
 *
 * @param onClick Callback invoked when the chip is clicked.
 * @param modifier Modifier to apply to the filter chip.
 * @param enabled Whether the filter chip is enabled and clickable.
 * @param shape The shape of the filter chip.
 * @param containerColor The container color of the filter chip.
 * @param contentColor The color provided to the filter chip's content.
 * @param borderWidth The elevation added to the absolute elevation.
 * @param interactionSource An optional interaction source for tracking press and focus events.
 * @param content The content of the filter chip.
 */
fun FilterChip(
    onClick: () -> Unit,
    modifier: androidx.compose.ui.b_2,
    enabled: Boolean,
    shape: Shape,
    containerColor: Long,
    contentColor: Long,
    borderWidth: Float,
    interactionSource: InteractionSource?,
    content: ComposableLambdaImpl,
    composer: androidx.compose.runtime.a_2,
    changed: Int,
) {
    // This is a var because the restart entry below must replay the resolved value, not the
    // argument.
    var currentBorderWidth = borderWidth
    val restartComposer = composer.h(-535784726)
    // Each parameter owns a 3-bit slot in dirty. onClick uses 0x6 and modifier 0x30. A
    // caller-filled slot is kept. An empty one gets 4/2, 32/16 and so on from the check.
    var dirty =
        if ((changed and 6) == 0) {
            (if (restartComposer.z(onClick)) 4 else 2) or changed
        } else {
            changed
        }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.K(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.b(enabled)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartComposer.K(shape)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (restartComposer.e(containerColor)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (restartComposer.e(contentColor)) 131072 else 65536)
    }
    // The slot at 0x180000 is checked against null, not a parameter. The 0xc00000 slot is always
    // set.
    var dirty2 =
        (if ((0x180000 and changed) == 0) dirty or (if (restartComposer.K(null)) 1048576 else 524288) else dirty) or
            0xc00000
    if ((0x6000000 and changed) == 0) {
        dirty2 = dirty2 or (if (restartComposer.K(interactionSource)) 67108864 else 33554432)
    }
    if ((0x30000000 and changed) == 0) {
        dirty2 = dirty2 or (if (restartComposer.z(content)) 536870912 else 268435456)
    }
    // The mask keeps bit 0 and the low bit of each slot. Only when bit 0 is clear and every slot
    // holds the lower value (2, 16, 128…) does the result equal 306783378, so the else path runs.
    if (restartComposer.p(dirty2 and 1, (0x12492493 and dirty2) != 306783378)) {
        restartComposer.v0()
        if ((changed and 1) != 0 && !restartComposer.c0()) {
            restartComposer.E()
        } else {
            // On this path the passed borderWidth is replaced by 0f, so the added elevation is
            // zero.
            currentBorderWidth = 0f
        }
        restartComposer.V()
        val absoluteElevationLocal = ElevationLocals.localAbsoluteElevation
        // Example: a local of 4dp plus a chip elevation of 2 gives 6. The overlay is tinted at 6
        // and the shadow drawn at 2.
        val absoluteElevation = (restartComposer.M(absoluteElevationLocal) as Dp).value + currentBorderWidth
        val providedValues =
            arrayOf<ProvidedValue>(
                ContentColor.local.provides(Color(contentColor)),
                absoluteElevationLocal.provides(Dp(absoluteElevation)),
            )
        LocalProviders.provide(
            providedValues,
            ComposableLambdas.remember(
                -27363798,
                SearchFilterContent(
                    modifier,
                    shape,
                    containerColor,
                    absoluteElevation,
                    currentBorderWidth,
                    interactionSource,
                    enabled,
                    onClick,
                    content,
                ),
                restartComposer,
            ),
            restartComposer,
            56,
        )
    } else {
        restartComposer.E()
    }
    // The restart entry carries currentBorderWidth and the original changed bits.
    val scope = restartComposer.W()
    if (scope != null) {
        scope.d =
            FilterChipRestart(
                onClick,
                modifier,
                enabled,
                shape,
                containerColor,
                contentColor,
                currentBorderWidth,
                interactionSource,
                content,
                changed,
            )
    }
}

/**
 * Outlined variant of [FilterChip]; resolves container and content colors from [colors] for the
 * enabled state.
 *
 * @param onClick Callback invoked when the button is clicked.
 * @param modifier Modifier to apply to the button.
 * @param enabled Whether the button is enabled and clickable.
 * @param interactionSource Optional interaction source for hoisting the button's interactions.
 * @param shape The shape of the button.
 * @param colors The colors of the button.
 * @param content The content of the button.
 */
fun FilterOutlinedButton(
    onClick: () -> Unit,
    modifier: androidx.compose.ui.b_2,
    enabled: Boolean,
    interactionSource: InteractionSource?,
    shape: Shape,
    colors: ButtonColors,
    content: ComposableLambdaImpl,
    composer: androidx.compose.runtime.a_2,
    changed: Int,
) {
    val restartComposer = composer.h(-357436930)
    // Bits 0x32d80 and 0xc00000 are always set, so enabled, interactionSource, shape and the fixed
    // slot never force work.
    val dirty =
        changed or (if (restartComposer.z(onClick)) 4 else 2) or (if (restartComposer.K(modifier)) 32 else 16) or
            0x32d80 or (if (restartComposer.K(colors)) 1048576 else 524288) or 0xc00000
    // This stays true unless the caller's values are kept. Disabled colors are then used only on
    // that path or when skipped.
    var currentEnabled = true
    val currentShape: Shape
    val currentInteractionSource: InteractionSource?
    if (restartComposer.p(dirty and 1, (0x2492493 and dirty) != 38347922)) {
        restartComposer.v0()
        val defaultsDirty: Int
        if ((changed and 1) != 0 && !restartComposer.c0()) {
            restartComposer.E()
            // Both branches clear the 0xe000 slot, so its bits never reach FilterChip.
            defaultsDirty = dirty and 0xe000.inv()
            currentEnabled = enabled
            currentInteractionSource = interactionSource
            currentShape = shape
        } else {
            // Defaults: a remembered interaction source and a rounded shape
            var remembered = restartComposer.x()
            // A new InteractionSourceImpl is created only when x() returns the a_2.a_3.a marker.
            // Otherwise the earlier value is reused.
            if (remembered === androidx.compose.runtime.a_2.a_3.a) {
                remembered = InteractionSourceImpl()
                restartComposer.q(remembered)
            }
            currentInteractionSource = remembered as InteractionSource
            val roundedShape = RoundedCorners.shape(5)
            defaultsDirty = dirty and 0xe000.inv()
            currentShape = roundedShape
        }
        restartComposer.V()
        restartComposer.L(483145880)
        // Content and container colors both follow currentEnabled, not the raw enabled argument.
        val contentColor = if (currentEnabled) colors.contentColor else colors.disabledContentColor
        val contentColorState = androidx.compose.runtime.q_2.i(Color(contentColor), restartComposer)
        restartComposer.F()
        restartComposer.L(-1593588247)
        val containerColor = if (currentEnabled) colors.containerColor else colors.disabledContainerColor
        val containerColorState = androidx.compose.runtime.q_2.i(Color(containerColor), restartComposer)
        restartComposer.F()
        // The changed value passed here never has bit 0 set (0xe excludes it), so FilterChip takes
        // its reset path with elevation 0.
        FilterChip(
            onClick,
            modifier,
            currentEnabled,
            currentShape,
            (containerColorState.value as Color).value,
            Color.withAlpha((contentColorState.value as Color).value, 1.0f),
            0.0f,
            currentInteractionSource,
            ComposableLambdas.remember(
                -1459956421,
                OutlinedButtonContent(contentColorState, colors, currentEnabled, content),
                restartComposer,
            ),
            restartComposer,
            0x30000000 or (defaultsDirty and 0xe) or (defaultsDirty and 0x70) or 0x6180180,
        )
    } else {
        // The skipped path keeps the caller's arguments, so the restart entry replays them.
        restartComposer.E()
        currentEnabled = enabled
        currentInteractionSource = interactionSource
        currentShape = shape
    }
    val scope = restartComposer.W()
    if (scope != null) {
        scope.d =
            FilterOutlinedButtonRestart(
                onClick,
                modifier,
                currentEnabled,
                currentInteractionSource,
                currentShape,
                colors,
                content,
                changed,
            )
    }
}

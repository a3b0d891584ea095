/*
 * Draws a filter chip's surface and hosts its content. It picks a background color, builds a
 * modifier chain of shadow, background, clip, minimum-size step and click handling, then emits one
 * box layout node that wraps content. FilterChip creates it with the absolute elevation as
 * borderWidth and its own border width as radius.
 */
package search.filter.ui

import alignment.Alignment
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.InspectableValueKt
import draw.Clipping
import effects.Shadows
import foundationlayout.BoxMeasurePolicies
import graphics.Color
import app.util.MultiHandler
import graphics.Shape
import interaction.InteractionSource
import material.ColorScheme
import material.ColorSchemeLocals
import material.ElevationLocals
import material.ElevationOverlay
import material.Ripples
import runtime.ComposeUpdater
import semantics.Role
import app.cardview.CardViewDelegateImpl

/**
 * Shared content for search filter buttons.
 *
 * @param modifier The modifier for the filter button.
 * @param shape The shape for the filter button.
 * @param backgroundColor The background color for the filter button.
 * @param borderWidth The elevation used for the surface color overlay.
 * @param radius The elevation of the shadow.
 */
class SearchFilterContent(
    @JvmField val modifier: androidx.compose.ui.b_2,
    @JvmField val shape: Shape,
    @JvmField val backgroundColor: Long,
    @JvmField val borderWidth: Float,
    @JvmField val radius: Float,
    @JvmField val interactionSource: InteractionSource?,
    @JvmField val enabled: Boolean,
    @JvmField val onClick: () -> Unit,
    @JvmField val content: ComposableLambdaImpl,
) : Function2<androidx.compose.runtime.a_2, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.a_2, changed: Int) {
        // The second argument is false only when the low two bits equal 2. For example, changed 2
        // gives false, while 0 or 3 gives true.
        if (composer.p(changed and 1, (changed and 3) != 2)) {
            // A null overlay sends control to the else branch, so the color stays unchanged.
            val overlay = composer.M(ElevationLocals.localOverlay) as ElevationOverlay?
            val surfaceColor = (composer.M(ColorSchemeLocals.localColorScheme) as ColorScheme).surface()
            var color = backgroundColor
            // Only the scheme's surface color gets the elevation overlay
            if (Color.areEqual(color, surfaceColor) && overlay != null) {
                composer.L(-1749576598)
                color = overlay.apply(color, borderWidth, composer, 0)
                composer.F()
            } else {
                composer.L(-1749574599)
                composer.F()
            }
            // The shadow, using radius and shape, wraps the caller's modifier first. Then a_2.b
            // gets the chosen color and shape, and the result is clipped to that same shape.
            val surfaceModifier =
                Clipping.clip(
                    androidx.compose.foundation.a_2.b(
                        Shadows.shadow(modifier, radius, shape, 24).r(androidx.compose.ui.b_2.a_2.d),
                        color,
                        shape,
                    ),
                    shape,
                )
            // FilterLambda(0) is the composed factory. When the local asks for it, the surface
            // grows to the minimum touch size and its content is centered.
            val composedModifier = ComposedModifierKt.a(surfaceModifier, InspectableValueKt.a, FilterLambda(0))
            val ripple = Ripples.ripple(7)
            val role = Role(0)
            // The click modifier wraps everything built above, including the minimum-size step,
            // and receives interactionSource, the ripple, enabled, Role(0) and onClick.
            val clickableModifier =
                androidx.compose.foundation.c_2.a(composedModifier, interactionSource, ripple, enabled, role, onClick, 8)
            // The box aligns children top-start and passes true, whereas the label box in
            // FilterLambda passes center and false.
            val measurePolicy = BoxMeasurePolicies.measurePolicy(Alignment.Defaults.topStart, true)
            val keyHash = composer.l().hashCode()
            val localMap = composer.n()
            val materializedModifier = ComposedModifierKt.c(composer, clickableModifier)
            val factory = ComposeUiNode.Companion.b
            // Emits the layout node that hosts the content
            if (composer.j() == null) {
                CardViewDelegateImpl.invalidApplier()
            }
            composer.C()
            if (composer.f()) {
                composer.D(factory)
            } else {
                composer.o()
            }
            ComposeUpdater.set(composer, measurePolicy, ComposeUiNode.Companion.f)
            ComposeUpdater.set(composer, localMap, ComposeUiNode.Companion.e)
            val setKeyHash = ComposeUiNode.Companion.g
            // As in FilterLambda, the key hash is rewritten only when f() is true or x() differs
            // from keyHash.
            if (composer.f() || composer.x() != keyHash) {
                MultiHandler.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            ComposeUpdater.set(composer, materializedModifier, ComposeUiNode.Companion.d)
            // content is invoked with changed 0 after the node's properties are set and before r()
            // closes the node.
            content.invoke(composer, 0)
            composer.r()
        } else {
            composer.E()
        }
    }
}

/*
 * Wraps one target and, when invoked with no arguments, computes a value from it chosen by kind.
 * There are ten numbered cases plus a fallback. Results range from Unit and booleans to a
 * configured NavHost controller, a position and a tracking Screen. Kind 3 builds the controller
 * for a NavHostFragment: it registers navigators, wires saved-state restoration and sets a graph.
 * Kind 6 chooses between a stored value, an offset and the closest anchor, using a velocity and an
 * animation spec.
 */
package app.callbacks2

import serialization.PolymorphicSerialDescriptor
import listitems.ListItemState
import arguments.ArgumentsBuilder
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.gestures.ScrollableNode
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.navigation.fragment.NavHostFragment
import app.nav.api.GraphInflater
import app.nav.api.NavHost
import de.galronia.app.account.CheckAccountStatusFragment
import de.galronia.app.domain.dynamiccontent.model.DynamicPageInfo
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.dynamiccontent.fragment.DynamicContentFragment
import de.galronia.app.main.MainActivity
import de.galronia.app.resetpassword.ResetPasswordDialogFragment
import navargs.ResetPasswordArgs
import navfragment.DialogDestinationNavigator
import navfragment.GraphIdSaver
import navfragment.NavStateSaver
import state.MutableBooleanState
import state.VolumeController
import textlayout.PlayerState
import kotlin.math.abs

/**
 * target must have the type the chosen kind casts to, or invoke throws ClassCastException.
 */
class ProviderDispatch(
    val kind: Int,
    val target: Any?,
) : Function0<Any?> {
    /**
     * Any kind other than 0 to 9 calls MainActivity.provideValue on the target.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (target as ScrollableNode).F_3

        // Discards the target's own result and returns Unit.
        1 -> {
            (target as Function0<*>).invoke()
            Unit
        }

        2 -> {
            val host = target as TextLinkScope
            // If the PlayerState or its input is null, the right side is null. In that case the
            // result is true only when b is also null.
            host.b == (host.a.value as PlayerState?)?.input?.text
        }

        3 -> {
            val fragment = target as NavHostFragment
            // Throws before any controller exists if t0 returns null.
            val context = fragment.t0()
                ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
            val navController = NavHost(context)

            navController.setLifecycleOwner(fragment)
            navController.setViewModelStore(fragment.viewModelStore)
            // Both navigators are registered before saved state is restored and before any graph
            // is set below.
            navController.impl.navigators.addNavigator(
                DialogDestinationNavigator(fragment.requireContext(), fragment.childFragmentManager),
            )

            navController.impl.navigators.addNavigator(
                androidx.navigation.fragment.a_2(
                    fragment.requireContext(),
                    fragment.childFragmentManager,
                    if (fragment.R != 0 && fragment.R != View.NO_ID) {
                        fragment.R
                    } else {
                        com.ixbefen.chat.R.id.nav_host_view_id
                    },
                ),
            )

            // Any saved controller state under this key is restored first. NavStateSaver is
            // registered under the same key only after that read.
            fragment.o0.b.a("android-support-nav:fragment:navControllerState")?.let { savedNavState ->
                navController.restoreState(savedNavState)
            }
            fragment.o0.b.c("android-support-nav:fragment:navControllerState", NavStateSaver(navController))

            // A saved graph id overwrites w0 before graphId is read.
            fragment.o0.b.a("android-support-nav:fragment:graphId")?.let { savedGraphState ->
                fragment.w0 = savedGraphState.getInt("android-support-nav:fragment:graphId")
            }
            fragment.o0.b.c("android-support-nav:fragment:graphId", GraphIdSaver(fragment))
            val graphId = fragment.w0
            val startDestinationArgs: Bundle?

            if (graphId != 0) {
                startDestinationArgs = null
                navController.impl.setGraph(
                    (navController.graphInflater.value as GraphInflater).inflate(graphId),
                    startDestinationArgs,
                )
            } else {
                val args = fragment.y
                val startDestId = args?.getInt("android-support-nav:fragment:graphId") ?: 0
                startDestinationArgs = args?.getBundle("android-support-nav:fragment:startDestinationArgs")
                if (startDestId != 0) {
                    navController.impl.setGraph(
                        (navController.graphInflater.value as GraphInflater).inflate(startDestId),
                        startDestinationArgs,
                    )
                }
            }
            navController
        }

        4 -> {
            val descriptor = target as PolymorphicSerialDescriptor
            ListItemState.create(descriptor, descriptor.baseClass)
        }

        5 -> !(target as TextFieldSelectionManager).C

        6 -> {
            val host = target as androidx.compose.material.c_2
            val current = (host.j as MutableBooleanState).value
            // A non-null value in j wins. Failing that, a NaN from h returns f's value. Otherwise
            // the result is either offset or the closest anchor.
            if (current != null) {
                current
            } else {
                val targetValue = (host.h as VolumeController).floatValue()
                if (targetValue.isNaN()) {
                    (host.f as MutableBooleanState).value
                } else {
                    val offset = (host.f as MutableBooleanState).value
                    val animationSpec = host.a
                    val anchors = host.b()
                    val currentAnchor = anchors.positionOf(offset)
                    val velocity = (host.b.invoke() as Number).toFloat()

                    // If the offset already sits on the target or has no anchor position, it is
                    // returned unchanged.
                    if (currentAnchor == targetValue || currentAnchor.isNaN()) {
                        offset
                    } else if (currentAnchor < targetValue) {
                        // The !! throws when no anchor exists on that side. A velocity of zero or
                        // below takes the closest anchor directly, and the lower branch tests the
                        // same thing with -velocity.
                        val closest = anchors.closestAnchor(targetValue, true)!!
                        if (0.0f >= velocity) {
                            closest
                        } else {
                            val reach = abs(
                                abs(
                                    (animationSpec.invoke(abs(anchors.positionOf(closest) - currentAnchor)) as Number)
                                        .toFloat(),
                                ) + currentAnchor,
                            )
                            // Example: currentAnchor 0 and a spec result of 50 give a reach of 50.
                            // A targetValue of 80 then picks closest, while 30 keeps offset.
                            if (!(targetValue < reach)) closest else offset
                        }
                    } else {
                        val closest = anchors.closestAnchor(targetValue, false)!!
                        if (0.0f <= -velocity) {
                            closest
                        } else {
                            val reach = abs(
                                currentAnchor - abs(
                                    (animationSpec.invoke(abs(currentAnchor - anchors.positionOf(closest))) as Number)
                                        .toFloat(),
                                ),
                            )
                            // Example: currentAnchor 100 and a spec result of 40 give a reach of
                            // 60. A targetValue of 50 picks closest, while 70 keeps offset. A
                            // negative target is compared by its absolute value.
                            val keepClosest = if (targetValue < 0.0f) {
                                !(abs(targetValue) < reach)
                            } else {
                                !(targetValue > reach)
                            }
                            if (keepClosest) closest else offset
                        }
                    }
                }
            }
        }

        7 -> {
            // Every Default page maps to the same fixed campaign label.
            when (val value = (target as DynamicContentFragment).scrollState.value as DynamicPageInfo) {
                is DynamicPageInfo.Dashboard -> Screen.DashboardShop
                is DynamicPageInfo.Static -> Screen.StaticDynamicContent(value.title)
                is DynamicPageInfo.Default -> Screen.DynamicContentCampaign("not_needed_for_tracking")
            }
        }

        8 -> (target as CheckAccountStatusFragment).g1().finish()

        9 -> ArgumentsBuilder.build(((target as ResetPasswordDialogFragment).navArgs.value as ResetPasswordArgs).payload)

        else -> MainActivity.provideValue(target as MainActivity)
    }
}

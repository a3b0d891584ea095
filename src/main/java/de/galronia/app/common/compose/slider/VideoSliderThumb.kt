/*
 * Draws a slider thumb that is enlarged while interactions are in progress. A launched effect
 * collects the interaction source into a state list, and each recomposition picks the default or
 * expanded size depending on whether that list is empty. The outer Box receives the chosen size
 * and ThumbExpandedDimension. The inner Spacer takes the chosen size, the same interaction source
 * and the colors' a value.
 */
package de.galronia.app.common.compose.slider

import androidx.compose.foundation.g_2
import androidx.compose.foundation.interaction.b_2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import e0.M_2
import oq.c_2

/**
 * Both sizes are built from equal width and height arguments: 10 for the default size and 20 for
 * the expanded one.
 */
public val ThumbDefaultSize: Long = c_2.c(10f, 10f)
public val ThumbExpandedDimension: Float = 20f
public val ThumbExpandedSize: Long = c_2.c(ThumbExpandedDimension, ThumbExpandedDimension)

@Composable
public fun VideoSliderThumb(
    mutableInteractionSource: D.i_2,
    colors: M_2,
    modifier: Modifier = Modifier
) {
    // Interactions still in progress; the thumb is enlarged while any of them is active
    val interactions = remember { mutableStateListOf<D.h_2>() }
    // Keyed on the source, so passing a different source cancels this collection and restarts it
    // on the new one.
    LaunchedEffect(mutableInteractionSource) {
        mutableInteractionSource.c().collect { interaction ->
            when (interaction) {
                is b_2.b_3 -> interactions.add(interaction)
                is b_2.c_2 -> interactions.remove(interaction.a)
                is b_2.a_2 -> interactions.remove(interaction.a)
                is D.b_2 -> interactions.add(interaction)
                is D.c_2 -> interactions.remove(interaction.a)
                is D.a_2 -> interactions.remove(interaction.a)
            }
        }
    }
    // Reading the state list here makes the thumb recompose whenever entries are added or removed.
    val size = if (interactions.isEmpty()) ThumbDefaultSize else ThumbExpandedSize
    Box(
        modifier = s_2.l(modifier, s1.i_2.b(size), ThumbExpandedDimension),
        contentAlignment = v0.d_2.a_2.a
    ) {
        Spacer(
            modifier = androidx.compose.foundation.a_2.b(
                g_2.a(
                    s_2.l(
                        androidx.compose.foundation.layout.c_2.a.g(
                            z0.d_2.a(Modifier, N.f_2.a),
                            v0.d_2.a_2.e
                        ),
                        s1.i_2.b(size),
                        s1.i_2.a(size)
                    ),
                    mutableInteractionSource
                ),
                colors.a,
                androidx.compose.ui.graphics.f_2.a
            )
        )
    }
}

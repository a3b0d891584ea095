/*
 * Draws a loading placeholder screen made of grey shimmer bars and carousels. skeletonScreen
 * stacks six sections in a fixed order, separated by 32dp spacers. It applies the shimmer modifier
 * only once, on the outer column, using state from rememberShimmerState. Each section is a Column
 * of ShimmerBox bars with spacers between them, and five of the six end in a Carousel. The compact
 * flag is passed down unchanged to every section and to every carousel; a section may use it to
 * pick bar widths or heights.
 */
package feed.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.compose.Carousel
import app.di.definitions2.Spacer
import app.ui.compose3.ShimmerBox
import app.ui.effects.rememberShimmerState
import app.ui.effects.shimmer
import app.ui.theme.Palette

val spacing = 8f

@Composable
fun skeletonCard(compact: Boolean, modifier : Modifier= Modifier) {
    Column(modifier) {
        // The title bar takes 40% of the available width when compact and 60% otherwise.
        ShimmerBox(Modifier.fillMaxWidth(if (compact) .4f else .6f).align(Alignment.Start).height(28.dp))
        Spacer(Modifier.height(24.dp))
        Carousel(compact = compact, content = showCardFooterLambda)
    }
}

@Composable
fun skeletonListItem(compact: Boolean, modifier : Modifier= Modifier) {
    Column(modifier) {
        ShimmerBox(Modifier.align(Alignment.Start).fillMaxWidth(0.5f).height(24.dp))
        Spacer(Modifier.height(16.dp))
        // Unlike the other sections, this one gives the carousel an inline lambda, so each item is
        // a Card built with the same compact flag.
        Carousel(compact = compact) { Card(compact) }
    }
}

@Composable
fun skeletonTextBlock(compact: Boolean, modifier : Modifier= Modifier) {
    Column(modifier) {
        ShimmerBox(Modifier.height(24.dp).fillMaxWidth(0.8f))
        Spacer(Modifier.height(8.dp))
        ShimmerBox(Modifier.height(12.dp).fillMaxWidth(0.8f))
        Spacer(Modifier.height(24.dp))
        // The large block is taller in compact mode: 960dp against 433dp, while its width stays at
        // 95%.
        ShimmerBox(Modifier.height((if (compact) 960 else 433).dp).fillMaxWidth(0.95f))
    }
}

@Composable
fun skeletonAvatarRow(compact: Boolean, modifier: Modifier = Modifier) {
    Column(modifier) {
        // Both bars shrink in compact mode, from 90% and 70% of the width down to 60% and 40%.
        ShimmerBox(
            Modifier.height(24.dp).fillMaxWidth(if (compact) 0.6f else 0.9f)
                .align(Alignment.Start)
        )
        Spacer(Modifier.height(8.dp))
        ShimmerBox(
            Modifier.height(12.dp).fillMaxWidth(if (compact) 0.4f else 0.7f)
                .align(Alignment.Start)
        )
        Spacer(Modifier.height(24.dp))
        Carousel(compact = compact, content = linksLambda)
    }
}

@Composable
fun skeletonButtonRow(compact: Boolean, modifier: Modifier = Modifier) {
    Column( modifier) {
        ShimmerBox(Modifier.fillMaxWidth(if (compact) 0.4f else 0.6f).align(Alignment.Start).height(30.dp))
        Spacer(Modifier.height(16.dp))
        Carousel(compact = compact, content = showCardLambda)
    }
}

@Composable
fun skeletonScreen(compact: Boolean) {
    Column(
        Modifier.shimmer(rememberShimmerState(), true).fillMaxSize()
            .background(Palette.background, RectangleShape).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        skeletonTextBlock(compact)
        Spacer(Modifier.height(32.dp))
        skeletonListItem(compact)
        Spacer(Modifier.height(32.dp))
        skeletonAvatarRow(compact)
        Spacer(Modifier.height(32.dp))
        skeletonButtonRow(compact)
        Spacer(Modifier.height(32.dp))
        skeletonCard(compact)
        Spacer(Modifier.height(32.dp))
        skeletonHeader(compact)
    }
}

@Composable
fun skeletonHeader(compact: Boolean, modifier: Modifier = Modifier) {
    Column(modifier) {
        ShimmerBox(
            Modifier.align(Alignment.Start).fillMaxWidth(0.5f)
                .height(25.dp)
        )
        Spacer(Modifier.height(16.dp))
        ShimmerBox(
            Modifier.align(Alignment.Start).fillMaxWidth(0.7f)
                .height(25.dp)
        )
        Spacer(Modifier.height(16.dp))
        Carousel(compact = compact, content = streamerHeaderLambda)
    }
}

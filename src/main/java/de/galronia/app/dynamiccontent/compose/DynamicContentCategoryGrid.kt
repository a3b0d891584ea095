/*
 * Builds the parts of a category grid section: a title that reports when it is seen, an 8dp
 * divider, and a placeholder footer with a shimmer box above a categories row. The title keeps a
 * remembered flag that the visibility tracker sets. The handler turns that flag into an
 * OnCategoryGridIsVisible event, sent through onClick with the container's tracking key. The event
 * fires once when the flag turns true and again on each resume while it stays true.
 */
package de.galronia.app.dynamiccontent.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.categories.ui.CategoriesRow
import app.compose.layout.shimmerModifier
import de.galronia.app.categories.model.CategoriesUiConstants
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import visibility.trackVisibilityPercent

/**
 * Used only by the title: the category spacing constant at the start and end, with 24dp above and
 * 16dp below.
 */
private val gridContentPadding = PaddingValues(
    start = CategoriesUiConstants.SPACING_LARGE,
    top = 24.dp,
    end = CategoriesUiConstants.SPACING_LARGE,
    bottom = 16.dp,
)

@Composable
internal fun categoriesGridDivider(modifier: Modifier = Modifier) {
    // A full-width 8dp vertical gap with no content.
    Spacer(modifier.fillMaxWidth().height(8.dp))
}

/**
 * Calls [onVisible] when the grid is visible, both on first composition and on every resume.
 */
@Composable
private fun categoriesGridVisibilityHandler(
    onVisible: () -> Unit,
    visible: Boolean,
) {
    // ON_RESUME fires each time the screen returns to the foreground, so the event repeats per
    // resume, but only while the title is currently visible.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        if (visible) {
            onVisible()
        }
    }
    // The LaunchedEffect exists only while visible is true, so it runs once each time visible
    // switches from false to true. If visible drops back to false the effect leaves composition,
    // and the next switch to true fires again.
    if (visible) {
        LaunchedEffect(Unit) {
            onVisible()
        }
    }
}

@Composable
internal fun categoriesGridTitle(
    onClick: (DynamicContentUiEvent) -> Unit,
    content: DynamicContentElementUiState.CategoriesContainer.Complete,
    coordinates: LayoutCoordinates?,
    modifier: Modifier = Modifier,
) {
    // Starts false, so no event is sent before the tracker has measured the title.
    val isVisible = remember { mutableStateOf(false) }
    categoriesGridVisibilityHandler(
        onVisible = { onCategoriesVisible(onClick, content) },
        visible = isVisible.value,
    )
    Text(
        modifier = modifier.padding(gridContentPadding).trackVisibilityPercent(50, coordinates) {
            isVisible.value = it
        },
        text = content.uiModel.title,
        color = Color.Black,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
    )
}

/** The container seen: its categories' tracking key goes to the page. */
private fun onCategoriesVisible(onClick: (DynamicContentUiEvent) -> Unit, content: DynamicContentElementUiState.CategoriesContainer.Complete) =
    onClick(DynamicContentUiEvent.OnCategoryGridIsVisible(content.uiModel.categoryTrackingInfoKey))

/**
 * Takes no data. It shows a fixed 240x26dp shimmer box over a CategoriesRow, spaced 16dp apart and
 * centred horizontally.
 */
@Composable
internal fun categoriesGridFooter(modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            Modifier.padding(horizontal = CategoriesUiConstants.SPACING_LARGE)
                .size(240.dp, 26.dp)
                .shimmerModifier(),
        )
        CategoriesRow()
    }
}

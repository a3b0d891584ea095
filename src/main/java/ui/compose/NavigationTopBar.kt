/*
 * Draws a Material 3 top app bar inside a Surface that provides the shadow elevation. The public
 * composable resolves defaults: elevation from a dimension resource, container colours from the
 * app colour, and a down-arrow button. It then hands everything to a private composable that
 * builds the TopAppBar. previewContent becomes the bar's actions row, and a null titleStyle leaves
 * Text with its default style.
 */
package ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.theme.AppColors
import de.galronia.app.R

// Top bar on an elevated surface with a title, a navigation icon and an action slot.
@OptIn(ExperimentalMaterial3Api::class)
@JvmName("NavigationTopBar")
@Composable
fun NavigationTopBar(
    onNavigationIconClick: () -> Unit,
    titleText: String,
    modifier: Modifier = Modifier,
    titleStyle: TextStyle? = null,
    elevation: Dp = dimensionResource(R.dimen.app_bar_elevation),
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors().let { defaults ->
        // The first two colours use the app colour unless it is unspecified.
        defaults.copy(
            containerColor = if (AppColors.white != Color.Unspecified) AppColors.white else defaults.containerColor,
            scrolledContainerColor = if (AppColors.white != Color.Unspecified) AppColors.white else defaults.scrolledContainerColor,
        )
    },
    previewContent: @Composable RowScope.() -> Unit = ComposableLambdas.previewContent,
    navigationIcon: @Composable () -> Unit = {
        IconButton(onClick = onNavigationIconClick) {
            // The default button uses the earlier onNavigationIconClick parameter. A caller who
            // passes its own navigationIcon must wire the click itself, because
            // onNavigationIconClick is then unused.
            Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null)
        }
    },
) {
    // The caller's modifier and the elevation go on this Surface, not on the TopAppBar, so the
    // modifier sizes and places the whole elevated bar.
    Surface(
        modifier = modifier,
        shadowElevation = elevation,
    ) {
        NavigationTopBarContent(
            title = titleText,
            titleStyle = titleStyle,
            navigationIcon = navigationIcon,
            colors = colors,
            previewContent = previewContent,
        )
    }
}

/**
 * Has no defaults and no modifier, so every argument arrives already resolved by NavigationTopBar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun NavigationTopBarContent(
    title: String,
    titleStyle: TextStyle?,
    navigationIcon: @Composable () -> Unit,
    colors: TopAppBarColors,
    previewContent: @Composable RowScope.() -> Unit,
) {
    // Choosing between two Text calls, instead of passing a style, lets Text fall back to its own
    // default style when titleStyle is null.
    TopAppBar(
        title = { if (titleStyle != null) Text(title, style = titleStyle) else Text(title) },
        navigationIcon = navigationIcon,
        actions = previewContent,
        colors = colors,
    )
}

/*
 * Builds a navigation top bar with a title, a back icon and an optional skip action. The bar's own
 * navigation handler and the back icon both call onNavigationIconClick.
 */
package app.dynamiccontent.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.buttons.showIconButton
import ui.compose.NavigationTopBar

@Composable
fun renderBackIcon(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Delegates to showIconButton, passing only the click handler and the modifier.
    showIconButton(onClick = onClick, modifier = modifier)
}

@Composable
fun renderTopBar(
    titleText: String,
    onNavigationIconClick: () -> Unit,
    onSkipButtonPressed: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // remember is keyed on onNavigationIconClick, so the top bar's handler follows the current
    // onNavigationIconClick. The back icon below gets the current one.
    val navigationIconOnClick = remember(onNavigationIconClick) { { onNavigationIconClick() } }

    NavigationTopBar(
        navigationIconOnClick = navigationIconOnClick,
        titleText = titleText,
        modifier = modifier,
        actionContent = {
            if (onSkipButtonPressed != null) {
                ChromeTextButton(
                    onClick = onSkipButtonPressed,
                )
            }
        },
        navigationIcon = {
            renderBackIcon(onClick = onNavigationIconClick)
        },
    )
}

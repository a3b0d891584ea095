package ui.compose

import F.q0_2
import F2.a_2
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.A_2
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.theme.AppColors
import de.galronia.app.R
import e0.U_2
import e0.V_2

// Top bar on an elevated surface with a title, a navigation icon and an action slot.
@Composable
fun NavigationTopBar(
    onNavigationIconClick: () -> Unit,
    titleText: String,
    modifier: Modifier = Modifier,
    titleStyle: V_2? = null,
    elevation: Dp = a_2.o(R.dimen.app_bar_elevation),
    colors: U_2 = A_2.c().let { defaults ->
        // The first two colours use the app colour unless it is unspecified.
        U_2(
            if (AppColors.white != Color.Unspecified) AppColors.white else defaults.a,
            if (AppColors.white != Color.Unspecified) AppColors.white else defaults.b,
            defaults.c,
            defaults.d,
            defaults.e,
        )
    },
    previewContent: @Composable q0_2.() -> Unit = ComposableLambdas.previewContent,
    navigationIcon: @Composable () -> Unit = {
        IconButton(onClick = onNavigationIconClick) {
            // The button forwards clicks to onNavigationIconClick, so a custom navigationIcon has
            // to call that callback itself.
            Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null)
        }
    },
) {
    // The elevation becomes the surface shadow, so the whole bar casts it rather than only its
    // content.
    Surface(
        modifier = modifier,
        shadowElevation = elevation,
    ) {
        // Title, style, icon, colours and action slot pass through unchanged for the content
        // composable to lay out.
        NavigationTopBarContent(
            title = titleText,
            titleStyle = titleStyle,
            navigationIcon = navigationIcon,
            colors = colors,
            previewContent = previewContent,
        )
    }
}

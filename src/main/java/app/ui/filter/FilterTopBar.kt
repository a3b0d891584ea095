/*
 * Draws a filter screen top bar as a full-width white Box, at least 64 dp tall, with 16 dp of
 * horizontal padding. The navigation icon sits at the start through the box's CenterStart
 * alignment. The bold 20 sp title is centered, and any actions are composed last, so they draw
 * above the rest.
 */
package app.ui.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

object FilterTopBar {
    /**
     * Top bar with a navigation icon, a title and optional trailing content.
     */
    @JvmStatic
    @Composable
    fun showTopBar(
        navigationIcon: @Composable BoxScope.() -> Unit,
        title: String,
        modifier: Modifier = Modifier,
        actions: (@Composable BoxScope.() -> Unit)? = null,
    ) {
        // The caller's modifier is applied first. Padding comes after background, so the white
        // also fills the padded edges.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(AppColors.white)
                .padding(horizontal = 16.dp)
                .heightIn(min = 64.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            navigationIcon()

            Text(
                text = title,
                modifier = Modifier.align(Alignment.Center),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )

            // actions defaults to null, which draws nothing. When given, they run in the box scope
            // and take CenterStart placement unless they align themselves.
            actions?.let { it(this) }
        }
    }

}

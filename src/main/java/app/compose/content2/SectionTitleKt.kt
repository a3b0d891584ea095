/*
 * Draws a full-width section heading in the theme's primary color, using the titleMedium style at
 * medium weight. The vertical padding defaults to a dimension resource.
 */
@file:JvmName("SectionTitleKt")

package app.compose.content2

import de.galronia.app.R
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp

@Composable
fun sectionTitle(
    title: String,
    verticalPadding: Dp = dimensionResource(R.dimen.section_title_vertical_padding)
) {
    // The weight is applied through copy, so every other property of the theme's titleMedium style
    // is kept.
    val style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Medium)
    // The padding is applied before fillMaxWidth, so it adds space above and below the title
    // without narrowing it.
    Text(
        text = title,
        modifier = Modifier.padding(vertical = verticalPadding).fillMaxWidth(),
        color = MaterialTheme.colorScheme.primary,
        style = style
    )
}

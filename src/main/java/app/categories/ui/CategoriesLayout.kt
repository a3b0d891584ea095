/*
 * Builds a fixed grid of empty tile-height cards: a column of four rows, each row holding two
 * cards. CategoriesRow repeats WeightedRow four times, and WeightedRow repeats CategoryDivider
 * twice with weight 1f, so each pair splits its row's width evenly. No data flows in; only the
 * outer modifier is passed through.
 */
package app.categories.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.galronia.app.categories.model.CategoriesUiConstants

@Composable
fun CategoriesRow(modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.spacedBy(CategoriesUiConstants.SPACING_SMALL),
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // Four rows of two equally weighted tiles
        repeat(4) {
            // Short alias for the constants object, used for both the spacing and the padding of
            // each row.
            val design = CategoriesUiConstants
            WeightedRow(
                horizontalArrangement = Arrangement.spacedBy(design.SPACING_SMALL),
                modifier = Modifier.padding(design.SPACING_LARGE)
            )
        }
    }
}

@Composable
fun CategoryDivider(modifier: Modifier) {
    // The card has empty content, so only its shape, height and default card colour show; the Int
    // passed to RoundedCornerShape is a percentage of the card's size.
    Card(
        modifier = modifier
            .fillMaxWidth(1f)
            .height(CategoriesUiConstants.TILE_SIZE),
        shape = RoundedCornerShape(4)
    ) {}
}

@Composable
fun WeightedRow(
    horizontalArrangement: Arrangement.Horizontal,
    modifier: Modifier
) {
    Row(
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.Top,
        modifier = modifier.fillMaxWidth(1f)
    ) {
        repeat(2) {
            // Equal weights share the width left after spacing, so in a 300dp row with an 8dp gap
            // each card would get 146dp.
            CategoryDivider(Modifier.weight(1f))
        }
    }
}

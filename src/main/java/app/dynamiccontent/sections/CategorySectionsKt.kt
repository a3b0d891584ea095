/*
 * Renders a tappable tags row in two visual variants, plus a selector that picks one and can open
 * a feedback sheet. CategoryRowSet owns a Boolean state that it hands to the click handler it
 * builds. While that state is true, FeedbackDialog is composed after the row and gets a dismiss
 * handler built from the same state. Each row variant builds its click handler once with remember,
 * then stacks a full-width row over a divider. The variants differ in height, indentation, text
 * size and divider thickness.
 */
package app.dynamiccontent.sections

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import de.galronia.app.R

@Composable
fun CategoryRow(modifier: Modifier = Modifier, onClick: () -> Unit) {
    val fullWidth = Modifier.fillMaxWidth()
    val background = fullWidth.background(AppColors.white, RectangleShape)
    // remember has no keys, so the handler wraps the first onClick and keeps that instance across
    // recompositions; a later onClick passed by the caller is not picked up.
    val onClickAction = remember { FactoryDispatch(10, onClick) }
    val clickableModifier = background.clickable(onClick = onClickAction)
    Column(modifier = clickableModifier) {
        val heightModifier = Modifier.fillMaxWidth().heightIn(min = 56.dp)
        // SpaceBetween pushes the label to the start and the arrow to the end, and the 56 dp
        // minimum keeps the row that tall even for short text.
        val tagArrangement = Arrangement.SpaceBetween
        val tagAlignment = Alignment.CenterVertically
        Row(heightModifier, tagArrangement, tagAlignment) {
            Text(
                text = stringResource(R.string.category_tags),
                style = TextStyle(
                    color = AppColors.darkInk,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.i,
                    letterSpacing = 0.sp,
                    lineHeight = TextUnit.Unspecified
                )
            )
            Icon(
                painter = painterResource(R.drawable.ic_arrow_forward),
                contentDescription = null,
                modifier = Modifier,
            )
        }
        // The divider sits inside the clickable column, so taps on it count as taps on the row.
        Divider(
            thickness = 1.25.dp,
            color = AppColors.surfaceLightAlt
        )
    }

}

@Composable
fun CategoryRowSet(i: Int) {
    val state  = remember { mutableStateOf(false) }
    val onClick = remember { FactoryLambda(12, state) }
    val contentFlags = ContentFlags.all
    // A value of 0 shows the plain row and 1 or 2 the indented row; any other value draws no row,
    // but the dialog below still follows the state.
    when (i) {
        0 -> CategoryRow(onClick = onClick)
        1, 2 -> IndentedCategoryRow(onClick = onClick)
    }

    // The dialog is composed only while the state is true and leaves composition as soon as the
    // state turns false.
    if (state.value) {
        FeedbackDialog.showDialog(onDismiss = remember { StateValueLambda(2, state) })
    }
}

@Composable
fun IndentedCategoryRow(modifier: Modifier = Modifier, onClick: () -> Unit) {
    val fullWidth = Modifier.fillMaxWidth()
    val background = fullWidth.background(AppColors.white, RectangleShape)
    // As in CategoryRow, the keyless remember holds on to the first onClick for the life of this
    // composition.
    val onClickAction = remember { TaggedAction(1, onClick) }
    val clickableModifier = background.clickable(onClick = onClickAction)
    Column(modifier = clickableModifier) {
        val heightModifier = Modifier.fillMaxWidth().heightIn(min = 68.dp)
        val tagAlignment = Alignment.CenterVertically
        Row(modifier = heightModifier, verticalAlignment = tagAlignment) {
            // This 35 dp leading spacer indents the label. With no SpaceBetween here, the arrow
            // sits 12 dp after the text rather than at the row's end.
            Spacer(Modifier.width(35.dp))
            Text(
                text = stringResource(R.string.category_tags),
                style = TextStyle(
                    color = AppColors.darkInk,
                    fontSize = 21.sp,
                    fontWeight = FontWeight.B,
                    letterSpacing = 0.sp,
                    lineHeight = TextUnit.Unspecified
                )
            )
            Spacer(Modifier.width(12.dp))
            Icon(
                painter = painterResource(R.drawable.ic_arrow_forward),
                contentDescription = null,
                modifier = Modifier,
            )
        }
        Divider(
            thickness = 2.dp,
            color = AppColors.surfaceLightAlt
        )
    }

}

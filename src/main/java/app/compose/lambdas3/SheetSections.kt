/*
 * Assembles the live-stream bottom sheet. LiveStreamBottomSheet opens a transparent
 * ModalBottomSheet whose body is SheetLambda kind 0. That stacks SheetSectionsPreview above
 * LiveStreamButtonSection and forwards the button click. The caller's SheetState controls the
 * sheet's visibility, and onDismiss handles dismissal.
 */
package app.compose.lambdas3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.compose.content2.HseTextButton

@Composable
fun SheetSectionsPreview() {
    // The column takes half of the available height and pushes its children to the bottom, so the
    // title sits 8dp below the placeholder row, right above the next item in the parent.
    Column(
        modifier = Modifier
            .fillMaxHeight(fraction = 0.5f),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        placeholderRow()
        Spacer(
            modifier = Modifier
                .height(8.dp)
        )
        SheetTitle()
    }
}

@Composable
fun LiveStreamButtonSection(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The gradient comes before the padding, so it also fills the 32dp top and 64dp bottom insets.
    // spacedBy(16.dp) sets the gap between the heading and the button.
    Column(
        modifier = modifier
            .background(Brush.verticalGradient(listOf(Color.Gray, Color.DarkGray)))
            .padding(top = 32.dp, bottom = 64.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(2132018328),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            fontSize = 17.sp,
        )

        // The 88dp padding on each side keeps the button inset from the section's edges.
        HseTextButton(
            onClick = onClick,
            text = stringResource(2132018361),
            modifier = Modifier
                .padding(
                    horizontal = 88.dp,
                ),
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LiveStreamBottomSheet(
    sheetState: SheetState,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onToTheLiveStreamButtonClick: () -> Unit
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = sheetState,
        shape = BottomSheetDefaults.HiddenShape,
        containerColor = Color.Transparent,
        // No drag handle is shown
        dragHandle = null
    ) {
        SheetLambda(0, onToTheLiveStreamButtonClick).Content()
    }
}

@Composable
fun SheetTitle() {
    // The explicit 16sp fontSize overrides the size from bodySmall, while the letter spacing and
    // weight come from the copied style.
    Text(
        text = stringResource(2132018482),
        fontSize = 16.sp,
        style = MaterialTheme.typography.bodySmall
            .copy(letterSpacing = 1.5.sp, fontWeight = FontWeight.Medium),
        color = Color.White
    )
}

/*
 * Builds a dialog-style card from a title, a body text and a dismiss action. A Column stacks a
 * header Row above the body text, and the Row pushes the title to the start and the dismiss
 * control to the end. The dismiss callback goes straight to ClickableIcon, sizes come from
 * dimension resources and colors from AppColors.
 */
@file:JvmName("AlertDialogKt")

package app.ui.compose3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.dimensionResource
import app.R
import app.theme.AppColors

@Composable
fun AlertDialog(
    title: String,
    content : String,
    onDismiss : () -> Unit,
    modifier: Modifier = Modifier
) {
    val marginDp = dimensionResource(id = R.dimen.standard_margin_size)
    // Modifier order matters here: the caller's modifier comes first, clip comes before background
    // so the fill takes the rounded outline, and padding follows background so the padded area is
    // filled too.
    Column(
        modifier =
        modifier
            .clip(
                RoundedCornerShape(
                    topStart = dimensionResource(id = R.dimen.standard_margin_size),
                    topEnd = marginDp
                )
            )
            .background(AppColors.dialogBackground)
            .padding(dimensionResource(id = R.dimen.standard_margin_size))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = title,
                color = AppColors.darkInk,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            ClickableIcon(onDismiss)
        }
        // The body text gets a standard gap above it and a small gap below, with no horizontal
        // inset beyond the column padding.
        Text(
            text = content,
            modifier =
            Modifier
                .padding(
                    start = 0.dp,
                    top = dimensionResource(id = R.dimen.standard_margin_size),
                    end = 0.dp,
                    bottom = dimensionResource(id = R.dimen.small_margin_size)
                )
            ,
            color = AppColors.mutedText,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/*
 * Shows a full-screen error state with a retry icon and message centred in the free space and a
 * fixed-size retry button below them. Clicking the button only calls the supplied callback; any
 * reloading is left to the caller.
 */
package app.creatorprofile.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import de.galronia.app.zenvivel.R

@Composable
fun RetryView(
    onRetryButtonClicked: () -> Unit,
    modifier: Modifier,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = AppColors.white,
        contentColor = AppColors.darkInk,
    ),
) {
    // background and padding are applied before fillMaxSize, so the white fill spans the whole
    // screen and the content sits 25 dp inside it.
    Column(
        modifier = modifier
            .background(AppColors.white)
            .padding(25.dp)
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This spacer and the one after the message both have weight 1, so they split the leftover
        // height equally. The icon and message end up vertically centred between the top edge and
        // the button, which stays at the bottom.
        Spacer(modifier = Modifier.weight(1f))
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_retry),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
            )
            Text(
                modifier = Modifier.padding(16.dp),
                text = stringResource(R.string.creator_profile_retry_title),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 20.3.sp,
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = AppColors.darkInk,
                ),
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        // A fixed 252 by 40 dp size with RectangleShape and a 2 dp light border gives a
        // square-cornered outlined button instead of the default rounded filled one.
        Button(
            modifier = Modifier.size(252.dp, 40.dp),
            onClick = onRetryButtonClicked,
            colors = colors,
            border = BorderStroke(width = 2.dp, color = AppColors.surfaceLight),
            shape = RectangleShape,
        ) {
            // The explicit darkInk color overrides the contentColor from colors, so a caller
            // passing other colors changes only the container, not the label text.
            Text(text = stringResource(R.string.creator_profile_retry_button), color = AppColors.darkInk)
        }
    }
}

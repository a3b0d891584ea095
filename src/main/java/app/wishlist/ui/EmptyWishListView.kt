/*
 * Draws the full-screen placeholder for a wish list with no items: a heart outline icon, a bold
 * centered headline and a text button, stacked in the middle of a white background. The caller
 * supplies only the button's click handler and an optional modifier, so the view holds no state of
 * its own.
 */
package app.wishlist.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.compose.content2.HseTextButton
import app.ui.compose3.condensedFontFamily
import de.galronia.app.R

/**
 * The caller's modifier comes before fillMaxSize and the background, so a padding or size limit
 * passed in also shrinks the white area.
 */
@Composable
internal fun EmptyWishList(
    modifier: Modifier = Modifier,
    onActionButtonClick: () -> Unit,
) {
    // Centering on both axes keeps the three children together as one block in the middle, however
    // much height is available.
    Column(
        modifier = modifier.fillMaxSize().background(color = colorResource(id = R.color.hseWhite)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_heart_stroke),
            contentDescription = "",
            tint = colorResource(id = R.color.hseBlack),
        )
        // Both spacers use the same dimension resource, so the gaps above and below the headline
        // stay equal.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.dimens_20)))
        // The horizontal padding keeps long translated text off the screen edges, and
        // TextAlign.Center keeps wrapped lines centered.
        Text(
            text = stringResource(id = R.string.txt_your_wishlist_is_empty_at_the_moment),
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.dimens_24),
                ),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = colorResource(id = R.color.hseBlack),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = condensedFontFamily(),
            ),
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.dimens_20)))

        // The caller's handler is passed straight through, so the button emits no wish list event
        // of its own.
        HseTextButton(
            onClick = onActionButtonClick,
            text = stringResource(id = R.string.txt_continue_shopping),
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.dimens_24),
                ),
        )
    }
}

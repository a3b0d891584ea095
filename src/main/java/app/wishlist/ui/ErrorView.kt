/*
 * Renders the wish list's error state as a centered column of icon, headline and retry button on
 * the error background color. Unlike the empty view, the icon and title come from the caller as
 * resource ids. The button reports through the shared event callback with
 * WishListUiEvent.ErrorRetryButtonClick rather than a plain click lambda, so the screen's event
 * handler decides how to retry.
 */
package app.wishlist.ui

import androidx.annotation.DrawableRes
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
import de.galronia.app.wishlist.model.WishListUiEvent

/**
 * titleResId must name a string resource and iconResId a drawable; both are resolved here, during
 * composition, rather than when the state is built.
 */
@Composable
internal fun ErrorContent(
    titleResId: Int,
    @DrawableRes iconResId: Int,
    onUiEventBlock: (WishListUiEvent) -> Unit,
) {
    // With no modifier parameter, the error view always fills the whole space its parent gives it.
    Column(
        modifier = Modifier.fillMaxSize().background(color = colorResource(id = R.color.error_background)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = "",
            tint = colorResource(id = R.color.hseBlack),
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.dimens_20)))
        // The text style matches the empty view's headline, so switching between these states
        // keeps the layout steady.
        Text(
            text = stringResource(titleResId),
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.dimens_24)),
            textAlign = TextAlign.Center,
            style =
                TextStyle(
                    color = colorResource(id = R.color.hseBlack),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = condensedFontFamily(),
                ),
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.dimens_20)))

        // The fixed retry event is wrapped in a lambda because the button takes a no-argument
        // click handler while the callback expects an event.
        HseTextButton(
            onClick = {
                onUiEventBlock.invoke(WishListUiEvent.ErrorRetryButtonClick)
            },
            text = stringResource(id = R.string.txt_retry),
            modifier =
                Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.dimens_24)),
        )
    }
}

/*
 * Composable error block: a column showing the message as the label of an icon chip, with a retry
 * button below it. The chip always appears; the button appears only when a click callback is
 * given. Callers control the column's modifier, vertical arrangement and icon, while horizontal
 * centering is fixed.
 */
package app.ui.compose3

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Arrangement.Vertical
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.R.dimen
import app.R.drawable
import app.R.string
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.dimensionResource
import app.compose.content2.HseTextButton
import app.theme.AppSmallTextStyles

@Composable
fun ErrorBanner(
    errorMessage: String,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    verticalArrangement: Vertical = Arrangement.Center,
    @DrawableRes icon: Int = drawable.error_info,
) {

    Column(
        modifier = modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The message text becomes the chip's label, in caption style, beside the chosen icon at
        // the global_18dp size.
        IconChip(
            iconLabel = errorMessage,
            iconLabelStyle = AppSmallTextStyles.captionTextStyle,
            iconId = painterResource(icon),
            iconSize = dimensionResource(dimen.global_18dp),
        )

        // A null onClick leaves out the button entirely, giving a non-interactive banner. When the
        // button is present, it carries the retry label and global_8dp of top padding.
        onClick?.let { callback ->
            HseTextButton(
                onClick = callback,
                text = stringResource(string.btn_retry),
                modifier = Modifier.padding(top = dimensionResource(dimen.global_8dp)),
            )
        }
    }
}

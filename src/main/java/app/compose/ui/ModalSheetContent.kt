/*
 * Emits the sheet body as three children, a header row, a question text and a continue button,
 * straight into the caller's layout, which stacks them inside ModalBottomSheet's column.
 */
package app.compose.ui

import de.galronia.app.R
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import buttons.PrimaryButton

@Composable
fun ModalSheetContent(
    message: String?,
    onCancelClicked: () -> Unit,
    onContinueClicked: () -> Unit,
) {
    // The header's close icon is wired to onCancelClicked.
    BottomSheetActions(onCancelClicked, Modifier.padding(horizontal = 16.dp).padding(top = 16.dp))
    // A null message is formatted into the question as an empty string rather than the text null.
    Text(
        text = stringResource(R.string.streamer_notifications_question, message ?: ""),
        modifier = Modifier
            .padding(top = dimensionResource(R.dimen.player_channel_logo_height), bottom = dimensionResource(R.dimen.shop_wishlist_text_end_padding))
            .padding(horizontal = 16.dp),
        fontSize = 16.sp,
    )
    // In this body, the button is the only trigger for onContinueClicked.
    PrimaryButton(
        onContinueClicked,
        stringResource(R.string.streamer_notifications_continue),
        Modifier
            .padding(top = dimensionResource(R.dimen.shop_wishlist_item_padding), bottom = 16.dp)
            .padding(horizontal = 16.dp),
    )
}

/*
 * Draws a centred error screen from an UnrecoverableErrorUiModel: an error icon, a spacer, then
 * the model's annotated text. Tapping inside the span that carries an ERROR_PHONE annotation opens
 * the phone dialer with that number. The annotation tag must match the tag that
 * UnrecoverableErrorMapper attaches, or taps do nothing.
 */
package app.error.mapper

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.galronia.app.R
import de.galronia.app.common.compose.error.model.UnrecoverableErrorUiModel
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.Alignment

public object ErrorComposables {

    @JvmStatic
    @Composable
    public fun ErrorContent(uiModel: UnrecoverableErrorUiModel, modifier: Modifier) {
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // contentDescription is null, so accessibility services treat the icon as decorative
            // and skip it.
            Image(
                    painter = painterResource(R.drawable.ic_general_error),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                )
            Spacer(modifier = Modifier.height(10.dp))

            val context = LocalContext.current
            // The handler is keyed on uiModel and context, so it is rebuilt only when either
            // changes, not on every recomposition.
            val linkHandler = remember(uiModel, context) {
                // (DaoActionHandler case 8, an R8-merged lambda that stays out) the tapped phone number is called
                { offset: Int ->
                    uiModel.text.getStringAnnotations("ERROR_PHONE", offset, offset).firstOrNull()?.let { phone ->
                        runCatching { context.startActivity(android.content.Intent(android.content.Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + phone.item))) }
                            .onFailure { logging.Logger.e(it, "Couldn't start a call!") }
                    }
                    // ClickableText's onClick expects a function returning Unit, so the lambda
                    // ends with an explicit Unit.
                    Unit
                }
            }

            ClickableText(
                text = uiModel.text,
                modifier = Modifier.padding(horizontal = 40.dp, vertical = 10.dp).align(Alignment.CenterHorizontally),
                style = TextStyle(
                    fontSize = 16.sp,
                    lineHeight = 20.sp,
                    letterSpacing = (-0.38).sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                ),
                onClick = linkHandler
            )
        }
    }
}

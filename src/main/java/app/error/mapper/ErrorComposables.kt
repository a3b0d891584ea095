package app.error.mapper

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.p_2
import androidx.compose.foundation.layout.s_2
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
import app.di.definitions2.DaoActionHandler
import de.galronia.app.R
import de.galronia.app.common.compose.error.model.UnrecoverableErrorUiModel
import androidx.compose.ui.text.font.FontWeight
import v0.d_2

public object ErrorComposables {

    @JvmStatic
    @Composable
    public fun ErrorContent(uiModel: UnrecoverableErrorUiModel, modifier: Modifier) {
        Column(
            modifier = modifier,
            horizontalAlignment = d_2.a_2.m,
            verticalArrangement = a_2.e,
        ) {
            // A null contentDescription makes accessibility services treat the image as
            // decorative.
            Image(
                    painter = painterResource(R.drawable.ic_general_error),
                    contentDescription = null,
                    modifier = Modifier.align(d_2.a_2.n),
                )
            Spacer(modifier = s_2.k(Modifier, 10.dp))

            val context = LocalContext.current
            // Keying on uiModel and context rebuilds the handler only when one of them changes.
            // Other recompositions reuse the same onClick instance.
            val linkHandler = remember(uiModel, context) {
                DaoActionHandler(8, uiModel, context)
            }

            // ClickableText passes the tapped character offset to onClick. The handler must map
            // that offset to any annotation itself.
            ClickableText(
                text = uiModel.text,
                modifier = p_2.g(Modifier, 40.dp, 10.dp).align(d_2.a_2.n),
                style = TextStyle(
                    fontSize = 16.sp,
                    lineHeight = 20.sp,
                    letterSpacing = (-0.38).sp,
                    fontWeight = FontWeight.y,
                    textAlign = TextAlign.Center
                ),
                onClick = linkHandler
            )
        }
    }
}

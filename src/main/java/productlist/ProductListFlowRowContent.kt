package productlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import de.galronia.app.R
import de.galronia.app.zenvivel.player.productlist.compose.CodeCopyButton
import de.galronia.app.zenvivel.player.productlist.compose.MessageText
import text.AnnotatedText

/**
 * Opt-in is required because FlowRowScope belongs to the experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
internal class ProductListFlowRowContent(
    private val product: AnnotatedText,
    private val modifier: Modifier,
    private val onClick: (String?) -> Unit,
    private val title: String
) {
    /**
     * Takes the FlowRowScope so each child can use its align modifier for vertical centring.
     */
    @Composable
    fun invoke(scope: FlowRowScope) {
        with(scope) {
            MessageText(
                annotatedText = product,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 8.dp)
            )

            Text(
                text = stringResource(id = R.string.streaming_product_list_description),
                modifier = modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 14.dp)
                    .clickable { onClick(null) }
                    .wrapContentWidth(),
                color = AppColors.mutedText,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                textDecoration = TextDecoration.Underline
            )

            CodeCopyButton(
                title = title,
                onClickCopy = { onClick(title) },
                modifier = null
            )
        }
    }
}

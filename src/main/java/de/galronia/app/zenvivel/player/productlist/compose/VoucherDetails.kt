/*
 * Draws the voucher strip that sits above the stream's product list. VoucherDetails is the entry
 * point: it shows the strip only for the WithVoucher state. The strip is a VoucherSection with a
 * Lottie animation on the left and VoucherContent on the right. VoucherContent stacks the message
 * above a row holding the code button and the details link. Each user action reaches the caller
 * only through the onStreamShowPlayerUiEvent callback.
 */
package de.galronia.app.zenvivel.player.productlist.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import de.galronia.app.zenvivel.R
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent
import de.galronia.app.zenvivel.player.model.StreamingShowProductItemsUiState
import de.galronia.app.zenvivel.player.model.StreamingShowProductItemsUiState.Complete.WithVoucher
import app.theme.AppColors
import com.airbnb.lottie.compose.LottieCompositionSpec as Spec

@Composable
fun LoadingAnimation(
    modifier: Modifier = Modifier
) {
    // The composition loads asynchronously and is null until ready, so nothing is drawn at first
    // while the 64 by 120 dp size is still reserved.
    val composition by rememberLottieComposition(
        Spec.RawRes(R.raw.loading)
    )
    val progress by animateLottieCompositionAsState(composition)

    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier
            .wrapContentSize()
            .width(64.dp)
            .height(120.dp)
    )
}

@Composable
fun VoucherDetails(
    streamingShowProductItemsUiState: StreamingShowProductItemsUiState,
    onStreamShowPlayerUiEvent: (StreamShowPlayerUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    when (streamingShowProductItemsUiState) {

        is WithVoucher -> {
            VoucherSection(
                modifier = modifier,
                leadingContent = { LoadingAnimation() }
            ) {
                VoucherContent(streamingShowProductItemsUiState, onStreamShowPlayerUiEvent)
            }
            // The Unit key keeps the effect from rerunning when a new WithVoucher instance
            // arrives, but it fires again if the state leaves WithVoucher and later returns,
            // because this branch then re-enters composition.
            LaunchedEffect(Unit) {
                // Report once that the voucher drawer was shown
                onStreamShowPlayerUiEvent(
                    StreamShowPlayerUiEvent.Voucher.Drawer.Viewed
                )
            }

        }
        else -> {
        // no voucher section
        }
    }

}

@Composable
fun ActionButtons(
    codeButton: @Composable () -> Unit,
    detailsButton: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier
) {
    // SpaceBetween pins the code button to the start and the details link to the far end.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        codeButton()
        detailsButton()
    }
}

@Composable
fun VoucherSection(
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppColors.highlightYellow,
    contentColor: Color = AppColors.badgeOrange,
    leadingContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    // Order matters: the outer 8 dp padding sits outside the rounded shape, clip comes before
    // background so the fill gets rounded corners, and the final end padding keeps the content 12
    // dp from the right border while the leading content touches the left edge.
    Row(
        modifier = modifier
            .padding(8.dp)
            .wrapContentSize()
            .clip(RoundedCornerShape(6.dp))
            .border(1.dp, contentColor, RoundedCornerShape(6.dp))
            .background(backgroundColor)
            .padding(end = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        leadingContent()
        Column {
            content()
        }
    }
}

@Composable
fun CodeCopyButton(
    code: String,
    onCopyCodeClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {

    // The code is only uppercased for display, and Locale.ROOT keeps the result the same in every
    // device language. The click handler still passes the code unchanged, so a code of "abc10"
    // shows as "ABC10" but is copied as "abc10".
    val displayedCode = code.uppercase(java.util.Locale.ROOT)
    Row(
        modifier = modifier
            .widthIn(max = 200.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(AppColors.pageBackground)
            .clickable {
                onCopyCodeClick(code)
            }
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // weight(1f, fill = false) lets the text shrink inside the 200 dp cap so a long code is
        // ellipsized, and the copy icon stays visible.
        Text(
            text = displayedCode,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.weight(1f, fill = false)
        )
        // This 2 dp spacer adds to the 2 dp from spacedBy, which leaves about 6 dp between the
        // text and the icon.
        Spacer(modifier = Modifier.width(2.dp))
        Icon(
            painter = painterResource(
                id = R.drawable.baseline_content_copy_24
            ),
            contentDescription = null,
            modifier = Modifier.size(24.dp)

        )
    }
}

@Composable
fun RowScope.DetailsButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Text(
        text = stringResource(R.string.details),
        fontSize = 17.sp,
        fontWeight = FontWeight.Medium,
        color = AppColors.priceRed,
        modifier = modifier.clickable(onClick = onClick)
            .wrapContentSize()
            .align(Alignment.Bottom)
    )
}

@Composable
fun MessageText(
    message: AnnotatedString,
    modifier: Modifier = Modifier
) {
    // Text beyond three lines is cut off without an ellipsis, because no overflow is set.
    Text(
        text = message,
        fontSize = 15.sp,
        lineHeight = 17.sp,
        maxLines = 3,
        modifier = modifier
    )
}

/**
 * The drawer voucher's message, its code (a tap copies it) and the details link that opens the
 * legal text, built from the pieces above (used by VoucherDetails).
 */
@Composable
fun VoucherContent(
    voucherState: WithVoucher,
    onStreamShowPlayerUiEvent: (StreamShowPlayerUiEvent) -> Unit
) {
    // The clipboard must be read here in composition, since the click lambda below runs outside
    // composition and cannot read a CompositionLocal.
    val clipboard = LocalClipboardManager.current
    val voucher = voucherState.productListVoucherUiModel
    MessageText(voucher.voucherMessage)
    ActionButtons(
        codeButton = {
            CodeCopyButton(voucher.voucherCode, onCopyCodeClick = {
                clipboard.setText(AnnotatedString(it))
                onStreamShowPlayerUiEvent(StreamShowPlayerUiEvent.Voucher.Drawer.CodeCopied)
            })
        },
        detailsButton = { DetailsButton(onClick = { onStreamShowPlayerUiEvent(StreamShowPlayerUiEvent.Voucher.LegalBottomSheet.Open) }) }
    )
}

/*
 * Draws a voucher chat message in Compose and reports what the user does with it as
 * ChatVoucherUiEvent values. VoucherMessage is the entry point. It wraps everything in
 * GradientBox, whose default leading icon is the looping LoadingAnimation, and puts the tappable
 * message text on top. Below the text, MessageContent pairs an ActionButton showing the voucher
 * code with a DetailsButton. Every tap goes through the one onVoucherUiEvent callback, which also
 * gets a Displayed event when the message first composes.
 */
package com.ixbefen.chat.corelib.ui.box.composable.message

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.ixbefen.chat.corelib.R
import com.ixbefen.chat.corelib.ui.box.model.ChatMessageUiModel
import modifiers.gradientBackground
import theme.ChatColors
import theme.ChatDimens
import theme.chatDimens

/**
 * Lays out one full-width row with header at the start and content pushed to the end by
 * SpaceBetween. The content lambda gets RowScope, so a RowScope helper such as DetailsButton can
 * use align inside it.
 */
@Composable
fun MessageContent(
    header: @Composable () -> Unit,
    content: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        header()
        content()
    }
}


@Composable
fun VoucherMessage(
    chatMessageUiModel: ChatMessageUiModel.Voucher,
    onVoucherUiEvent: (ChatVoucherUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // No icon is passed here, so GradientBox shows LoadingAnimation to the left of the text
    // column.
    GradientBox(
        modifier = modifier,
    ) {
        // The voucher's text above; its code (copied on a tap) and the details button below.
        ClickableAnnotatedText(
            text = chatMessageUiModel.message,
            onClick = { onVoucherUiEvent(ChatVoucherUiEvent.MessageClick(chatMessageUiModel)) },
        )
        // ActionButton passes back its own text argument, not the uppercased label. A code stored
        // as "ab12" is shown as "AB12", but CopyCodeClick still carries "ab12".
        MessageContent(
            header = { ActionButton(chatMessageUiModel.code.value, { onVoucherUiEvent(ChatVoucherUiEvent.CopyCodeClick(it)) }) },
            content = {
                DetailsButton(
                    onDetailsClick = { onVoucherUiEvent(ChatVoucherUiEvent.DetailsClick(chatMessageUiModel)) },
                )
            },
        )
    }

    // Runs once when the voucher message enters the composition
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so a new chatMessageUiModel arriving at the same place in
        // the composition does not send Displayed again.
        onVoucherUiEvent(ChatVoucherUiEvent.Displayed(chatMessageUiModel))
    }
}

@Composable
fun GradientBox(
    modifier: Modifier,
    start: Color = ChatColors.gradientStart,
    end: Color = ChatColors.gradientEnd,
    icon: @Composable () -> Unit = { LoadingAnimation() },
    content: @Composable () -> Unit
) {
    // The gradient modifier comes before padding, so the gradient also covers the horizontal
    // padding.
    Row(
        modifier = modifier
            .wrapContentSize()
            .gradientBackground(start, end)
            .padding(horizontal = chatDimens().spacingMedium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()
        Column {
            content()
        }
    }

}

@Composable
fun RowScope.DetailsButton(
    onDetailsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // align(Alignment.Bottom) overrides the parent row's CenterVertically for this text only, so
    // it sits on the row's bottom edge.
    Text(
        text = stringResource(R.string.chatbox_message_voucher_button_details),
        modifier = modifier
            .clickable(onClick = onDetailsClick)
            .wrapContentSize()
            .align(Alignment.Bottom),
        color = ChatColors.detailsText,
        fontSize = ChatDimens.Default.detailsTextSize,
        fontWeight = FontWeight.Normal
    )
}

@Composable
fun ActionButton(
    text: String,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val dimens = chatDimens()
    // Modifier order matters here. clip comes before background and clickable, so the rectangular
    // fill and the ripple both get rounded corners. padding comes after clickable, so the padded
    // area also responds to taps.
    Row(
        modifier = modifier
            .widthIn(max = 200.dp)
            .clip(RoundedCornerShape(dimens.spacingSmall))
            .background(ChatColors.actionButtonBackground, RectangleShape)
            .clickable(onClick = { onClick(text) })
            .padding(horizontal = dimens.spacingMedium, vertical = dimens.spacingSmall),
        horizontalArrangement = Arrangement.spacedBy(dimens.spacingExtraSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text whatever width the icon leaves inside the 200dp cap. A long
        // code is then cut to one line with an ellipsis instead of pushing the arrow out.
        Text(
            text = text.uppercase(),
            modifier = Modifier.weight(1f),
            fontSize = dimens.actionTextSize,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // spacedBy also adds a gap on each side of this Spacer, so the text and the icon end up
        // three spacingExtraSmall apart.
        Spacer(Modifier.width(dimens.spacingExtraSmall))

        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(dimens.iconSize),
        )
    }
}

@Composable
fun LoadingAnimation(
    modifier: Modifier = Modifier
) {
    // The composition is null until the raw resource has loaded, and nothing is drawn until then.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading_dots))
    // Int.MAX_VALUE iterations make the animation loop for as long as it stays composed. Reading
    // .value here makes this function recompose on each frame.
    val progress = animateLottieCompositionAsState(composition, iterations = Int.MAX_VALUE).value
    val dimens = chatDimens()

    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier
            .width(dimens.animationWidth)
            .height(dimens.animationHeight),
    )
}

@Composable
fun ClickableAnnotatedText(
    text: AnnotatedString,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val dimens = chatDimens()
    // The whole text is one click target. Only the first three lines are shown, and the default
    // overflow clips the rest.
    Text(
        text = text,
        modifier = modifier.clickable(onClick = onClick),
        fontSize = dimens.textSize,
        lineHeight = dimens.lineHeight,
        maxLines = 3,
    )
}

/*
 * Lays out the body of a promotion bar's bottom sheet: a scrollable block with the legal texts and
 * a tap-to-reveal voucher code, followed by two full-width buttons. When the content first enters
 * composition, the screen is told that the sheet was shown. Every user action goes out through
 * onDynamicContentUiEvent. Only the secondary button also calls onDismiss, after sending its
 * event.
 */
package de.galronia.app.dynamiccontent.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import buttons.PrimaryButton
import buttons.SecondaryButton
import de.galronia.app.R
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel
import app.theme.AppColors

@Composable
internal fun PromotionBarContent(
    onDynamicContentUiEvent: ((DynamicContentUiEvent) -> Unit),
    promotionBar: DynamicContentUiModel.PromotionBar,
    onDismiss: () -> Unit
) {

    // Keyed on Unit, so the shown notification fires once each time this content enters
    // composition, not on recompositions.
    LaunchedEffect(Unit) {
        notifyPromotionBarBottomSheetShown(onDynamicContentUiEvent)
    }

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {

        // A weight with fill = false lets this block shrink to its content but never take more
        // than the height left by the spacers and buttons. Long legal text therefore scrolls
        // inside it while the buttons stay visible.
        Column(
            modifier = Modifier
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState())
        ) {

            // The voucher's legal text (its conditions).
            Text(text = promotionBar.germanLegalText, modifier = Modifier.padding(8.dp))
            // The global legal text (HTML), from app/compose/lambda/DebugComposeSwitchLambda's promotion bar branch.
            Text(AnnotatedString.fromHtml(promotionBar.globalGermanLegalText), Modifier.padding(8.dp), AppColors.mutedText, fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 21.sp)

            // Starts collapsed and is remembered only while this content stays in composition, so
            // reopening the sheet hides the code again.
            var isCouponExpand by remember { mutableStateOf(false) }

            Divider(
                modifier = Modifier.padding(8.dp),
                thickness = 1.dp,
                color = AppColors.divider
            )
            // The whole row is the toggle. Because padding comes after clickable, the padded area
            // is part of the touch target.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { isCouponExpand = !isCouponExpand }
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_coupons),
                    contentDescription = null,
                    tint = Color.Black
                )
                Text(
                    text = stringResource(R.string.promotion_bar_coupon_code_hint_label),
                    modifier = Modifier.padding(start = 6.dp),
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 24.sp
                )
                // Takes the row's leftover width, which pushes the chevron to the far end.
                Spacer(modifier = Modifier.weight(1f))
                // The chevron follows the toggle: expand-less while the code is shown, expand-more
                // while it is hidden.
                Icon(
                    painter = painterResource(if (isCouponExpand) R.drawable.ic_expand_less else R.drawable.ic_expand_more),
                    contentDescription = null,
                    tint = Color.Black
                )
            }

            // The voucher code is composed, with an enter and exit animation, only while the row
            // is expanded.
            androidx.compose.animation.AnimatedVisibility(visible = isCouponExpand) {
                Text(text = promotionBar.voucherCode)
            }
        }

        // A fixed gap between the scroll block and the buttons; it counts against the height the
        // weighted block may take.
        Spacer(modifier = Modifier.height(16.dp))

        // Only reports the click (the page copies the code). Unlike the secondary button, it does not dismiss the bar here.
        PrimaryButton(
            {
                onDynamicContentUiEvent(DynamicContentUiEvent.PromotionBar.OnCopyCodeClick(promotionBar.voucherCode))
            },
            stringResource(R.string.promotion_bar_primary_button_label),
            Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(8.dp))

        SecondaryButton(
            {
                // The event is sent before onDismiss, so the title and destination go out even
                // though the sheet closes right after.
                onDynamicContentUiEvent(DynamicContentUiEvent.PromotionBar.OnNavigateToTargetClick(promotionBar.title, promotionBar.destination))
                onDismiss()
            },
            stringResource(R.string.promotion_bar_secondary_button_label),
            Modifier.fillMaxWidth()
        )
    }
}

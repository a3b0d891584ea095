/*
 * Renders a promotion bar element according to its state: nothing, a 1 dp placeholder, or a
 * tappable title row. Tapping the row reports the click and then opens the PromotionBar. Whether
 * the PromotionBar is open is kept in saveable local state, which the row's click sets and the
 * PromotionBar's onClosed callback clears.
 */
package app.dynamiccontent.compose

import de.galronia.app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import theme.Primary
import theme.White

@Composable
fun PromotionBarContent(
    elementUiState: DynamicContentElementUiState.PromotionBar,
    onDynamicContentUiEvent: (DynamicContentUiEvent) -> Unit,
    modifier: Modifier
) {
    // Initial takes up 1 dp rather than nothing, while Invalid emits no layout at all; only Valid
    // receives the caller's modifier.
    when (elementUiState) {
        is DynamicContentElementUiState.PromotionBar.Initial ->
            Spacer(modifier = Modifier.height(1.dp))
        is DynamicContentElementUiState.PromotionBar.Invalid -> Unit
        is DynamicContentElementUiState.PromotionBar.Valid ->
            ValidPromotionBarContent(
                elementUiState,
                onDynamicContentUiEvent,
                modifier
            )
    }
}

@Composable
fun ValidPromotionBarContent(
    valid: DynamicContentElementUiState.PromotionBar.Valid,
    onDynamicContentUiEvent: (DynamicContentUiEvent) -> Unit,
    modifier: Modifier
) {
    // Starts closed, and because it is saveable it keeps its open or closed value across activity
    // recreation.
    var visible by rememberSaveable { mutableStateOf(false) }
    val uiModel = valid.uiModel
    // This is emitted before the Row into the caller's layout, and the caller's modifier is not
    // applied to it.
    if (visible) {
        PromotionBar(
            uiModel = uiModel,
            onClosed = { visible = false },
            onDynamicContentUiEvent = onDynamicContentUiEvent
        )
    }
    // Modifier order matters here: the outer 16 dp vertical padding lies outside both the click
    // area and the Primary background, while the inner padding lies inside both.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
            .clickable {
                // The click is reported with the title before the PromotionBar opens; tapping
                // again while it is already open sends the event again.
                onDynamicContentUiEvent(DynamicContentUiEvent.PromotionBar.OnPromotionBarClicked(uiModel.title))
                visible = true
            }
            .background(Primary)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both icons are decorative, with null descriptions, so the title text carries the meaning
        // for accessibility.
        Icon(
            painter = painterResource(R.drawable.ic_coupons),
            contentDescription = null,
            tint = White
        )
        Text(
            text = uiModel.title,
            color = White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 21.sp
        )
        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            tint = White
        )
    }
}

package decoration

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A voucher's rounded, bordered background (used by ProductVoucherView). */
fun Modifier.voucherDecoration(backgroundColor: Color, borderColor: Color): Modifier =
    clip(RoundedCornerShape(6.dp)).border(1.dp, borderColor, RoundedCornerShape(6.dp)).background(backgroundColor)

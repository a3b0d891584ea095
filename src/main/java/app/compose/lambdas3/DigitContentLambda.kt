package app.compose.lambdas3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.AppColors

/**
 * Content shown for each animated digit.
 */
val DigitContentLambda: @Composable AnimatedContentScope.(Any) -> Unit = { digit ->
    Text(
        text = digit.toString(),
        color = AppColors.darkInk,
        style = TextStyle(
            fontSize = 20.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
            letterSpacing = 0.sp,
        ),
        textAlign = TextAlign.Center
    )
}

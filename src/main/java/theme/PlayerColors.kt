package theme

import androidx.compose.ui.graphics.Color

/** The show player's colours over the video (read by the player screen). */
val White = Color.White
val WhiteHalf = Color(0x80FFFFFF)
val BannerBackground = Color(0xCC000000)

/** The shop's brand colour (the promotion bar's background). */
val Primary = Color(0xFFD6006F)

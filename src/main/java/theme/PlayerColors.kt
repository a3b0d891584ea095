package theme

import androidx.compose.ui.graphics.Color

/** The show player's colours over the video (written from the player screen, their reader). */
val White = Color.White
val WhiteHalf = Color(0x80FFFFFF)
val BannerBackground = Color(0xCC000000)

/** The shop's brand colour (the promotion bar's background, written from its reader). */
val Primary = Color(0xFFD6006F)

package components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// The video banner's title and subtitle styles (used by DynamicContentVideo,
// which draws them in their colour over the video's dark gradient); sizes as the picture banner's.
val videoBannerTitleStyle = TextStyle(color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)

val videoBannerSubtitleStyle = TextStyle(color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium)

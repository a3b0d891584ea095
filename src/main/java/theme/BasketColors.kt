package theme

import androidx.compose.ui.graphics.Color

/** Background of the basket's recommendations section. */
val BasketRecommendationBackground = Color(0xFFF5F5F5)

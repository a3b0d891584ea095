package app.compose.ui.theme

import app.theme.AppColors

/** Colour of the pulse drawn behind a live streamer's avatar. */
val PulsingIndicatorColor = AppColors.pinkSurface

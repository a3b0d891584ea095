package app.screen

import android.content.Context

/** Written from its caller (productinfo.ProductInformationMapper): a tablet-sized screen (600 dp and wider). */
val Context.isLargeScreen: Boolean get() = resources.configuration.smallestScreenWidthDp >= 600

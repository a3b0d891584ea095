package app.screen

import android.content.Context

/** Written from its caller (productinfo.ProductInformationMapper): a tablet-sized screen (600 dp and wider). */
val Context.isLargeScreen: Boolean get() = resources.configuration.smallestScreenWidthDp >= 600

/** Written from its caller (app.ixbero.IxbeRoFragment): a small phone screen (narrower than 360 dp). */
val Context.isSmallScreen: Boolean get() = resources.configuration.smallestScreenWidthDp < 360

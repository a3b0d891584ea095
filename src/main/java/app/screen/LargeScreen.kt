package app.screen

import android.content.Context

/** A tablet-sized screen (600 dp and wider); used by productinfo.ProductInformationMapper. */
val Context.isLargeScreen: Boolean get() = resources.configuration.smallestScreenWidthDp >= 600

/** A small phone screen (narrower than 360 dp); used by app.ixbero.IxbeRoFragment. */
val Context.isSmallScreen: Boolean get() = resources.configuration.smallestScreenWidthDp < 360

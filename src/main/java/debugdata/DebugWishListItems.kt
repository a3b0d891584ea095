package debugdata

/** The fixed variant SKUs the debug menu's "Populate Wish List" adds: the default variant of each of the stand-in shop's products. */
fun createDebugWishListItems(): List<Long> = listOf(417530001L, 502210001L, 611870001L, 733100001L)

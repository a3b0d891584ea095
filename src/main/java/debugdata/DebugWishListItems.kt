package debugdata

/** The variant SKUs the debug menu's "Populate Wish List" adds: one of each product the shop offers. */
fun createDebugWishListItems(): List<Long> = listOf(417530001L, 502210001L, 611870001L, 733100001L)

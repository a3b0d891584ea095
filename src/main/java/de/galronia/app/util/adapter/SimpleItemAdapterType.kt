package de.galronia.app.util.adapter

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import de.galronia.app.R

/**
 * The lists SimpleItemDecoration spaces, with the gap between their rows; ColoredDividerDecoration
 * reads the offsets of the first, inner and last rows and the divider colour (none by default).
 */
enum class SimpleItemAdapterType(
    @DimenRes val spacing: Int,
    @DimenRes val firstItemLeftOffset: Int = R.dimen.zero_padding,
    @DimenRes val firstItemTopOffset: Int = R.dimen.zero_padding,
    @DimenRes val itemLeftOffset: Int = R.dimen.zero_padding,
    @DimenRes val itemTopOffset: Int = R.dimen.zero_padding,
    @DimenRes val itemRightOffset: Int = R.dimen.zero_padding,
    @DimenRes val itemBottomOffset: Int = spacing,
    @DimenRes val lastItemRightOffset: Int = R.dimen.zero_padding,
    @DimenRes val lastItemBottomOffset: Int = R.dimen.zero_padding,
    @ColorRes val dividerColor: Int? = null,
) {
    BASKET(R.dimen.medium_margin),
    CHECKOUT(R.dimen.medium_margin),
}

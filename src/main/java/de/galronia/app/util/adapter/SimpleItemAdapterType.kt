package de.galronia.app.util.adapter

import androidx.annotation.DimenRes
import de.galronia.app.R

/** The lists SimpleItemDecoration spaces, with the gap between their rows. */
enum class SimpleItemAdapterType(@DimenRes val spacing: Int) {
    BASKET(R.dimen.medium_margin),
    CHECKOUT(R.dimen.medium_margin),
}

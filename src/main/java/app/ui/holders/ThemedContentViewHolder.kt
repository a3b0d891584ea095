/*
 * Holds a ThemedTextView as the item view and exposes it as contentView. The given theme is
 * applied once, when the holder is created, so a recycled holder keeps that theme.
 */
package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import app.consent10.ThemedTextView
import app.uc.theme.ThemeData

class ThemedContentViewHolder(
    theme: ThemeData,
    itemView: ThemedTextView
) : RecyclerView.ViewHolder(itemView) {
    val contentView: ThemedTextView

    init {
        contentView = itemView
        itemView.applyTheme(theme)
    }
}

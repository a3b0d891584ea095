/*
 * Holds a UCCard as a RecyclerView item view, exposes it as cardView and passes the theme to its c
 * method once, when the holder is created.
 */
package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import app.uc.theme.ThemeData
import com.usercentrics.sdk.ui.components.cards.UCCard

class ThemedCardViewHolder(
    val theme: ThemeData,
    itemView: UCCard
) : RecyclerView.ViewHolder(itemView) {
    val cardView: UCCard

    init {
        cardView = itemView
        itemView.c(theme)
    }
}

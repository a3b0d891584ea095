/*
 * Base view holder for preference rows that looks up the title and description TextViews once, at
 * construction. The layout must contain both ids, or the non-null properties fail on a null
 * lookup.
 */
package bravovel.ui

import android.view.View
import android.widget.TextView
import com.urbanairship.preferencecenter.R
import com.urbanairship.preferencecenter.ui.b_2

internal abstract class PreferenceItemViewHolder<T : b_2>(
    itemView: View,
) : PreferenceViewHolder<T>(itemView) {
    val title: TextView = itemView.findViewById(R.id.ua_pref_title)
    val description: TextView = itemView.findViewById(R.id.ua_pref_description)
}

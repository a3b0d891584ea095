package databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import de.galronia.app.R

/** The included toolbar row (layout_toolbar) of a screen. Used by TvScheduleFragment. */
class LayoutToolbarBinding(val root: View, val toolbar: Toolbar) {
    companion object {
        fun bind(view: View): LayoutToolbarBinding = LayoutToolbarBinding(view, view.findViewById(R.id.toolbar))
    }
}

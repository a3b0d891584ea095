/*
 * Holds a UCControllerId as the item view and exposes it as controllerId. When created, it passes
 * the theme to the view's r method and reads two dimension resources for spacing.
 */
package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import app.uc.debug.DebugInformationDialogViewModel
import app.uc.theme.ThemeData
import com.usercentrics.sdk.ui.components.UCControllerId
import de.galronia.app.R

class ThemedControllerViewHolder(
    theme: ThemeData,
    itemView: UCControllerId
) : RecyclerView.ViewHolder(itemView) {
    val controllerId: UCControllerId

    init {
        controllerId = itemView
        itemView.r(theme)
        // getDimension returns pixels as a float, and toInt truncates them, for example 16.7 to
        // 16. Both values then go to DebugInformationDialogViewModel.applyDimensions.
        val horizontalMargin = itemView.resources.getDimension(R.dimen.controllerid_screen_padding).toInt()
        val verticalMargin = itemView.resources.getDimension(R.dimen.controllerid_vertical_margin).toInt()
        DebugInformationDialogViewModel.applyDimensions(itemView, horizontalMargin, verticalMargin, true)
    }
}

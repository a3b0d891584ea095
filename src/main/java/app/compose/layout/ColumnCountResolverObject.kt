package app.compose.layout

import android.content.res.Configuration
import de.galronia.app.common.compose.model.ColumnCount

/** A grid's columns for the screen's orientation (used by TrackingResultsKt). */
object ColumnCountResolver {
    /** The phone's columns upright, one more in landscape, as the dashboard's product grid (2, 3). */
    fun resolveColumnCount(phoneColumns: Int, orientation: Int): ColumnCount =
        ColumnCount(if (orientation == Configuration.ORIENTATION_LANDSCAPE) phoneColumns + 1 else phoneColumns)
}

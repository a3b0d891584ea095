/*
 * Lets an implementer describe a list element view: eventType resolves labelResId through context
 * and builds an ElementView whose itemCount is orderId and whose moduleName is the label.
 */
package app.tracking.streaming

import android.content.Context
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType

interface ElementViewProvider {
    val screen: Screen

    val labelResId: Int

    val orderId: Int

    val context: Context

    /**
     * Rebuilt on each read, so context must still be usable whenever eventType is accessed.
     */
    val eventType: StreamingTrackingEventType.ShowList.ElementView
        get() {
            val label = context.getString(labelResId)
            return StreamingTrackingEventType.ShowList.ElementView(
                itemCount = orderId,
                moduleName = label,
                screen = screen,
            )
        }
}

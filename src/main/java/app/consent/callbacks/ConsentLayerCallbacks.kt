/*
 * A contract for opening a consent layer by type with open and close callbacks, and for reading
 * settings that may be null.
 */
package app.consent.callbacks

import app.consent.ui.ConsentSettings

interface ConsentLayerCallbacks {

    fun openLayer(
        type: String,
        onOpenedCallback: () -> Unit,
        onClosedCallback: (Any?) -> Unit,
    )

    fun getSettings(): ConsentSettings?
}

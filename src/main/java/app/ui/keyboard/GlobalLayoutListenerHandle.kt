/*
 * Compose disposal handle that unregisters the given global layout listener from the view's tree
 * observer when the effect is disposed.
 */
package app.ui.keyboard

import android.view.View
import android.view.ViewTreeObserver

import androidx.compose.runtime.DisposableEffectResult

class GlobalLayoutListenerHandle(val view: View, val listener: ViewTreeObserver.OnGlobalLayoutListener) : DisposableEffectResult {

    override fun dispose() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}

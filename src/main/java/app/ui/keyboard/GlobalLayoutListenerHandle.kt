package app.ui.keyboard

import android.view.View

import androidx.compose.runtime.DisposableEffectResult

class GlobalLayoutListenerHandle(val view: View, val listener: GlobalLayoutListener) : DisposableEffectResult {

    /**
     * Removes the listener when the effect is disposed, so the view stops calling it.
     */
    override fun dispose() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}

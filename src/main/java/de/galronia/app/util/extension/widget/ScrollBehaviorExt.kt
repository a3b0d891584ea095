package de.galronia.app.util.extension.widget

import android.view.View
import androidx.core.view.doOnLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Runs [bind] once [view] is laid out (its scroll view and widgets have their sizes), while the
 * owner is not destroyed. Used by OrderSummaryFragment.
 */
fun LifecycleOwner.setScrollAndScrollViewBehaviorListener(view: View?, bind: () -> Unit) {
    view?.doOnLayout {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) bind()
    }
}

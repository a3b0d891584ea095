package de.galronia.app.basket.util

import android.graphics.Rect
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A floating widget (the basket's sticky checkout bar) that slides in while its anchor (the
 * checkout button in the price summary) is scrolled out of sight and slides out once the anchor
 * shows. Observes the view lifecycle it is added to: scrolling is followed from start and the
 * views are released on destroy. Used by BasketFragment.
 */
interface FloatingWidgetBinder : LifecycleEventObserver {

    /** What the widget's view (its tag) is doing. */
    enum class PendingStatus { ANIMATING_IN, ANIMATING_OUT, UNLOCKED, LOCKED }

    // The order summary (OrderSummaryFragment) names the widget its summary widget and the anchor
    // its secondary widget, and the callbacks slides; each side defaults to the other's names.
    fun getFloatingWidgetView(): View? = getSummaryWidgetView()
    fun getAnchorView(): View? = getSecondaryWidgetView()
    fun getScrollView(): NestedScrollView?
    fun clearFloatingWidgetView() = clearSummaryWidgetView()
    fun clearAnchorView() = clearSecondaryWidgetView()
    fun clearScrollView()
    fun getSummaryWidgetView(): View? = null
    fun getSecondaryWidgetView(): View? = null
    fun clearSummaryWidgetView() {}
    fun clearSecondaryWidgetView() {}

    /** Called with the anchor's visible share (0 hidden .. 1 fully shown) on each scroll. */
    fun View.onScrollProgressChanged(progress: Float) = onSlideOffsetChanged(progress)
    fun View.onAnimationFinished() = onSlideReset()
    fun View.animateByProgress(progress: Float) = onWidgetSlide(progress)
    fun View.onSlideOffsetChanged(slideOffset: Float) {}
    fun View.onSlideReset() {}
    fun View.onWidgetSlide(slideOffset: Float) {}

    fun attachToFloatingWidget(view: View) = view.animateIn()
    fun detachFromFloatingWidget(view: View) = view.animateOut()
    fun detachWidget() = hideFloatingWidget()
    fun bindScrollViewsToFloatingWidget() = followScrolling()

    fun View.animateIn() {
        visibility = View.VISIBLE
        animate().translationY(0f).withEndAction { onAnimationFinished() }.start()
    }

    fun View.animateOut() {
        animate().translationY(height.toFloat()).withEndAction { onAnimationFinished() }.start()
    }

    fun showFloatingWidget() {
        getFloatingWidgetView()?.animateIn()
    }

    fun hideFloatingWidget() {
        getFloatingWidgetView()?.animateOut()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> followScrolling()
            Lifecycle.Event.ON_DESTROY -> release()
            else -> Unit
        }
    }

    private fun followScrolling() {
        getScrollView()?.setOnScrollChangeListener { scrollView: NestedScrollView, _: Int, _: Int, _: Int, _: Int ->
            val widget = getFloatingWidgetView() ?: return@setOnScrollChangeListener
            val anchor = getAnchorView() ?: return@setOnScrollChangeListener
            val progress = anchorVisibleShare(scrollView, anchor)
            widget.onScrollProgressChanged(progress)
            widget.animateByProgress(progress)
        }
    }

    private fun release() {
        getScrollView()?.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        clearFloatingWidgetView()
        clearAnchorView()
        clearScrollView()
    }

    private fun anchorVisibleShare(scrollView: NestedScrollView, anchor: View): Float {
        if (anchor.height == 0) return 0f
        val rect = Rect()
        anchor.getDrawingRect(rect)
        scrollView.offsetDescendantRectToMyCoords(anchor, rect)
        // rect is relative to the scroll view's content; shift it to the visible part
        rect.offset(0, -scrollView.scrollY)
        val visible = (minOf(rect.bottom, scrollView.height) - maxOf(rect.top, 0)).coerceAtLeast(0)
        return (visible.toFloat() / anchor.height).coerceIn(0f, 1f)
    }
}

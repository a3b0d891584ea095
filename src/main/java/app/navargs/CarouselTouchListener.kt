package app.navargs

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import databinding.FragmentProductDetailBinding
import kotlin.math.absoluteValue

class CarouselTouchListener(
  context: Context,
  private val binding: FragmentProductDetailBinding
) : View.OnTouchListener {

  private var startX = 0f
  private var startY = 0f
  private var velocityTracker: VelocityTracker? = null
  /**
   * Velocities are computed in pixels per second (units of 1000 ms) and capped at the platform's
   * maximum fling speed.
   */
  private val maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity.toFloat()
  private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity.toFloat()
  private val velocityUnits = 1000

  override fun onTouch(view: View?, event: MotionEvent?): Boolean {
    if (event != null) {
      if (velocityTracker == null) velocityTracker = VelocityTracker.obtain()
      velocityTracker?.addMovement(event)
    }
    // Only non-null events reach the tracker, and a null event is reported as handled.
    if (event == null) return true

    when (event.action) {
      MotionEvent.ACTION_POINTER_UP -> {
        velocityTracker?.let {
          it.computeCurrentVelocity(velocityUnits, maxFlingVelocity)
          val pointerCount = event.pointerCount
          val upIndex = event.actionIndex
          val upId = event.getPointerId(upIndex)
          val dx = it.getXVelocity(upId)
          val dy = it.getYVelocity(upId)

          // Clear the tracker if the velocity of the lifted pointer opposes the velocity of any other pointer.
          for (i in 0 until pointerCount) {
            if (i == upIndex) continue
            val id = event.getPointerId(i)
            // A negative dot product means the lifted pointer moved against another pointer. For
            // example, (3, 0)·(-2, 1) = -6 clears the tracker.
            val dot = dx * it.getXVelocity(id) + dy * it.getYVelocity(id)
            if (dot < 0) {
              it.clear()
              return false
            }
          }
        }
      }
      MotionEvent.ACTION_UP -> {
        // A fling is detected when the velocity of the first pointer exceeds the minimum.
        val allowed = velocityTracker?.let {
          val pointerId = event.getPointerId(0)
          it.computeCurrentVelocity(velocityUnits, maxFlingVelocity)
          val velocityY = it.getYVelocity(pointerId)
          val velocityX = it.getXVelocity(pointerId)
          velocityY.absoluteValue > minFlingVelocity || velocityX.absoluteValue > minFlingVelocity
        }

        velocityTracker?.recycle()
        velocityTracker = null
        startX = 0f
        startY = 0f

        binding.imagePager.also {
          if (it.isFakeDragging) it.endFakeDrag()
        }
        // A fling returns false, so the event is not consumed. A slow release, or no tracker,
        // returns true.
        return allowed != true
      }
      else -> {
        // Zero start coordinates after ACTION_UP mark the first move, which only records the start
        // point. A real touch at (0, 0) is treated the same way.
        if (event.action == MotionEvent.ACTION_DOWN || startX == 0f && startY == 0f) {
          startX = event.x
          startY = event.y
          return true
        }

        val dx = event.x - startX
        // For example, dx 30 and dy -10 count as a horizontal move.
        val isHorizontalMove = dx.absoluteValue > (event.y - startY).absoluteValue
        startX = event.x
        startY = event.y

        if (isHorizontalMove) {
          binding.bannerContainer?.let { container ->
            Rect().let {
              container.getGlobalVisibleRect(it)
              // Touches at or below the top of the banner are not forwarded to the carousel
              if (event.rawY >= it.top) return false
            }
          }
          // Drag the media carousel along with the horizontal movement
          val pager = binding.imagePager
          // The fake drag starts only once. While it runs, each later move is passed to
          // fakeDragBy, and ACTION_UP ends it.
          if (!pager.isFakeDragging) pager.beginFakeDrag()
          pager.fakeDragBy(dx)
        }
      }
    }
    return false
  }
}

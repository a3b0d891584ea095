package callbacks

import android.view.View

/** SnowfallView's next frame: redraws the [view] ([kind] is the caller's tag). */
class FrameRunnable(val kind: Int, val view: View) : Runnable {
    override fun run() = view.invalidate()
}

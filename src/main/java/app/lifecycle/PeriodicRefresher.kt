/*
 * Calls the callback once right away on start, then every three minutes on a daemon timer until
 * stop cancels it.
 */
package app.lifecycle

import java.util.Timer
import java.util.TimerTask

class PeriodicRefresher(
  val lifecycleListenerCallback: () -> Unit
): Scheduler {
  var timer: Timer? = null

  override fun start() {
    // initial refresh
    lifecycleListenerCallback.invoke()

    // setup timer with refresh callback
    val task = object: TimerTask() {
      override fun run() {
        lifecycleListenerCallback.invoke()
      }
    }
    // Both the first delay and the period are 180,000 ms; a daemon timer thread does not keep the
    // JVM alive.
    Timer(true).also { it.scheduleAtFixedRate(task, 3 * 60 * 1000, 3 * 60 * 1000) }.let { timer = it }
  }

  override fun stop() {
    timer?.cancel()
    timer = null
  }

}

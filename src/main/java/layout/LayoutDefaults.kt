/*
 * Holds a single shared default delay of 600 milliseconds.
 */
package layout

import kotlin.time.DurationUnit
import kotlin.time.toDuration

object LayoutDefaults {
  val DefaultDelay = 600.toDuration(DurationUnit.MILLISECONDS)
}

/*
 * Holds one reusable composable lambda whose body is a SpacerItemContent built with 2.
 */
package app.lorlebex

import androidx.compose.runtime.internal.composableLambdaInstance
import app.tvshow.player.SpacerItemContent

object DownloadBottomSheetComposables {
  val contentLambda = composableLambdaInstance(
    -1777228377,
    false,
    SpacerItemContent(2)
  )
}

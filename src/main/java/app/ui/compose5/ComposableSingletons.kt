package app.ui.compose5

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * A collection of lambda-like objects that can be re-used without extra compositions.
 */
internal object ComposableSingletons {
  /**
   * Built once and shared, so every use reuses the same composable lambda instance.
   */
  val `lambda-2107192643`: ComposableLambdaImpl =
    ComposableLambdaImpl(-2107192643, false, @Composable { Text("Share on Facebook") })
}

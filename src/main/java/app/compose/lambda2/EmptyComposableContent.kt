package app.compose.lambda2

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object EmptyComposableContent {
    // Composable slot content without any UI, backed by DefinitionFactory kind 0
    @JvmField
    val content: ComposableLambda = composableLambdaInstance(-955964431, false, DefinitionFactory(0))
}

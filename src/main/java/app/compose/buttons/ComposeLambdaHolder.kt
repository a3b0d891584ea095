/*
 * Builds three composable lambda wrappers once, each with a fixed integer key and tracking off, so
 * every reader of these properties gets the same instance.
 */
package app.compose.buttons

import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.di.factories.ModuleFactoryFunction

/** Shared composable lambdas, including the button labels of SurveyCommentContentLambda. */
object ComposeLambdaHolder {
    val moduleFactoryContent = ComposableLambdaImpl(1277986897, false, ModuleFactoryFunction(2))
    val outlinedButtonText = ComposableLambdaImpl(-1949184422, false, OutlinedButtonTextLambda())
    val buttonText = ComposableLambdaImpl(2107777889, false, ButtonTextLambda())
}

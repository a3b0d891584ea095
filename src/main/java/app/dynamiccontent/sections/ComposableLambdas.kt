/*
 * Holds one shared composable lambda that FeedbackDialog passes to ModalBottomSheet each time it
 * is shown.
 */
package app.dynamiccontent.sections

import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.di.ServiceDefinitions

object ComposableLambdas {
    val contentLambda : ComposableLambdaImpl = ComposableLambdaImpl(1844203202, false, ServiceDefinitions(22))
}

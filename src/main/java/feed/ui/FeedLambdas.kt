/*
 * Holds four shared ComposableLambda singletons. Each is built once by composableLambdaInstance
 * from a fixed integer key, the untracked flag false and a factory object as its body, and
 * @JvmField exposes each one as a plain static field without a getter.
 */
package feed.ui

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.di5.KoinFactoryAction
import app.di5.MapperFactories
import app.di5.ModuleFactories
import jalrezo.StreamSearchFactory

internal object FeedLambdas {
  @JvmField
  val linksLambda: ComposableLambda = composableLambdaInstance(-1206701389, false, StreamSearchFactory(2))

  @JvmField
  val showCardLambda: ComposableLambda = composableLambdaInstance(289841328, false, ModuleFactories(9))

  @JvmField
  val streamerHeaderLambda: ComposableLambda = composableLambdaInstance(2032587628, false, MapperFactories(5))

  @JvmField
  val showCardFooterLambda: ComposableLambda = composableLambdaInstance(267558497, false, KoinFactoryAction(3))
}

package app.client.internal

import kotlin.coroutines.CoroutineContext

/**
 * A coroutine context element that holds the coroutine context of a call.
 */
public class CallContextElement(
  public val callContext: CoroutineContext,
) : CoroutineContext.Element {
  /**
   * Returning the companion lets a context lookup by CallContextElement find this instance; adding
   * a second one replaces it.
   */
  override val key: CoroutineContext.Key<*>
    get() = Key

  public companion object Key : CoroutineContext.Key<CallContextElement>
}

/*
 * Extends a coroutine dispatcher with a helper that builds a scope from it.
 */
package app.coroutine

import kotlinx.coroutines.CoroutineDispatcher as B_2
import app.mapper3.G_2

fun B_2.asCoroutineScope(): Cr.d_2 {
  // Combines xr.d_2.a() with this dispatcher and passes the result to G_2.a.
  return G_2.a(xr.d_2.a() + this)
}

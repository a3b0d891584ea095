/*
 * Event listener with no members of its own, attached to responses built by CallInterceptor.
 */
package app.network.http

import cs.F_2

internal class NoOpEventListener : F_2

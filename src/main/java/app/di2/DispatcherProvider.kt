/*
 * Implements ScopeProvider with a scope that is fetched from G_2.b() on every read rather than
 * stored.
 */
package app.di2

import Cr.d_2
import app.di5.ScopeProvider
import app.mapper3.G_2

class DispatcherProvider : ScopeProvider {
    override val scope: d_2
        get() = G_2.b()
}

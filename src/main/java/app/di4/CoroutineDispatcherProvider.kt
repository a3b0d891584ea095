/*
 * Implements ScopeProvider by delegating getScope to app.mapper3.G_2.b() on every call.
 */
package app.di4

import app.di5.ScopeProvider

class CoroutineDispatcherProvider : ScopeProvider {

    override fun getScope() = app.mapper3.G_2.b()
}

/*
 * Supplies, on each call, a List resolved from the application's Koin scope under the given
 * qualifier.
 */
package app.ui

import app.koin.getKoinScope
import app.koin.qualifier.DependencyQualifier
import de.galronia.app.HseApplication

class KoinListResolver(
    val app: HseApplication,
    val qualifierType: DependencyQualifier,
) : () -> List<*> {
    override fun invoke(): List<*> =
        app.getKoinScope().get(List::class, qualifierType, null)
}

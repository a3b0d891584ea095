/*
 * Each time it is invoked, fetches the MonitorTree from the application's Koin scope, passing no
 * qualifier and no parameters.
 */
package app.di6

import de.galronia.app.HseApplication
import de.galronia.app.util.MonitorTree
import app.koin.getKoinScope

class MonitorTreeProvider(val app: HseApplication) : Function0<Any?> {
    override fun invoke(): Any? {
        val koinScope = app.getKoinScope()
        return koinScope.get<MonitorTree>(MonitorTree::class, null, null)
    }
}

package app.di6

import de.galronia.app.HseApplication
import de.galronia.app.util.MonitorTree
import gr.p_2

class MonitorTreeProvider(val app: HseApplication) : Function0<Any?> {
    /**
     * Resolves on every invocation with nothing cached here. Both trailing arguments are passed as
     * null.
     */
    override fun invoke(): Any? {
        val koinScope = As.a_2.a(app)
        return koinScope.a(p_2.a(MonitorTree::class.java), null, null)
    }
}

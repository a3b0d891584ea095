package app.search.navigation

import j0.a0_2

// Writes into a captured state; `$arity` selects the value that is written.
class StateSetterLambda(@JvmField val `$arity`: Int, @JvmField val `$filtersVisible`: a0_2<Any?>) : Function1<Any?, Unit> {
    /**
     * Arity 0 ignores p1 and writes true, and 2 writes p1 unchanged. Arity 1 and any other value
     * write s1.n_2 of p1's a().
     */
    override fun invoke(p1: Any?) {
        when (`$arity`) {
            0 -> `$filtersVisible`.value = true
            1 -> `$filtersVisible`.value = s1.n_2((p1 as T0.k_2).a())
            2 -> `$filtersVisible`.value = p1
            else -> `$filtersVisible`.value = s1.n_2((p1 as T0.k_2).a())
        }
    }
}

/*
 * Builds one DefinitionRegistry from CompositeLambda(9) when LazyHolder is first accessed.
 */
package app.di5

import app.di.DefinitionRegistry
import app.di.NorreVel
import app.pager.CompositeLambda

object LazyHolder {
    @JvmField
    val holder: DefinitionRegistry = NorreVel.build(CompositeLambda(9))
}

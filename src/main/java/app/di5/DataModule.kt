package app.di5

import app.di.definitions2.ModuleDispatch
import app.di.NorreVel
import di.InstanceRegistry

object DataModule {
    /**
     * Built by NorreVel from ModuleDispatch with kind 10.
     */
    val dataSources: InstanceRegistry = NorreVel.create(ModuleDispatch(10))
}

package app.di5

import app.di2.DispatchFunction
import app.di.NorreVel
import di.InstanceRegistry

object NetworkModule {
    /**
     * Built by NorreVel from DispatchFunction with kind 6.
     */
    val networkClient: InstanceRegistry = NorreVel.create(DispatchFunction(6))
}

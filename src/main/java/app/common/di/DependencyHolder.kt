/*
 * Creates the single shared InstanceRegistry that other code reads as mainInstance.
 */
package app.common.di

import adapter.LazyRowScopeAdapter
import app.di.NorreVel
import di.InstanceRegistry

val mainInstance: InstanceRegistry = NorreVel.create(LazyRowScopeAdapter(2))

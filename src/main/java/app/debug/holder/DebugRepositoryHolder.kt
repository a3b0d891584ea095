/*
 * Holds one SuspendableAction, exposed as the public debugRepository property.
 */
package app.debug.holder

import app.coroutines.SuspendableAction

class DebugRepositoryHolder constructor(
    val debugRepository: SuspendableAction
)

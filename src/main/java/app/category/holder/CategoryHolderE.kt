/*
 * Holds one SyncWorker, exposed as categoryRepository, and has no other behaviour.
 */
package app.category.holder

import sync.SyncWorker

class CategoryHolderE(
    val categoryRepository: SyncWorker
)

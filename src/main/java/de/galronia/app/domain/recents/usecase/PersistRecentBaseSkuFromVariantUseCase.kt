/*
 * Stores a recent base sku for a variant sku through the repository's persistBaseSkuFromVariant.
 */
package de.galronia.app.domain.recents.usecase

import app.domain.recents.BankingDataSource

class PersistRecentBaseSkuFromVariantUseCase(
    val recentProductsRepository: BankingDataSource
) {
    suspend fun execute(sku: Long) {
        recentProductsRepository.persistBaseSkuFromVariant(sku)
    }
}

/*
 * Removes recent products for a list of base skus in one repository call, suspending until it
 * returns.
 */
package de.galronia.app.domain.recents.usecase

import app.domain.recents.BankingDataSource

class RemoveRecentProductsByBaseSkusUseCase(
    val recentProductsRepository: BankingDataSource
) {
    suspend fun execute(skuList: ArrayList<Long>) {
        recentProductsRepository.removeRecentProductsByBaseSkus(skuList)
    }
}

/*
 * Suspending call that asks the repository to load the category tree; it returns nothing.
 */
package de.galronia.app.domain.category.usecase

import repository.CategoryRepository

class LoadCategoryTreeUseCase(private val categoryRepository: CategoryRepository) {

    suspend fun execute() {
        categoryRepository.loadCategoryTree()
    }
}

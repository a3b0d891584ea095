package usecase

import de.galronia.app.domain.category.model.Category
import repository.CategoryRepository

/** The root level of the stored category tree. */
class GetChildCategoriesUseCase(val categoryRepository: CategoryRepository) {
    suspend operator fun invoke(): List<Category> = categoryRepository.getChildCategories()
}

package de.galronia.app.main.model

import app.domain.sync.SaveVersionCodeUseCase
import app.domain.sync.ClearUnnecessarilyPersistedDataUseCase
import app.domain.sync.UpdateSessionCountUseCase
import app.domain.sync.CleanDiskCacheUseCase
import app.repositories.ApplicationRepositoryHolder
import dravorio.ResetEnvironmentUseCase

import de.galronia.app.domain.application.usecase.FetchCrossTrackingTokenIfNeededUseCase
import de.galronia.app.domain.category.usecase.LoadCategoryTreeUseCase
import de.galronia.app.domain.recommendation.usecase.ClearPersistedRecommendationsUseCase
import de.galronia.app.domain.tracking.userproperties.SetInitialUserPropertiesUseCase
import de.galronia.app.domain.wishlist.usecase.MigrateWishListUseCase

/**
 * Bundles the startup use cases into one argument. Since this is a data class, equals compares
 * every member. initializePersonalizationDataSourceUseCase is typed ApplicationRepositoryHolder.
 */
data class InitializationUseCases(
    val saveVersionCodeUseCase: SaveVersionCodeUseCase,
    val updateSessionCountUseCase: UpdateSessionCountUseCase,
    val clearUnnecessarilyPersistedDataUseCase: ClearUnnecessarilyPersistedDataUseCase,
    val loadCategoryTreeUseCase: LoadCategoryTreeUseCase,
    val resetEnvironmentUseCase: ResetEnvironmentUseCase,
    val fetchCrossTrackingTokenIfNeededUseCase: FetchCrossTrackingTokenIfNeededUseCase,
    val initializePersonalizationDataSourceUseCase: ApplicationRepositoryHolder,
    val setInitialUserPropertiesUseCase: SetInitialUserPropertiesUseCase,
    val clearPersistedRecommendationsUseCase: ClearPersistedRecommendationsUseCase,
    val migrateWishListUseCase: MigrateWishListUseCase,
    val cleanDiskCacheUseCase: CleanDiskCacheUseCase,
)

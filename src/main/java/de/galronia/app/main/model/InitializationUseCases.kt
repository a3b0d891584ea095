package de.galronia.app.main.model

import app.domain.sync.SaveVersionCodeUseCase
import app.domain.sync.ClearUnnecessarilyPersistedDataUseCase
import app.domain.update.InAppUpdatesCompleter
import app.application.di.ApplicationRepositoryHolder
import dravorio.ResetEnvironmentUseCase

import de.galronia.app.domain.application.usecase.FetchCrossTrackingTokenIfNeededUseCase
import de.galronia.app.domain.category.usecase.LoadCategoryTreeUseCase
import de.galronia.app.domain.recommendation.usecase.ClearPersistedRecommendationsUseCase
import de.galronia.app.domain.tracking.userproperties.SetInitialUserPropertiesUseCase
import de.galronia.app.domain.wishlist.usecase.MigrateWishListUseCase

/**
 * Bundles the startup use cases into one argument. Since this is a data class, equals compares
 * every member. updateSessionCountUseCase is typed InAppUpdatesCompleter and
 * initializePersonalizationDataSourceUseCase is typed ApplicationRepositoryHolder.
 */
data class InitializationUseCases(
    val saveVersionCodeUseCase: SaveVersionCodeUseCase,
    val updateSessionCountUseCase: InAppUpdatesCompleter,
    val clearUnnecessarilyPersistedDataUseCase: ClearUnnecessarilyPersistedDataUseCase,
    val loadCategoryTreeUseCase: LoadCategoryTreeUseCase,
    val resetEnvironmentUseCase: ResetEnvironmentUseCase,
    val fetchCrossTrackingTokenIfNeededUseCase: FetchCrossTrackingTokenIfNeededUseCase,
    val initializePersonalizationDataSourceUseCase: ApplicationRepositoryHolder,
    val setInitialUserPropertiesUseCase: SetInitialUserPropertiesUseCase,
    val clearPersistedRecommendationsUseCase: ClearPersistedRecommendationsUseCase,
    val migrateWishListUseCse: MigrateWishListUseCase,
)

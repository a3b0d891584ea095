/*
 * Runs a set of app startup tasks as soon as the view model is created. The disk cache is cleaned
 * synchronously in the constructor, then two coroutines in viewModelScope run side by side: one
 * runs the startup use cases one after another, the other sets up marketing tracking with the
 * activity context. Most steps catch and log their failures so the steps after them still run. In
 * the suspending steps a CancellationException is passed on only when this coroutine has itself
 * been cancelled.
 */
package de.galronia.app.main

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.usercentrics.sdk.Usercentrics
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.tracking.marketing.InitializeMarketingTrackingUseCase
import de.galronia.app.main.model.InitializationUseCases
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext
import logging.Logger
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.inject

/**
 * ViewModel which runs the initialization use cases when it is created.
 */
abstract class InitializationViewModel(
    activityContext: Context,
    initializationUseCases: InitializationUseCases
) : ViewModel() {

    /**
     * Each use case is read from initializationUseCases only on first access, which happens inside
     * the launched coroutines.
     */
    private val sessionCounter by lazy { initializationUseCases.updateSessionCountUseCase }
    private val persistedData by lazy { initializationUseCases.clearUnnecessarilyPersistedDataUseCase }
    private val categoryTree by lazy { initializationUseCases.loadCategoryTreeUseCase }
    private val applicationState by lazy { initializationUseCases.saveVersionCodeUseCase }
    private val crossTrackingToken by lazy { initializationUseCases.fetchCrossTrackingTokenIfNeededUseCase }
    private val userProperties by lazy { initializationUseCases.setInitialUserPropertiesUseCase }
    private val recommendations by lazy { initializationUseCases.clearPersistedRecommendationsUseCase }
    private val wishListMigration by lazy { initializationUseCases.migrateWishListUseCase }

    init {
        // Although lazy, the value is fetched at once because executeSync is called on the next
        // line.
        val cleanDiskCache by lazy { initializationUseCases.cleanDiskCacheUseCase }
        try {
            // Runs on the thread that builds the view model, before either coroutine starts; a
            // failure is only logged at debug level.
            cleanDiskCache.executeSync()
        } catch (throwable: Throwable) {
            Logger.d(throwable)
        }
        // The two launches are separate, so marketing tracking does not wait for the sequential
        // chain; both are cancelled when the view model is cleared.
        viewModelScope.launch { initializeSynchronousProcesses() }
        viewModelScope.launch { initializeMarketingTracking(activityContext) }
    }

    private suspend fun initializeMarketingTracking(activityContext: Context) {
        // Resolved from Koin with activityContext as its parameter, and only when execute is first
        // reached.
        val initializeMarketingTracking: InitializeMarketingTrackingUseCase by inject(
            InitializeMarketingTrackingUseCase::class.java
        ) { parametersOf(activityContext) }
        try {
            initializeMarketingTracking.execute()
        } catch (e: Throwable) {
            // Rethrows when the coroutine itself was cancelled
            if (e is CancellationException) {
                // ensureActive throws only if this coroutine's job is no longer active; a
                // cancellation raised inside the use case while the job is still active is logged
                // like any other error.
                coroutineContext.ensureActive()
            }
            Logger.e(e, "Couldn't initialize marketing tracking")
        }
    }

    private suspend fun initializeSynchronousProcesses() {
        // Each step finishes or fails before the next starts, so the category tree is loaded
        // before any later step runs.
        getCategoryTree()
        clearPersistedData()
        clearPersistedRecommendations()
        try {
            sessionCounter.execute()
        } catch (e: Throwable) {
            Logger.e(e, "Couldn't update session count")
        }
        // Has no try/catch, so an exception here ends the coroutine and skips the token fetch,
        // user properties and wish list migration.
        setApplicationState()
        fetchCrossTrackingTokenIfNeeded()
        setInitialUserProperties()
        migrateWishList()
    }

    private suspend fun clearPersistedRecommendations() {
        try {
            recommendations.execute()
        } catch (e: Throwable) {
            if (e is CancellationException) {
                coroutineContext.ensureActive()
            }
            Logger.e(e, "Could not clear recommendations")
        }
    }

    private suspend fun fetchCrossTrackingTokenIfNeeded() {
        try {
            crossTrackingToken.execute()
        } catch (e: Throwable) {
            if (e is CancellationException) {
                coroutineContext.ensureActive()
            }
            // Connection errors are swallowed silently, and every other failure is logged.
            if (e !is Error.Connection) Logger.e(e, "Couldn't getCrossTrackingTokenIfNeeded!")
        }
    }

    private suspend fun getCategoryTree() {
        try {
            categoryTree.execute()
        } catch (e: Throwable) {
            if (e is CancellationException) {
                coroutineContext.ensureActive()
            }
            Logger.e(e, "Couldn't fetch category tree on app startup")
        }
    }

    private fun clearPersistedData() {
        try {
            persistedData.execute()
        } catch (e: Throwable) {
            Logger.e(e, "Error while clearing Persisted Data")
        }
    }

    private fun setApplicationState() {
        applicationState.execute()
    }

    // User properties are set once the consent SDK reports that it is ready
    private fun setInitialUserProperties() {
        // The empty second lambda means a failure callback from the consent SDK is ignored.
        Usercentrics.isReady(UsercentricsReadyHandler(this), { })
    }

    /**
     * Internal rather than private, so code elsewhere in the module can trigger it.
     */
    internal suspend fun setUserPropertiesForTracker() {
        try {
            userProperties.execute()
        } catch (e: Throwable) {
            if (e is CancellationException) {
                coroutineContext.ensureActive()
            }
            Logger.e(e, "Couldn't set initial user properties")
        }
    }

    private suspend fun migrateWishList() {
        try {
            wishListMigration.execute()
        } catch (e: Throwable) {
            if (e is CancellationException) {
                coroutineContext.ensureActive()
            }
            Logger.e(e, "Couldn't migrate wish list")
        }
    }
}

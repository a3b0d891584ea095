package de.galronia.app.dynamiccontent

import de.galronia.app.domain.category.model.Category
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackCategoriesForPromotionUseCase
import de.galronia.app.domain.tracking.screen.Screen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.dsl.module
import org.robolectric.annotation.Config
import tracking.TrackingRepository
import usecase.GetChildCategoriesUseCase

/** The Shop page's categories container, once on screen, is tracked as seen. */
@Config(qualifiers = "h4000dp")
class DashboardCategoriesVisibleJobTest : ShopPageTest() {
    @Test
    fun theShownCategoriesContainerIsTrackedAsSeen() {
        val koin = startShopKoin()
        val tracking = RecordingFake(TrackingRepository::class.java)
        koin.loadModules(listOf(module { factory { TrackCategoriesForPromotionUseCase(tracking.instance) } }), allowOverride = true)
        val controller = startShop()
        // the category tree, loaded at start, is stored; the page shows it on its next resume
        await { runBlocking { koin.get<GetChildCategoriesUseCase>()() }.takeIf { all -> all.any { it.name == "Beauty" } } }
        controller.pause().resume()

        // a first resume can already show (and track) part of the tree, stored meanwhile
        val seen = await { tracking.called("trackCategoryView").map { it.second }.firstOrNull { (it[0] as List<*>).any { c -> (c as Category).name == "Beauty" } } }
        assertEquals(Screen.DashboardShop, seen[1])
        assertEquals(true, (seen[0] as List<*>).any { (it as Category).name == "Beauty" })
        controller.pause().stop().destroy()
    }
}

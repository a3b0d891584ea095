package de.galronia.app.browse

import de.galronia.app.KoinStoppedTest
import de.galronia.app.domain.error.Error
import category.CategoryDao
import category.mapper.CategoryRecordToCategoryMapper
import de.galronia.app.data.categories.OldCategoryRepositoryImpl
import de.galronia.app.data.startAppKoin
import de.galronia.app.domain.category.model.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import repository.CategoryRepository
import java.net.UnknownHostException

/** The category tree comes from the shop backend (stand-in), is stored, and is listed root first. */
class CategoryRepositoryTest : KoinStoppedTest() {
    @Test
    fun categoryTreeLoadsFromTheBackendAndIsListedWithEveryLevel() = runBlocking {
        stubs.backend.BackendStandIn.start()
        val repository = startAppKoin().get<CategoryRepository>()

        repository.loadCategoryTree()
        val categories = repository.getChildCategories()

        // stored rows come back by name; a tree with sub-levels is not reordered and gets no sale entry
        assertEquals(listOf("Beauty", "Haushalt", "Schmuck"), categories.filterIsInstance<Category.Root>().map { it.name })
        assertEquals(10, categories.size)
        assertTrue(categories.any { it is Category.Default && it.categoryPath == "Haushalt/Küche/Pfannen" && !it.hasChildren })
    }

    @Test
    fun failedLoadKeepsTheStoredTreeAndThrowsTheMappedError() = runBlocking {
        stubs.backend.BackendStandIn.start()
        val koin = startAppKoin()
        koin.get<CategoryRepository>().loadCategoryTree()
        val stored = koin.get<CategoryRepository>().getChildCategories()
        val offline = OldCategoryRepositoryImpl(
            { throw UnknownHostException("offline") }, koin.get<CategoryDao>(), koin.get<CategoryRecordToCategoryMapper>(), koin.get(),
            Dispatchers.Unconfined, koin.get(), koin.get(),
        )
        try {
            offline.loadCategoryTree()
            fail("expected the connection error")
        } catch (e: Error.Connection) {
        }
        // the tree stored by the earlier load is still listed
        assertEquals(stored, offline.getChildCategories())
    }
}

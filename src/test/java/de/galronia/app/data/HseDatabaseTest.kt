/*
 * Runs HseDatabase's session, category-interest and basket-item DAOs against an in-memory Room
 * database. The database is opened fresh before each test and closed after it, so no rows pass
 * between tests. The checks cover three things: the session table holds only the latest session,
 * interest counts rank category names, and replacing basket items drops the earlier rows.
 */
package de.galronia.app.data

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.basket.BasketItemEntity
import de.galronia.app.data.session.model.SessionEntity
import de.galronia.app.domain.common.model.WeeeTakeBack
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HseDatabaseTest {
    private lateinit var db: HseDatabase

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), HseDatabase::class.java)
            .build()
    }

    @After
    fun close() = db.close()

    @Test
    fun updateSessionKeepsOnlyTheNewestSession() = runBlocking {
        val dao = db.sessionDao()
        assertNull(dao.getSession())
        dao.updateSession(SessionEntity("c1", "access-1", "refresh-1", "cross-1"))
        // A second session for the same customer c1 replaces the first instead of adding a row.
        dao.updateSession(SessionEntity("c1", "access-2", "refresh-2", "cross-2"))
        assertEquals("access-2", dao.getSession()?.accessToken)
        assertEquals("refresh-2", dao.observeSession().first()?.refreshToken)
        dao.deleteSession()
        // After the delete, the flow's first value is null.
        assertNull(dao.observeSession().first())
    }

    @Test
    fun categoryInterestsRankTheMostVisitedFirst() = runBlocking {
        val dao = db.categoryInterestDao()
        // After these five calls the counts are Garden 1, Kitchen 2, Beauty 1 and Fashion 1.
        dao.updateCategoryInterestTriplet("Garden")
        dao.updateCategoryInterestTriplet("Kitchen")
        dao.updateCategoryInterestTriplet("Kitchen")
        dao.updateCategoryInterestTriplet("Beauty")
        dao.updateCategoryInterestTriplet("Fashion")
        // This sixth call raises Kitchen to 3 and returns three names, with Kitchen, the most
        // counted, first.
        val favourites = dao.updateCategoryInterestTriplet("Kitchen")
        assertEquals(3, favourites.size)
        assertEquals("Kitchen", favourites.first())
        assertEquals(3, dao.findByName("Kitchen")?.count)
    }

    @Test
    fun basketItemsKeepTheirTakeBackChoice() = runBlocking {
        val dao = db.basketItemDao()
        dao.insert(listOf(BasketItemEntity("i1", 2, 100123L, 100L, WeeeTakeBack.YES)))
        // replaceBasketItems removes i1's row rather than adding beside it, so looking up 100123
        // gives null.
        dao.replaceBasketItems(listOf(BasketItemEntity("i2", 1, 200456L, 200L, null)))
        assertNull(dao.getBasketItem(100123L))
        val item = dao.getBasketItem(200456L)
        assertEquals(1, item?.quantity)
        // A null take-back choice comes back from storage as null.
        assertNull(item?.takeBackEnabled)
    }
}

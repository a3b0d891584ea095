/*
 * Checks that PresenterResponseMapper maps a presenter to a Host only for the host role value.
 */
package app.mapping

import de.galronia.app.data.tvshow.model.PresenterResponseModel
import de.galronia.app.domain.tvshow.model.Host
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PresenterResponseMapperTest {

    @Test
    fun onlyTheHostRoleBecomesTheShowsHost() = runBlocking {
        val mapper = PresenterResponseMapper(Dispatchers.Unconfined)
        assertEquals(Host("Maria", "Lenz"), mapper.map(PresenterResponseModel("Maria", "Lenz", "HOS")))
        // The GUEST role maps to null, so a caller gets no host for it.
        assertNull(mapper.map(PresenterResponseModel("Tom", "Roth", "GUEST")))
    }
}

/*
 * Checks two things: the live TV headline mapper's time and presenter text, and the sort order of
 * validated address suggestions. The show helper fixes a 23:30 start so the one-hour end crosses
 * midnight. The address helper builds Recommended or Alternative models that differ only in last
 * name and zip code, so the tie-breaking order can be read straight from the result.
 */
package de.galronia.app.browse

import app.mapper.TvShowHeadlineMapper
import de.galronia.app.common.model.address.ValidatedAddressUiModel
import de.galronia.app.domain.tvshow.model.Host
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.domain.tvshow.model.TvShow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class BrowseTvAndAddressTest {

    private fun show(hosts: List<Host>): TvShow {
        // Calendar months count from zero. Only the 23:30 clock time matters to the assertions.
        val start = Calendar.getInstance(Locale.getDefault()).apply { set(2026, 0, 5, 23, 30, 0) }.time
        return TvShow.WithProductsDisplayedCount(1L, "Gartenzeit", TvChannel.HSE24, hosts, true, start, 4)
    }

    /** The live TV headline names the first presenter and ends one hour after the start, past midnight. */
    @Test
    fun liveTvHeadlineNamesTheFirstHostAndTheEndHour() = runBlocking {
        val mapper = TvShowHeadlineMapper(RuntimeEnvironment.getApplication(), Dispatchers.Unconfined)
        val withHost = mapper.map(show(listOf(Host("Anna", "Berg"), Host("Carl", "Dorn"))))
        assertEquals("Gartenzeit", withHost.showTitle)
        // Only the first of the two hosts is named, and 23:30 plus one hour gives 00:30. With no
        // hosts, the presenter part is dropped entirely.
        assertEquals("23:30 – 00:30 Uhr mit Anna Berg", withHost.timeAndPresenterHeadline)
        assertEquals("23:30 – 00:30 Uhr", mapper.map(show(emptyList())).timeAndPresenterHeadline)
    }

    private fun address(kind: String, lastName: String, zip: String) =
        if (kind == "R") ValidatedAddressUiModel.Recommended("Eva", lastName, "Weg", "1", "Frau", zip, "Ort", "DE", "Deutschland", false, false, false, false)
        else ValidatedAddressUiModel.Alternative("Eva", lastName, "Weg", "1", "Frau", zip, "Ort", "DE", "Deutschland", false, false, false, false)

    /** Address check: recommended addresses come first, then field by field. */
    @Test
    fun validatedAddressesSortRecommendedFirstThenByFields() {
        // The expected order puts the three Recommended entries first, by last name and then zip
        // code (Abel 1, Abel 3, Zorn 2). The Alternative comes last even though its last name
        // sorts first.
        val sorted = listOf(address("A", "Abel", "1"), address("R", "Zorn", "2"), address("R", "Abel", "3"), address("R", "Abel", "1")).sorted()
        assertEquals(listOf("R Abel 1", "R Abel 3", "R Zorn 2", "A Abel 1"),
            sorted.map { "${if (it is ValidatedAddressUiModel.Recommended) "R" else "A"} ${it.lastName} ${it.zipCode}" })
    }
}

/*
 * Checks that SlugMapper turns a dash-separated slug into capitalised words.
 */
package app.koin.modules

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SlugMapperTest {
    @Test
    fun dashRunsBecomeOneSpaceAndEachWordStartsUpperCase() = runBlocking {
        val mapper = SlugMapper(Dispatchers.Unconfined)
        assertEquals("Damen Mode Sale", mapper.map("damen--mode-sale"))
        // Leading and trailing dashes add no empty words, and only the first letter of each word
        // is raised.
        assertEquals("Tv Kochen", mapper.map("-tv-kochen-"))
    }
}

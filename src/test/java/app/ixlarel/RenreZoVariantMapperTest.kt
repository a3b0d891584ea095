/*
 * Checks the text and bold styling of the stock-reminder title that RenreZoVariantMapper builds
 * for a variant, with and without tags.
 */
package app.ixlarel

import android.text.Spanned
import android.text.style.StyleSpan
import de.galronia.app.renrezo.model.VariantForRenreZo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RenreZoVariantMapperTest {

    /**
     * Dispatchers.Unconfined starts the mapping in the caller's thread, so runBlocking needs no
     * other thread.
     */
    private val mapper = RenreZoVariantMapper(RuntimeEnvironment.getApplication(), Dispatchers.Unconfined)

    @Test
    fun stockReminderTitleShowsPriceNameAndTagsInBold() = runBlocking {
        val title = mapper.map(VariantForRenreZo("417530001", "39,99 €", "Bratpfanne", listOf("28 cm", "Rot"), 39.99))

        // Tags are joined by a comma and a space inside parentheses, and the title ends with a
        // space.
        assertEquals("39,99 € Bratpfanne (28 cm, Rot) ", title.toString())
        val spans = (title as Spanned).getSpans(0, title.length, StyleSpan::class.java)
        // Only the span covering the name is checked; other spans are allowed.
        assertTrue(spans.any { title.subSequence(title.getSpanStart(it), title.getSpanEnd(it)).toString() == "Bratpfanne" })
    }

    @Test
    fun variantWithoutTagsLeavesThePlaceholderEmpty() = runBlocking {
        val title = mapper.map(VariantForRenreZo("417530001", "39,99 €", "Bratpfanne", null, 39.99))

        // With null tags the parentheses disappear, but the trailing space stays.
        assertEquals("39,99 € Bratpfanne ", title.toString())
    }
}

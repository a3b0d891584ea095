/*
 * Pins SizeLabelMapper's labels for (attribute, value) pairs. SIZE and SHOE_SIZE values come back
 * as given, while COLOR values are recased part by part, as the four examples show.
 */
package productmapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The labels of a product's variant values in the variant picker. */
@RunWith(RobolectricTestRunner::class)
class SizeLabelMapperTest {
    private val mapper = SizeLabelMapper(Dispatchers.Unconfined)

    @Test
    fun sizesPassThroughAndOtherValuesAreCapitalisedPartByPart() = runBlocking {
        assertEquals("XL", mapper.map("SIZE" to "XL"))
        // Each slash-separated part starts upper case, and RED becomes Red.
        assertEquals("Dark blue/Red", mapper.map("COLOR" to "dark blue/RED"))
        assertEquals("Light Grey", mapper.map("COLOR" to "light grey"))
        assertEquals("42", mapper.map("SHOE_SIZE" to "42"))
    }
}

/*
 * Checks that Email.validate returns normally for a well-formed address and throws
 * IllegalArgumentException for a space, a non-ASCII letter, a domain without a dot and a control
 * character.
 */
package de.galronia.app.domain.common.model

import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmailTest {
    @Test
    fun validateAcceptsAnAddressAndRejectsBrokenOnes() {
        Email.validate("anna.muster@shop-mail.de")
        for (bad in listOf("anna muster@mail.de", "straße@mail.de", "anna@mail", "anna\u0007@mail.de")) {
            assertThrows(bad, IllegalArgumentException::class.java) { Email.validate(bad) }
        }
    }
}

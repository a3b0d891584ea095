/*
 * Checks how RegisterAccountMapper turns the editable registration form state into an Account. A
 * filled form maps field by field, including the newsletter flag. Bad or missing input raises
 * IllegalArgumentException.
 */
package app.registration

import app.registration.mapper.RegisterAccountMapper
import de.galronia.app.domain.account.model.Account
import de.galronia.app.domain.common.model.Email
import de.galronia.app.domain.common.model.Salutation
import de.galronia.app.registration.model.RegisterAccountUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RegisterAccountMapperTest {

    private val mapper = RegisterAccountMapper(Dispatchers.Unconfined)

    /**
     * Only the email and the two names vary; the other fields are fixed, so each case changes one
     * input.
     */
    private fun form(email: String?, firstName: String? = "Anna", lastName: String? = "Berg") =
        RegisterAccountUiState.Edit(
            prefilledEmail = null, email = email, salutation = Salutation.MRS,
            firstName = firstName, lastName = lastName, firstNameError = null, lastNameError = null,
            isCreateButtonEnabled = true, isNewsletterOptIn = true, account = null,
        )

    @Test
    fun filledFormBecomesTheAccountToRegister() = runBlocking {
        assertEquals(
            Account(Email("anna@example.org"), Salutation.MRS, "Anna", "Berg", true),
            mapper.map(form("anna@example.org")),
        )
    }

    @Test
    fun invalidOrMissingValuesAreRefusedEmailFirst() {
        // An address containing a space is refused.
        assertThrows(IllegalArgumentException::class.java) { runBlocking { mapper.map(form("anna @example.org")) } }
        // Both the email and the first name are null, and the message names the email, so the
        // email is checked first.
        val missing = assertThrows(IllegalArgumentException::class.java) { runBlocking { mapper.map(form(null, firstName = null)) } }
        assertEquals("Email is required", missing.message)
        // With a valid email and first name, the missing last name is the one reported.
        val noLastName = assertThrows(IllegalArgumentException::class.java) { runBlocking { mapper.map(form("anna@example.org", lastName = null)) } }
        assertEquals("Last name is required", noLastName.message)
    }
}

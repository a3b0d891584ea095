/*
 * Reduces the email form to an Edit state from the SKU and the current email text. The text is
 * validated into an Email, and that result decides the error label and whether submit is enabled.
 */
package app.ixlarel

import de.galronia.app.R as RenreZoR
import de.galronia.app.domain.Reducer
import de.galronia.app.domain.common.model.Email
import app.renrezo.confirmation.EmailFormState
import app.resource.StringResource
import app.ixlarel.RenreZoEmailReducer.SkuAndEmailString
import kotlinx.coroutines.CoroutineDispatcher

internal class RenreZoEmailReducer(defaultDispatcher: CoroutineDispatcher) :
    Reducer<EmailFormState, SkuAndEmailString>(defaultDispatcher) {

    override suspend fun doReduce(
        state: EmailFormState,
        entity: SkuAndEmailString,
    ): EmailFormState {
        val (sku, emailString) = entity
        // Any exception from validation or construction is swallowed and becomes null, which marks
        // the text as invalid.
        val currentEmail = runCatching { Email.validate(emailString); Email(emailString) }.getOrNull()
        val errorMessageStringResource = if (currentEmail == null) {
            StringResource(RenreZoR.string.email_malformed_error)
        } else {
            null
        }
        val canBeSent = currentEmail != null
        // The result is built from the entity alone. An invalid string gives the malformed-email
        // label, a disabled submit button and a null validEmail. A valid one gives no label, an
        // enabled button and the parsed Email.
        return EmailFormState.Edit(
            sku = sku,
            emailString = emailString,
            emailErrorLabel = errorMessageStringResource,
            isSubmitButtonEnabled = canBeSent,
            validEmail = currentEmail,
        )
    }

    data class SkuAndEmailString(
        val sku: String,
        val emailString: String,
    )
}

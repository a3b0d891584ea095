/*
 * Fills a padded scope with the change-email form and passes every stored field to it unchanged.
 */
package app.ui.actions

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.di.definitions2.PaddingValues
import app.resource.DrawableResource
import app.resource.StringResource
import content.ScopedContent
import de.galronia.app.personaldata.changeemail.ChangeEmailForm

class PersonalDataPaddedContent(
    private val email: String,
    private val emailHint: String,
    private val title: String,
    private val subtitle: String,
    private val errorMessage: String,
    private val buttonText: String,
    private val isLoading: Boolean,
    private val isEnabled: Boolean,
    private val uiState: StringResource,
    private val actions: DrawableResource,
    private val onEvent: (Any) -> Unit
) : ScopedContent<PaddingValues> {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // The padding received from the enclosing scope becomes the form's modifier, so the form
        // is laid out inside it. All of the form's events go to the single onEvent callback.
        ChangeEmailForm(
            modifier = Modifier.padding(paddingValues),
            email = email,
            emailHint = emailHint,
            title = title,
            subtitle = subtitle,
            error = errorMessage,
            buttonTitle = buttonText,
            isLoading = isLoading,
            isEnabled = isEnabled,
            uiState = uiState,
            actions = actions,
            onEvent = onEvent
        )
    }
}

/*
 * Builds the profile header model from personal information, loading the customer number label
 * through the injected Context. It holds a display name joined from first and last name, the email
 * wrapped in Email when present, and a styled customer number.
 */
package app.account.mapper

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.account.model.ProfileUiModel
import de.galronia.app.domain.common.model.Email
import de.galronia.app.domain.user.model.UserDetails
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class ProfileMapper @Inject constructor(
    private val context: Context,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<UserDetails.PersonalInformation, ProfileUiModel>(defaultDispatcher) {

    override suspend fun mapItem(item: UserDetails.PersonalInformation) = with(item) {
        val name = "$firstName $lastName"
        // With both names empty the joined value is " ", which is blank, so this throws
        // IllegalArgumentException.
        require(name.isNotBlank()) { "The profile name is empty" }

        // Label followed by the customer number in bold
        val customerNumber = AnnotatedString.Builder().run {
            val placeholderAnnotatedString = context.getText(R.string.profile_customer_number)
            when (placeholderAnnotatedString) {
                is AnnotatedString -> append(placeholderAnnotatedString)
                else -> append(placeholderAnnotatedString)
            }
            append(" ")
            // pushStyle returns the style's index and pop(styleIndex) closes it there; the finally
            // keeps the bold span from running on if append fails. The result is the label, a
            // space, then the number in bold.
            val styleIndex = pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
            try {
                append(item.customerNumber)
            } finally {
                pop(styleIndex)
            }
            toAnnotatedString()
        }

        ProfileUiModel(displayName = name, email = email?.let { Email(it) }, accountNumberLabel = customerNumber)
    }
}

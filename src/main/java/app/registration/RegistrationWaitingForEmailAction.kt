/*
 * Navigation directions from account registration to the waiting-for-email screen. The email and
 * the newsletter choice travel as bundle arguments.
 */
package app.registration

import android.os.Bundle
import androidx.navigation.NavDirections
import de.galronia.app.R

data class RegistrationWaitingForEmailAction(
    val emailString: String,
    val isNewsletterOptIn: Boolean
) : NavDirections {

  override val actionId: Int
    get() = R.id.action_registerAccountFragment_to_registerWaitingForEmailFragment

  override val arguments: Bundle
    get() {
      // A new Bundle is built on every read. Its keys must match the names that
      // RegistrationWaitingForEmailFragmentArgs.fromBundle reads.
      val result = Bundle()
      result.putString("emailString", this.emailString)
      result.putBoolean("isNewsletterOptIn", this.isNewsletterOptIn)
      return result
    }

  override fun toString(): String =
      "ActionRegisterAccountFragmentToRegistrationWaitingForEmail(emailString=$emailString, isNewsletterOptIn=$isNewsletterOptIn)"
}

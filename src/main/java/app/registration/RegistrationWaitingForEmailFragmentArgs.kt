/*
 * Rebuilds the waiting-for-email screen's arguments from a Bundle. It throws if either value is
 * missing or if the email is null.
 */
package app.registration

import android.os.Bundle
import androidx.navigation.NavArgs

data class RegistrationWaitingForEmailFragmentArgs(
    val emailString: String,
    val isNewsletterOptIn: Boolean
) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): RegistrationWaitingForEmailFragmentArgs {
      // The class loader is set before any read so that the bundle unparcels its contents with
      // this class's loader.
      var _emailString : String?
      bundle.setClassLoader(RegistrationWaitingForEmailFragmentArgs::class.java.classLoader)
      // A missing key and a key holding null both throw IllegalArgumentException, each with its
      // own message.
      if (bundle.containsKey("emailString")) {
        _emailString = bundle.getString("emailString")
        if (_emailString == null) {
          throw IllegalArgumentException("Argument \"emailString\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"emailString\" is missing and does not have an android:defaultValue")
      }
      val _isNewsletterOptIn : Boolean
      // getBoolean returns false for an absent key, so the key's presence is checked first to keep
      // the flag required.
      if (bundle.containsKey("isNewsletterOptIn")) {
        _isNewsletterOptIn = bundle.getBoolean("isNewsletterOptIn")
      } else {
        throw IllegalArgumentException("Required argument \"isNewsletterOptIn\" is missing and does not have an android:defaultValue")
      }
      return RegistrationWaitingForEmailFragmentArgs(_emailString,_isNewsletterOptIn)
    }
  }
}

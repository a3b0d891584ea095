/*
 * Carries the single isForFirstAppRun navigation argument and rebuilds it from a Bundle, failing
 * when the key is absent.
 */
package app.countryselection

import android.os.Bundle
import androidx.navigation.NavArgs
import app.navargs.BundleChecks

data class CountrySelectionArgs(@JvmField val isForFirstAppRun: Boolean) : NavArgs {

    override fun toString(): String {
        return "CountrySelectionFragmentArgs(isForFirstAppRun=$isForFirstAppRun)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CountrySelectionArgs {
            // A missing key throws instead of falling back, because getBoolean alone would return
            // false for an absent key and hide the missing argument.
            if (!BundleChecks.hasArgument(bundle, "bundle", CountrySelectionArgs::class.java, "isForFirstAppRun")) {
                throw IllegalArgumentException(
                    "Required argument \"isForFirstAppRun\" is missing and does not have an android:defaultValue"
                )
            }
            val isForFirstAppRun = bundle.getBoolean("isForFirstAppRun")
            return CountrySelectionArgs(isForFirstAppRun)
        }
    }
}

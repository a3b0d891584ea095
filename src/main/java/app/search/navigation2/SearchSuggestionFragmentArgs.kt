/*
 * Rebuilds the search suggestion screen's arguments from a Bundle by reading the searchOrigin key.
 * fromBundle fails fast with IllegalArgumentException when the key is absent or holds null, so
 * every instance it returns has a non-null SearchOrigin.
 */
package app.search.navigation2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.galronia.app.search.model.SearchOrigin
import java.io.Serializable

data class SearchSuggestionFragmentArgs(
        val searchOrigin: SearchOrigin
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchSuggestionFragmentArgs {
            // The class loader is set before reading so that a Parcelable or Serializable
            // SearchOrigin can be unpacked with the app's own classes.
            bundle.classLoader = SearchSuggestionFragmentArgs::class.java.classLoader
            val __searchOrigin : SearchOrigin?
            if (bundle.containsKey("searchOrigin")) {
                if (Parcelable::class.java.isAssignableFrom(SearchOrigin::class.java) ||
                        Serializable::class.java.isAssignableFrom(SearchOrigin::class.java)) {
                    // The value is fetched untyped and cast. A stored value of another type would
                    // fail here with a ClassCastException rather than an IllegalArgumentException.
                    __searchOrigin = bundle.get("searchOrigin") as SearchOrigin?
                } else {
                    throw UnsupportedOperationException(SearchOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__searchOrigin == null) {
                    throw IllegalArgumentException("Argument \"searchOrigin\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"searchOrigin\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return SearchSuggestionFragmentArgs(__searchOrigin)
        }
    }
}

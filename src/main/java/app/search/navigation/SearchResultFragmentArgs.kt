/*
 * Rebuilds the search result screen's arguments, a title string and a SearchOrigin, from a
 * navigation Bundle, and gives them value equality. fromBundle requires both keys and rejects null
 * values. Instead of falling back to defaults, it throws IllegalArgumentException, so a built
 * instance always holds both values.
 */
package app.search.navigation

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import de.galronia.app.search.model.SearchOrigin
import java.io.Serializable

/**
 * Both fields are non-null. Two instances are equal only when title and origin are both equal, and
 * hashCode uses the same two fields.
 */
public class SearchResultFragmentArgs(
    public val title: String,
    public val origin: SearchOrigin
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is SearchResultFragmentArgs) return false
        if (title != other.title) return false
        if (origin != other.origin) return false
        return true
    }

    override fun hashCode(): Int {
        // The two hashes are combined with the factor 31: title hash 1 and origin hash 2 give
        // 31*1+2 = 33.
        var result = title.hashCode()
        result = 31 * result + (origin.hashCode())
        return result
    }

    override fun toString(): String {
        return "SearchResultFragmentArgs(" +
                "title=$title" +
                ", origin=$origin" +
                ")"
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): SearchResultFragmentArgs {
            // The class loader is set before any read so that Parcelable values such as origin can
            // be recreated from this class's loader.
            bundle.classLoader = SearchResultFragmentArgs::class.java.classLoader
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                // A key that is present but holds null is rejected separately from a missing key.
                // Both throw IllegalArgumentException, each with its own message.
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __origin : SearchOrigin?
            if (bundle.containsKey("origin")) {
                // The check is on the declared SearchOrigin class, so it gives the same answer on
                // every call. The value is read with the untyped bundle.get and then cast, so a
                // value of another type under "origin" fails with ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(SearchOrigin::class.java) ||
                        Serializable::class.java.isAssignableFrom(SearchOrigin::class.java)) {
                    __origin = bundle.get("origin") as SearchOrigin?
                } else {
                    throw UnsupportedOperationException(SearchOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__origin == null) {
                    throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
            }
            // Reached only when both values are non-null, so they pass straight to the non-null
            // constructor parameters.
            return SearchResultFragmentArgs(__title, __origin)
        }
    }
}

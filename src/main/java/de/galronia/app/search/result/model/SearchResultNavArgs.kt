/*
 * Navigation arguments holding a single title, made Parcelable by hand rather than generated.
 */
package de.galronia.app.search.result.model

import android.os.Parcel
import android.os.Parcelable

data class SearchResultNavArgs(
    val title: String,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchResultNavArgs> {
            // Reads back the one string that writeToParcel wrote; the non-null assertion throws if
            // that slot holds null.
            override fun createFromParcel(parcel: Parcel) =
                SearchResultNavArgs(
                    parcel.readString()!!,
                )

            override fun newArray(size: Int): Array<SearchResultNavArgs?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only the title, so createFromParcel must read exactly one string in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
    }
}

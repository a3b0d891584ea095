/*
 * Carries an identifier string and a string resource ID as a Parcelable value, writing both to a
 * Parcel and rebuilding them in the same order through CREATOR.
 */
package de.galronia.app.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

data class CustomerIdentifierNavArgs(
    val identifier: String, @StringRes val labelResId: Int
) : Parcelable {
    /**
     * Write order must match the reads in createFromParcel: the string first, then the int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(identifier)
        dest.writeInt(labelResId)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<CustomerIdentifierNavArgs> {
        override fun createFromParcel(parcel: Parcel) = CustomerIdentifierNavArgs(
            parcel.readString()!!, parcel.readInt()
        )

        override fun newArray(size: Int): Array<CustomerIdentifierNavArgs?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerIdentifierNavArgs> = Creator()
    }
}

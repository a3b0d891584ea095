/*
 * Carries a selected dimension type label, an optional selected value and a list of dimension
 * strings between screens as a Parcelable. The secondary constructor reads the three fields in
 * exactly the order writeToParcel writes them, and CREATOR rebuilds instances from that stream.
 */
package de.galronia.app.product.detail.model

import android.os.Parcel
import android.os.Parcelable

data class VariantDimensionNavArgs(
    val selectedDimensionTypeLabel: String,
    val selectedDimensionForType: String?,
    val dimensions: List<String>,
) : Parcelable {
    /**
     * The label and the list are force-unwrapped, so a parcel holding null in either slot throws
     * here; only the second value may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.createStringArrayList()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(selectedDimensionTypeLabel)
        parcel.writeString(selectedDimensionForType)
        parcel.writeStringList(dimensions)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static field the Android framework looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<VariantDimensionNavArgs> {
        override fun createFromParcel(parcel: Parcel): VariantDimensionNavArgs {
            return VariantDimensionNavArgs(parcel)
        }

        override fun newArray(size: Int): Array<VariantDimensionNavArgs?> {
            return arrayOfNulls(size)
        }
    }
}

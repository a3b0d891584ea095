/*
 * Carries a product variant's SKU, display price, name, optional tag list and numeric price across
 * Android Parcel boundaries. writeToParcel writes the five values in a fixed order, and
 * Creator.createFromParcel reads them back in that same order; the platform finds the Creator
 * through the static CREATOR field.
 */
package de.galronia.app.renrezo.model

import android.os.Parcel
import android.os.Parcelable

class VariantForRenreZo(
    val sku: String,
    val formattedPrice: String,
    val name: String,
    val tags: List<String>?,
    val price: Double
) : Parcelable {
    class Creator : Parcelable.Creator<VariantForRenreZo> {
        override fun createFromParcel(parcel: Parcel): VariantForRenreZo {
            // Reads must mirror writeToParcel's order exactly; the three strings are
            // non-null-asserted, so a parcel holding null there throws.
            return VariantForRenreZo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<VariantForRenreZo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VariantForRenreZo> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sku)
        dest.writeString(formattedPrice)
        dest.writeString(name)
        // A null tag list is written as null and comes back as null from createStringArrayList.
        dest.writeStringList(tags)
        dest.writeDouble(price)
    }
}

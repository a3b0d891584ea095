/*
 * Carries a list of SKU numbers across navigation as a Parcelable, writing the count followed by
 * each value so the parcel constructor reads them back in the same order.
 */
package de.galronia.app.wishlist.model

import android.os.Parcel
import android.os.Parcelable

data class WishListNavArgs(
    val skusOnSale : List<Long>
) : Parcelable {

    /**
     * Reads the count first, then that many longs; for example, a parcel holding 2, 5, 9 yields
     * [5, 9].
     */
    constructor(parcel: Parcel) : this(arrayListOf<Long>().apply {
        repeat(parcel.readInt()) {
            add(parcel.readLong())
        }
    })

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(skusOnSale.size)
        skusOnSale.forEach {
            dest.writeLong(it)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WishListNavArgs> {

        override fun createFromParcel(parcel: Parcel): WishListNavArgs {
            return WishListNavArgs(parcel)
        }

        override fun newArray(size: Int): Array<WishListNavArgs?> {
            return arrayOfNulls(size)
        }
    }
}

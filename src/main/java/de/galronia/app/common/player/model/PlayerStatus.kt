/*
 * Carries the player's window, position and optional product SKU across a Parcel, encoding the
 * nullable SKU with a presence flag.
 */
package de.galronia.app.common.player.model

import android.os.Parcel
import android.os.Parcelable

data class PlayerStatus(
    val currentWindow: Int,
    val playbackPosition: Long,
    val productSku: Long?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt().takeIf { value -> value != 0 }?.let { parcel.readLong() }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(currentWindow)
        dest.writeLong(playbackPosition)
        productSku?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayerStatus> {
        override fun createFromParcel(parcel: Parcel): PlayerStatus {
            return PlayerStatus(parcel)
        }

        override fun newArray(size: Int): Array<PlayerStatus?> {
            return arrayOfNulls(size)
        }
    }
}

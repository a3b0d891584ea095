/*
 * Navigation argument for a stream show, made Parcelable by hand so it can be passed between
 * screens.
 */
package de.galronia.app.zenvivel.player.model

import android.os.Parcel
import android.os.Parcelable
import de.galronia.app.domain.zenvivel.common.model.StreamType

data class StreamShowNavigationParameter(
    val id: String,
    val firstFrame: String,
    val creatorName: String,
    val streamType: StreamType
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in createFromParcel; the stream type is
     * written as its enum name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(firstFrame)
            writeString(creatorName)
            writeString(streamType.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<StreamShowNavigationParameter> {
        /**
         * Reads with non-null assertions, so a missing string throws; valueOf throws if the stored
         * name matches no StreamType constant.
         */
        override fun createFromParcel(parcel: Parcel): StreamShowNavigationParameter =
            StreamShowNavigationParameter(
                id = parcel.readString()!!,
                firstFrame = parcel.readString()!!,
                creatorName = parcel.readString()!!,
                streamType = StreamType.valueOf(parcel.readString()!!)
            )

        override fun newArray(size: Int): Array<StreamShowNavigationParameter?> =
            arrayOfNulls(size)
    }
}

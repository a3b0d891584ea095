package de.galronia.app.data.zenvivel.player.model

import com.google.gson.annotations.SerializedName

/** Kind of a stream statistics event sent to the shop's hbs endpoints. */
internal enum class StreamStatisticsType {
    @SerializedName("heartbeats") HEARTBEATS,
    @SerializedName("views") VIEWS,
    @SerializedName("shares") SHARES,
}

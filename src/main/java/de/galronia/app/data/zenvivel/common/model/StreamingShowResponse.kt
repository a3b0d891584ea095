/*
 * Describes, for Gson, a streaming-show response that sorts shows into live, upcoming and recorded
 * lists, each holding the same nested Show type. Every property is nullable, so a missing key or a
 * null in the JSON yields null, and readers must null-check each list and field.
 */
package de.galronia.app.data.zenvivel.common.model

import de.galronia.app.data.post.model.ProductDto
import de.galronia.app.data.zenvivel.voucher.model.VoucherResponse
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Each JSON key maps to one of three lists; an absent key leaves that list null rather than empty.
 */
data class StreamingShowResponse(
    @SerializedName("live")
    val liveShows: List<Show>?,
    @SerializedName("upcoming")
    val upcomingShows: List<Show>?,
    @SerializedName("recorded")
    val recordedShows: List<Show>?
) {
    /**
     * Scheduled, start and end times come as Date values, so their parsing depends on how the Gson
     * instance is set up. Duration is in seconds, per its key.
     */
    data class Show(
        @SerializedName("id")
        val id: String?,
        @SerializedName("creator")
        val creator: CreatorDto?,
        @SerializedName("playback_url")
        val playbackUrl: String?,
        @SerializedName("recordings")
        val recordings: List<Recording>?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("curtains")
        val curtain: Curtain?,
        @SerializedName("products")
        val products: List<ProductDto>?,
        @SerializedName("scheduled_at")
        val startingDate: Date?,
        @SerializedName("started_at")
        val startedAtDate: Date?,
        @SerializedName("ended_at")
        val endedAtDate: Date?,
        @SerializedName("duration_in_seconds")
        val duration: Double?,
        @SerializedName("categories")
        val categories: List<Category>?,
        @SerializedName("time_offsets")
        val timeOffsets: List<TimeOffset>?,
        @SerializedName("live_preview_video")
        val livePreviewVideo: String?,
        @SerializedName("vouchers")
        val vouchers: List<VoucherResponse>?
    ) {
        /**
         * Unlike Show, start and end times here stay raw Strings and are not parsed into dates.
         */
        data class Recording(
            @SerializedName("rewatch_url")
            val playbackUrl: String?,
            @SerializedName("duration")
            val duration: Double?,
            @SerializedName("started_at")
            val startedAt: String?,
            @SerializedName("ended_at")
            val endedAt: String?
        )

        data class Curtain(
            @SerializedName("after_image_url")
            val afterImageUrl: String?,
            @SerializedName("before_image_url")
            val beforeImageUrl: String?,
            @SerializedName("preview_image_url")
            val previewImageUrl: String?,
            @SerializedName("first_frame")
            val firstFrame: String?
        )

        /**
         * The id is private, so outside code can read only the name.
         */
        data class Category(
            @SerializedName("id")
            private val id: String?,
            @SerializedName("name")
            val name: String?
        )

        /**
         * Both values are in seconds, per their keys, and either may be null.
         */
        data class TimeOffset(
            @SerializedName("start_from_seconds")
            val startFromInSeconds: Double?,
            @SerializedName("offset_in_seconds")
            val offsetInSeconds: Double?
        )
    }
}

package de.galronia.app.data.zenvivel.common.model

import de.galronia.app.data.post.model.ProductDto
import de.galronia.app.data.zenvivel.voucher.model.VoucherResponse
import com.google.gson.annotations.SerializedName as b_2
import java.util.Date

/**
 * Each list is nullable, so null and an empty list are distinct states that callers must check
 * separately.
 */
data class StreamingShowResponse(
    @b_2("live")
    val liveShows: List<Show>?,
    @b_2("upcoming")
    val upcomingShows: List<Show>?,
    @b_2("recorded")
    val recordedShows: List<Show>?
) {
    /**
     * Every field is nullable, so consumers must handle any missing value. startingDate holds the
     * "scheduled_at" value, while startedAtDate holds "started_at".
     */
    data class Show(
        @b_2("id")
        val id: String?,
        @b_2("creator")
        val creator: CreatorDto?,
        @b_2("playback_url")
        val playbackUrl: String?,
        @b_2("recordings")
        val recordings: List<Recording>?,
        @b_2("title")
        val title: String?,
        @b_2("curtains")
        val curtain: Curtain?,
        @b_2("products")
        val products: List<ProductDto>?,
        @b_2("scheduled_at")
        val startingDate: Date?,
        @b_2("started_at")
        val startedAtDate: Date?,
        @b_2("ended_at")
        val endedAtDate: Date?,
        @b_2("duration_in_seconds")
        val duration: Double?,
        @b_2("categories")
        val categories: List<Category>?,
        @b_2("time_offsets")
        val timeOffsets: List<TimeOffset>?,
        @b_2("live_preview_video")
        val livePreviewVideo: String?,
        @b_2("vouchers")
        val vouchers: List<VoucherResponse>?
    ) {
        /**
         * Unlike Show, startedAt and endedAt stay Strings here, so callers must parse them if they
         * need dates.
         */
        data class Recording(
            @b_2("rewatch_url")
            val playbackUrl: String?,
            @b_2("duration")
            val duration: Double?,
            @b_2("started_at")
            val startedAt: String?,
            @b_2("ended_at")
            val endedAt: String?
        )

        data class Curtain(
            @b_2("after_image_url")
            val afterImageUrl: String?,
            @b_2("before_image_url")
            val beforeImageUrl: String?,
            @b_2("preview_image_url")
            val previewImageUrl: String?,
            @b_2("first_frame")
            val firstFrame: String?
        )

        /**
         * id is private, so outside code can read only name, but equals and hashCode still compare
         * id.
         */
        data class Category(
            @b_2("id")
            private val id: String?,
            @b_2("name")
            val name: String?
        )

        data class TimeOffset(
            @b_2("start_from_seconds")
            val startFromInSeconds: Double?,
            @b_2("offset_in_seconds")
            val offsetInSeconds: Double?
        )
    }
}

/*
 * Describes the JSON shape of a post for decoding with either Gson or kotlinx.serialization, so
 * each property carries the key name each library should read. A post holds counts, creator,
 * products, status and a list of media. Each media may carry a video payload that nests thumbnail,
 * resolution entries, metadata and a preview. Every property is nullable and defaults to null, so
 * any absent key decodes to null rather than failing.
 */
package de.galronia.app.data.post.model

import com.google.gson.annotations.SerializedName
import de.galronia.app.data.zenvivel.common.model.CreatorDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PostDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("caption") val caption: String? = null,
    @SerializedName("created_at") @SerialName("created_at") val createdAt: String? = null,
    @SerializedName("schedule_at") @SerialName("schedule_at") val scheduledAt: String? = null,
    @SerializedName("likes") val likes: Int? = null,
    @SerializedName("likes_count_formatted") @SerialName("likes_count_formatted") val formattedLikesCount: String? = null,
    @SerializedName("shares") val shares: Int? = null,
    @SerializedName("comments_count") @SerialName("comments_count") val commentsCount: Int? = null,
    @SerializedName("comments_count_formatted") @SerialName("comments_count_formatted") val formattedCommentsCount: String? = null,
    @SerializedName("creator") val creator: CreatorDto? = null,
    @SerializedName("products") val products: List<ProductDto>? = null,
    @SerializedName("post_status") @SerialName("post_status") val postStatus: String? = null,
    @SerializedName("medias") @SerialName("medias") val mediaDtoList: List<MediaDto>? = null,
) {

    /**
     * Decoded from each element of the post's medias array.
     */
    @Serializable
    data class MediaDto(
        @SerializedName("media_type") @SerialName("media_type") val mediaType: String? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("extension") val extension: String? = null,
        @SerializedName("video_payload") @SerialName("video_payload") val videoPayload: VideoPayloadDto? = null,
    ) {

        /**
         * Thumbnail, entries, metadata and preview are independent; any subset may be present.
         */
        @Serializable
        data class VideoPayloadDto(
            @SerializedName("thumbnail_url") @SerialName("thumbnail_url") val thumbnailUrl: String? = null,
            @SerializedName("video_entries") @SerialName("video_entries") val videoEntriesDto: VideoEntryDto? = null,
            @SerializedName("metadata") val metadata: MetadataDto? = null,
            @SerializedName("preview") val preview: PreviewDto? = null,
        ) {

            @Serializable
            data class PreviewDto(
                @SerializedName("resolution") val resolution: String? = null,
                @SerializedName("url") val url: String? = null,
            )

            /**
             * Duration is decoded as a Double, so a value like 12.5 keeps its fraction.
             */
            @Serializable
            data class MetadataDto(
                @SerializedName("duration") val duration: Double? = null,
            )

            /**
             * video_entries is read as one object, not an array; the list sits under its
             * resolutions key.
             */
            @Serializable
            data class VideoEntryDto(
                @SerializedName("resolutions") val resolutions: List<ResolutionDto>? = null
            ) {

                /**
                 * Each element pairs a resolution label with its URL, the same fields PreviewDto
                 * holds.
                 */
                @Serializable
                data class ResolutionDto(
                    @SerializedName("resolution") val resolution: String? = null,
                    @SerializedName("url") val url: String? = null,
                )
            }
        }
    }
}

/*
 * Models a show in one of three states (live, recorded or upcoming) as a sealed hierarchy that
 * kotlinx.serialization encodes and decodes polymorphically. Each subclass overrides the shared
 * abstract properties and adds fields for its own state. Every date goes through DateSerializer.
 * Live and Upcoming carry a playbackUrl and implement WithPlayBackUrl, while Recorded carries
 * recordings, time offsets and an end date instead.
 */
package de.galronia.app.domain.zenvivel.common.model

import de.galronia.app.domain.zenvivel.creatorprofile.model.Creator
import kotlinx.serialization.Serializable
import serializers.DateSerializer
import java.util.Date

@Serializable
sealed class Show {
    abstract val id: String
    abstract val showTitle: String
    abstract val afterShowCurtainUrl: String?
    abstract val firstFrame: String?
    abstract val creator: Creator
    /**
     * As a Set, duplicate SKUs collapse into one entry.
     */
    abstract val productSkus: Set<Long>
    abstract val categories: List<String>
    /**
     * java.util.Date has no built-in serializer, so each subclass marks its override with
     * DateSerializer.
     */
    abstract val startingDate: Date

    /**
     * This marker declares no members, so code that needs playbackUrl must still cast to Live or
     * Upcoming.
     */
    interface WithPlayBackUrl

    @Serializable
    data class Live(
        override val id: String,
        override val showTitle: String,
        override val afterShowCurtainUrl: String?,
        val previewImageUrl: String?,
        override val firstFrame: String?,
        override val creator: Creator,
        override val productSkus: Set<Long>,
        override val categories: List<String>,
        val playbackUrl: String,
        @Serializable(DateSerializer::class)
        override val startingDate: Date,
        val livePreviewVideo: String?,
        val voucherCode: String?,
        @Serializable(DateSerializer::class)
        val startedAtDate: Date,
        val duration: Double?
    ) : Show(), WithPlayBackUrl

    /**
     * Recorded has no playbackUrl or voucherCode and does not implement WithPlayBackUrl.
     */
    @Serializable
    data class Recorded(
        override val id: String,
        override val showTitle: String,
        override val afterShowCurtainUrl: String?,
        val previewImageUrl: String?,
        override val firstFrame: String?,
        override val creator: Creator,
        override val productSkus: Set<Long>,
        override val categories: List<String>,
        @Serializable(DateSerializer::class)
        override val startingDate: Date,
        val livePreviewVideo: String?,
        val recordings: List<Recording>,
        val timeOffsets: List<TimeOffset>,
        @Serializable(DateSerializer::class)
        val startedAtDate: Date,
        @Serializable(DateSerializer::class)
        val endedAtDate: Date,
        val duration: Double?
    ) : Show() {

        /**
         * Both values are Double seconds, so fractional positions survive serialization.
         */
        @Serializable
        data class TimeOffset(val startFromInSeconds: Double, val offsetInSeconds: Double)
    }

    /**
     * Upcoming has no startedAtDate or duration, only the shared startingDate.
     */
    @Serializable
    data class Upcoming(
        override val id: String,
        override val showTitle: String,
        override val afterShowCurtainUrl: String?,
        val previewImageUrl: String?,
        override val firstFrame: String?,
        override val creator: Creator,
        override val productSkus: Set<Long>,
        override val categories: List<String>,
        val playbackUrl: String,
        @Serializable(DateSerializer::class)
        override val startingDate: Date,
        val livePreviewVideo: String?,
        val voucherCode: String?
    ) : Show(), WithPlayBackUrl
}

/** A show's timed metadata as it is loaded: none comes with the show (the player's Metadata events carry it). */
val Show.metaData: java.nio.ByteBuffer
    get() = java.nio.ByteBuffer.wrap(ByteArray(0))

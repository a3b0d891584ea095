/*
 * Builds a DynamicDataModel.Video from a video entry model plus the list of assets it references.
 * mapItem first resolves the video and background assets by ID. It then turns the entry's flat
 * text, color and offset fields into Link and Title values through the companion helpers, and
 * assembles the result. The helpers share one pattern: a missing required field throws inside a
 * try and is logged and turned into null, while a CancellationException is rethrown by
 * ensureActive if the coroutine is actually cancelled. mapItem then decides for each field whether
 * null is fatal, replaced or kept.
 */
package de.galronia.app.data.dynamiccontent.mapper

import app.tracking.common.ifBlankOrDefault
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.dynamiccontent.model.Asset
import de.galronia.app.data.dynamiccontent.model.DynamicDataModel
import de.galronia.app.data.dynamiccontent.model.EntryModel
import de.galronia.app.data.dynamiccontent.model.Link
import de.galronia.app.data.dynamiccontent.model.Title
import app.mapper3.DefaultDispatcher
import logging.Logger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

class EntryModelVideoToDynamicDataModelVideoMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<EntryModelVideoToDynamicDataModelVideoMapper.EntryModelVideoAndAssets, DynamicDataModel.Video>(
    defaultDispatcher
) {

    override suspend fun mapItem(
        input: EntryModelVideoAndAssets,
    ): DynamicDataModel.Video {
        val model = input.entryModel
        // A null asset list fails at once; an empty list gets past here and fails in findAssetById
        // instead.
        val assets = input.assets
            ?: throw IllegalArgumentException("Assets are required to map videos")

        // Both lookups run before any field checks, so an unknown asset ID fails the whole mapping
        // with the lookup's exception before a missing destination or link is reported.
        val videoAsset = findAssetById(assets, model.video.id)
        // The stream and background URLs below only prepend 'https:' to the asset URL as it is,
        // which suits a URL that starts with two slashes.
        val backgroundAsset = findAssetById(assets, model.backgroundImage.id)

        // destination
        val destination = model.destination
            ?: throw IllegalArgumentException("Video DynamicDataModel cannot have null destination")

        // link
        val link = createLink(
            model.linkText,
            model.linkTextColor,
            model.linkBackgroundColor,
            model.linkHorizontalOffset,
            model.linkVerticalOffset
        ) ?: throw IllegalArgumentException("Link can not be null")

        // video, overlay
        val streamUrl = String.format("https:%s", videoAsset.url)
        val altText = model.altText

        val playPauseButtonText = model.playPauseButtonText

        // The overlay link reuses the button link's colors with its own text and offsets; if the
        // overlay text or an overlay offset is null, the button link itself is used.
        val streamOverlayLink = createLink(
            model.overlayLinkText,
            model.linkTextColor,
            model.linkBackgroundColor,
            model.overlayLinkHorizontalOffset,
            model.overlayLinkVerticalOffset
        ) ?: link

        // background image
        val backgroundImageUrl = String.format("https:%s", backgroundAsset.url)

        // Only the banner title is required; the subtitle, headline and stream title below stay
        // null when their text or either offset is missing.
        val bannerTitle = createTitle(
            model.titleText,
            model.titleTextColor,
            model.titleHorizontalOffset,
            model.titleVerticalOffset
        ) ?: throw IllegalArgumentException("Banners cannot have null titles")

        // The subtitle takes titleTextColor and the stream title takes headlineTextColor; no
        // separate color field is read for them.
        val streamSubtitle = createTitle(
            model.subtitleText,
            model.titleTextColor,
            model.subtitleHorizontalOffset,
            model.subtitleVerticalOffset
        )

        val streamHeadline = createTitle(
            model.headlineText,
            model.headlineTextColor,
            model.headlineHorizontalOffset,
            model.headlineVerticalOffset
        )
        val streamTitle = createTitle(
            model.streamTitleText,
            model.headlineTextColor,
            model.streamTitleHorizontalOffset,
            model.streamTitleVerticalOffset
        )

        // streamButtonLink gets the required link and bannerLink gets the destination; the three
        // optional titles may be null here.
        return DynamicDataModel.Video(
            entryId = model.entryId,
            streamUrl = streamUrl,
            streamAltText = altText,
            streamButtonText = playPauseButtonText,
            streamButtonLink = link,
            streamOverlayLink = streamOverlayLink,
            backgroundImageUrl = backgroundImageUrl,
            bannerLink = destination,
            bannerTitle = bannerTitle,
            bannerSubtitle = streamSubtitle,
            streamHeadline = streamHeadline,
            streamTitle = streamTitle
        )
    }

    /**
     * Pairs the entry with its assets; assets is nullable, but mapItem rejects null.
     */
    data class EntryModelVideoAndAssets(
        val entryModel: EntryModel.Video,
        val assets: List<Asset>?,
    )

    companion object {
        /**
         * Accepts only '#' followed by exactly six hex digits, so three-digit shorthand or an
         * eight-digit form with alpha is replaced by the default.
         */
        private val HEX_COLOR_PATTERN = Regex(pattern = "^#([A-Fa-f0-9]{6})$")

        /**
         * Returns null instead of throwing when the text or either offset is null; the colors
         * never cause a failure because they fall back to the given defaults.
         */
        private suspend fun createLink(
            text: String?,
            textColor: String?,
            backgroundColor: String?,
            horizontalOffset: Double?,
            verticalOffset: Double?,
        ): Link? {
            return try {
                Link(
                    text = text
                        ?: throw IllegalArgumentException(
                            "Text is required to create a link"
                        ),
                    textColor = normalizeColor(textColor, "#FFFFFF"),
                    backgroundColor = normalizeColor(backgroundColor, "#000000"),
                    horizontalOffset = horizontalOffset
                        ?: throw IllegalArgumentException(
                            "Horizontal offset is required to create a link"
                        ),
                    verticalOffset = verticalOffset
                        ?: throw IllegalArgumentException(
                            "Vertical offset is required to create a link"
                        )
                )
            } catch (exception: Throwable) {
                // A cancelled coroutine must not be swallowed here
                if (exception is CancellationException) {
                    // ensureActive throws only when this coroutine's job is cancelled; a
                    // CancellationException raised while the coroutine is still active falls
                    // through and is logged like any other failure.
                    currentCoroutineContext().ensureActive()
                }
                Logger.error(exception, "Could not create link")
                // Null lets each caller choose between failing, a fallback or leaving the field
                // empty.
                null
            }
        }

        private suspend fun findAssetById(
            assets: List<Asset>,
            id: String,
        ): Asset {
            return try {
                // first throws NoSuchElementException when no asset has the ID, including when the
                // list is empty.
                assets.first { it.id == id }
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    currentCoroutineContext().ensureActive()
                }
                // The whole asset list goes into the log message, then the exception is rethrown
                // unchanged to mapItem.
                Logger.errorDetails(e, "There is no asset by ID: $id in $assets")
                throw e
            }
        }

        private fun normalizeColor(color: String?, default: String): String {
            // A null, blank or non-matching color becomes null after the two takeIf calls; for
            // example, '#12ab' fails the six-digit pattern, while '#12AB34' passes through
            // unchanged. The result is then handed to ifBlankOrDefault with the caller's default.
            return color
                .takeIf { !it.isNullOrBlank() }
                .takeIf { HEX_COLOR_PATTERN.matches(it ?: "") }
                .ifBlankOrDefault { default }
        }

        /**
         * Same pattern as createLink, but with no background color; the text color defaults to
         * '#000000'.
         */
        private suspend fun createTitle(
            text: String?,
            textColor: String?,
            horizontalOffset: Double?,
            verticalOffset: Double?,
        ): Title? {
            return try {
                Title(
                    text = text ?: throw IllegalArgumentException(
                        "Text is required to create a title"
                    ),
                    textColor = normalizeColor(textColor, "#000000"),
                    horizontalOffset = horizontalOffset
                        ?: throw IllegalArgumentException(
                            "Horizontal offset is required to create a title"
                        ),
                    verticalOffset = verticalOffset
                        ?: throw IllegalArgumentException(
                            "Vertical offset is required to create a title"
                        )
                )
            } catch (exception: Throwable) {
                if (exception is CancellationException) {
                    currentCoroutineContext().ensureActive()
                }
                Logger.error(exception, "Could not create title")
                // mapItem treats this null as fatal only for the banner title.
                null
            }
        }
    }
}

/*
 * Turns a fullscreen-player request into an intent for PlayerFullscreenActivity and turns that
 * activity's reply into a typed Result. Input variants share the URI, window index, position and
 * media source. createIntent writes these under common keys before putInputExtras adds the extras
 * for each variant. parseResult reads back the same window and position keys that createIntent
 * writes, so both directions depend on the companion's constants. Any Error result is logged
 * before it is returned.
 */
package de.galronia.app.common.player.model

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import de.galronia.app.activity.PlayerFullscreenActivity
import de.galronia.app.domain.tvshow.model.TvChannel
import logging.Logger
import util.toPairs

class PlayerFullScreenActivityResultContract : ActivityResultContract<PlayerFullScreenActivityResultContract.Input, PlayerFullScreenActivityResultContract.Result>() {

    sealed class Result {
        data object Canceled : Result()
        data class Ok(val playerStatus: PlayerStatus) : Result()
        data class Error(val throwable: Throwable? = null, val message: String? = null) : Result()
    }

    sealed class Input {
        abstract val videoUri: Uri
        abstract val windowIndex: Int
        abstract val contentPosition: Long
        abstract val mediaSource: PlayerMediaSource

        data class ProductDetail(
            override val videoUri: Uri,
            override val windowIndex: Int,
            override val contentPosition: Long,
            val productSku: Long?,
            val productName: String?
        ) : Input() {
            /**
             * Product videos are always played as HLS, while the TV show variants take their media
             * source from the caller.
             */
            override val mediaSource = PlayerMediaSource.HLS
        }

        sealed class TvShow : Input() {
            abstract val id: Long
            abstract val title: String

            data class Live(
                override val id: Long,
                override val title: String,
                override val videoUri: Uri,
                override val windowIndex: Int,
                override val contentPosition: Long,
                override val mediaSource: PlayerMediaSource,
                val tvChannel: TvChannel
            ) : TvShow()

            data class Recorded(
                override val id: Long,
                override val title: String,
                override val videoUri: Uri,
                override val windowIndex: Int,
                override val contentPosition: Long,
                override val mediaSource: PlayerMediaSource,
                val tvChannel: TvChannel
            ) : TvShow()
        }
    }

    override fun createIntent(context: Context, input: Input) =
        Intent(context, PlayerFullscreenActivity::class.java).apply {
            // If a putExtra call fails, the failure is logged and the intent is still returned,
            // carrying whatever extras were set before it.
            runCatching {
                putExtra("videoUri", input.videoUri)
                putExtra("mediaSource", input.mediaSource)
                putExtra(START_WINDOW_KEY, input.windowIndex)
                putExtra(START_POSITION, input.contentPosition)
                // Only a live TV show sets this to true; recorded shows and product videos get
                // false.
                putExtra("isLive", input is Input.TvShow.Live)
                putInputExtras(input)
            }.onFailure {
                Logger.e(it, "Couldn't create ${PlayerFullscreenActivity::class.simpleName} intent from ${Input::class.simpleName} $input")
            }
        }

    private fun Intent.putInputExtras(input: Input) {
        when (input) {
            is Input.ProductDetail -> {
                putExtra(PDP_PRODUCT_SKU, input.productSku)
                putExtra(PRODUCT_NAME, input.productName)
            }

            is Input.TvShow -> {
                putExtra(TV_SHOW_ID, input.id)
                putExtra(TV_SHOW_TITLE, input.title)
                // Live and recorded shows store their channel under different keys, tvChannel and
                // tvShowChannel respectively.
                when (input) {
                    is Input.TvShow.Live -> {
                        putExtra(TV_CHANNEL, input.tvChannel)
                    }

                    is Input.TvShow.Recorded -> {
                        putExtra(TV_SHOW_CHANNEL, input.tvChannel)
                    }
                }
            }
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result {
        return when {
            // A missing intent is an Error whatever the result code, even for a cancellation.
            intent == null -> Result.Error(message = "No intent available")
            resultCode == Activity.RESULT_OK -> {
                runCatching {
                    // MIN_VALUE acts as a sentinel for an absent extra; require throws, and
                    // runCatching turns that into an Error below.
                    val windowIndex = intent.getIntExtra(START_WINDOW_KEY, Int.MIN_VALUE)
                    require(windowIndex != Int.MIN_VALUE) { "No value found for $START_WINDOW_KEY" }
                    val playbackPosition = intent.getLongExtra(START_POSITION, Long.MIN_VALUE)
                    require(playbackPosition != Long.MIN_VALUE) { "No value found for $START_POSITION" }

                    // A missing SKU, or a stored -1, becomes null; for example startWindow 2,
                    // startPosition 15000 and no SKU give Ok(PlayerStatus(2, 15000, null)).
                    val pdpSku = intent.getLongExtra(PDP_PRODUCT_SKU, -1L).takeUnless { it == -1L }
                    Result.Ok(PlayerStatus(windowIndex, playbackPosition, pdpSku))
                }.getOrElse {
                    Logger.e(it, "Couldn't retrieve the intent info from PlayerFullScreen")
                    Result.Error(throwable = it, message = "$intent ${intent.extras?.toPairs()}")
                }
            }

            // Any result code other than OK and CANCELED falls through to an Error carrying the
            // intent and its extras for diagnosis.
            resultCode == Activity.RESULT_CANCELED -> Result.Canceled
            else -> Result.Error(message = "$intent ${intent.extras?.toPairs()}")
        }.also {
            // Every Error path, including the parse failure already logged above, is logged here
            // with its throwable and message.
            if (it is Result.Error) {
                Logger.e(it.throwable, it.message)
            }
        }
    }

    companion object {
        /**
         * These keys appear both in createIntent and in parseResult, so changing one changes what
         * is read back.
         */
        private const val START_WINDOW_KEY = "startWindow"
        private const val START_POSITION = "startPosition"

        private const val PDP_PRODUCT_SKU = "ProductPdpSku"
        private const val PRODUCT_NAME = "productName"
        private const val TV_SHOW_ID = "tvShowId"
        private const val TV_SHOW_TITLE = "tvShowTitle"
        private const val TV_CHANNEL = "tvChannel"
        private const val TV_SHOW_CHANNEL = "tvShowChannel"
    }
}

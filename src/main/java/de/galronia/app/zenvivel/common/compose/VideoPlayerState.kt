package de.galronia.app.zenvivel.common.compose

/** What an inline video player shows: its thumbnail while idle, loading or failed, the picture once ready. */
enum class VideoPlayerState { IDLE, LOADING, READY, ERROR }

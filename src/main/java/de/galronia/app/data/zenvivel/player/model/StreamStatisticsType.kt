package de.galronia.app.data.zenvivel.player.model

/**
 * Which statistic a stream event counts (the `type` of a StreamStatisticsInformationRequestBody,
 * sent to `hbs/views`, `hbs/shares` and `hbs/viewer-heartbeat`).
 */
enum class StreamStatisticsType { VIEWS, SHARES, HEARTBEATS }

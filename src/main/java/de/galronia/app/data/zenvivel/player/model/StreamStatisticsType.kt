package de.galronia.app.data.zenvivel.player.model

/**
 * Which statistic a stream event counts (the `type` of a StreamStatisticsInformationRequestBody,
 * sent to `hbs/views`, `hbs/shares` and `hbs/viewer-heartbeat`). Written from its callers.
 */
enum class StreamStatisticsType { VIEWS, SHARES, HEARTBEATS }

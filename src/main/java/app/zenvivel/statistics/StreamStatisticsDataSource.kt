package app.zenvivel.statistics

import java.util.Date

interface StreamStatisticsDataSource {
    /**
     * timestampSeconds counts seconds. All results are returned as Any?.
     */
    suspend fun fetchStatisticsByTimestamp(timestampSeconds: Long): Any?
    suspend fun fetchStatisticsBetweenDates(from: Date, to: Date): Any?
    suspend fun fetchStatisticsByShowId(showId: String): Any?
}

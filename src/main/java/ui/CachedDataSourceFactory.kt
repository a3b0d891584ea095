/*
 * Builds media3 data sources that read media through a disk cache in the app's cache directory,
 * fetch misses over HTTP and write them back to the cache. The cache is created on the first
 * createDataSource call and held in the companion, so every factory instance uses the same
 * SimpleCache. Each factory instance builds its upstream factory once, with its user agent and
 * bandwidth meter.
 */
package ui

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

class CachedDataSourceFactory(context: Context) : DataSource.Factory {

    private val cacheLazy: Lazy<Cache> = lazy {
        createCache(context)
    }

    private val upstreamFactory: DefaultDataSource.Factory = run {
        val userAgent = Util.getUserAgent(context, context.packageName)
        // Bandwidth meter with a fixed initial estimate for unknown networks only
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context.applicationContext).apply {
            // Only entries whose estimate is not TIME_UNSET are applied. As a result only
            // NETWORK_TYPE_UNKNOWN gets the estimate 1_000_000, and every other type keeps the
            // meter's default.
            hashMapOf(
                C.NETWORK_TYPE_UNKNOWN to 1_000_000L,
                C.NETWORK_TYPE_WIFI to C.TIME_UNSET,
                C.NETWORK_TYPE_2G to C.TIME_UNSET,
                C.NETWORK_TYPE_3G to C.TIME_UNSET,
                C.NETWORK_TYPE_4G to C.TIME_UNSET,
                C.NETWORK_TYPE_5G_SA to C.TIME_UNSET,
                C.NETWORK_TYPE_5G_NSA to C.TIME_UNSET,
                C.NETWORK_TYPE_ETHERNET to C.TIME_UNSET
            ).forEach { (networkType, estimate) ->
                if (estimate != C.TIME_UNSET) setInitialBitrateEstimate(networkType, estimate)
            }
        }.build()
        val httpFactory = DefaultHttpDataSource.Factory().apply {
            setUserAgent(userAgent)
            // The meter is the HTTP transfer listener, so the HTTP reads feed the bandwidth
            // estimates.
            setTransferListener(bandwidthMeter)
        }

        DefaultDataSource.Factory(context, httpFactory).setTransferListener(bandwidthMeter)
    }

    override fun createDataSource(): DataSource {
        val cache = cacheLazy.value
        // Reads try the cache first and go upstream on a miss. FileDataSource reads cached data,
        // and CacheDataSink writes fetched data back in DEFAULT_FRAGMENT_SIZE fragments. Flags 0
        // and a null event listener mean no special cache behaviour and no cache events.
        return CacheDataSource(
            cache,
            upstreamFactory.createDataSource(),
            FileDataSource(),
            CacheDataSink(cache, CacheDataSink.DEFAULT_FRAGMENT_SIZE),
            0,
            null
        )
    }

    companion object {
        /**
         * Set only inside createCache here; being volatile, the stored cache is visible to all
         * threads.
         */
        @JvmField
        @Volatile
        var sharedCache: Cache? = null

        // One cache for all factories (a directory may hold only one SimpleCache), least recently
        // used media evicted first.
        private fun createCache(context: Context): Cache = synchronized(this) {
            // Locking on the companion means two factories creating at once still get one cache.
            // Its limit is 100L * 1024 * 1024 = 104,857,600 bytes.
            sharedCache ?: SimpleCache(
                File(context.cacheDir, "media"),
                LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024),
                StandaloneDatabaseProvider(context),
            ).also { sharedCache = it }
        }
    }
}

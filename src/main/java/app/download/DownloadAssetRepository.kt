package app.download

import app.di.factories.FlowBuilder

interface DownloadAssetRepository {
    /**
     * The result is untyped and nullable, so callers must check and cast it.
     */
    suspend fun fetchAsset(assetId: String, version: Int): Any?
    fun observeAsset(assetId: String): FlowBuilder
}

package remoteconfig

/**
 * The app's remote config flags and values (RemoteConfigDataSourceImpl reads them from the
 * ConfigStore); every getter but getAllKeys suspends and falls back to the entry's default.
 */
interface RemoteConfigRepository {
    suspend fun getUpdateType(): String
    suspend fun getMaxProductItemVariantQuantityInBasket(): Long
    suspend fun isSeasonalShakeFeatureEnabled(): Boolean
    fun getAllKeys(): List<Pair<String, String>>
    suspend fun isNewCheckoutEnabled(): Boolean
    suspend fun isOneClickBuyForProductsEnabled(): Boolean
    suspend fun getShowSoldOutDialogInBasket(): Boolean
    suspend fun isSeasonalContentInStreamsEnabled(): Boolean
    suspend fun isFreeShippingOnTheFirstOrderEnabled(): Boolean
    suspend fun getFrequencyCap(): Long
    suspend fun isLiveStreamSurveyEnabled(): Boolean
    suspend fun isLiveStreamVoucherEnabled(): Boolean
    suspend fun isEarlyCreditCheckEnabled(): Boolean
    suspend fun getDynamicContentEntryIdForDashboard(): String
}

package urlconfig

import com.ixbefen.chat.corelib.data.configuration.datastore.CallbackFlowBuilder2
import com.ixbefen.chat.corelib.data.configuration.datastore.ConfigValueFlow

interface UrlConfigurationDataStore {

    fun getBaseApiUrl(): ConfigValueFlow

    fun getSocketUrl(): CallbackFlowBuilder2

    /**
     * Both setters take no value; the implementation removes the stored entry.
     */
    suspend fun setBaseApiUrl()
    suspend fun setSocketUrl()
}

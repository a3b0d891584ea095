/*
 * Converts the app's UpdateType to the int constant Play's in-app update API takes, the reverse of
 * AppUpdateTypeIntToUpdateTypeMapper.
 */
package io

import com.google.android.play.core.install.model.AppUpdateType
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.updates.UpdateType
import kotlinx.coroutines.CoroutineDispatcher

/** The app's UpdateType to Play's AppUpdateType int. */
class UpdateTypeToAppUpdateTypeIntMapper(defaultDispatcher: CoroutineDispatcher) :
    BaseMapper<UpdateType, Int>(defaultDispatcher) {

    /**
     * The when covers every UpdateType with no else branch, so unlike the reverse mapper it cannot
     * throw.
     */
    override suspend fun mapItem(item: UpdateType): Int = when (item) {
        UpdateType.IMMEDIATE -> AppUpdateType.IMMEDIATE
        UpdateType.FLEXIBLE -> AppUpdateType.FLEXIBLE
    }
}

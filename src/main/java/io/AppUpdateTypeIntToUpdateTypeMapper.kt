package io

import com.google.android.play.core.install.model.AppUpdateType
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.updates.UpdateType
import kotlinx.coroutines.CoroutineDispatcher

/** Play's AppUpdateType int to the app's UpdateType; an int Play does not define throws. */
class AppUpdateTypeIntToUpdateTypeMapper(defaultDispatcher: CoroutineDispatcher) :
    BaseMapper<Int, UpdateType>(defaultDispatcher) {

    override suspend fun mapItem(item: Int): UpdateType = when (item) {
        AppUpdateType.IMMEDIATE -> UpdateType.IMMEDIATE
        AppUpdateType.FLEXIBLE -> UpdateType.FLEXIBLE
        else -> throw IllegalArgumentException("Unknown app update type $item")
    }
}

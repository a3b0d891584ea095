package account

import Kr.f_2
import com.ixbefen.domain.mapper.BaseMapper
import date.RemoteDateStringMapper
import app.mapper3.DefaultDispatcher

class DateOfBirthMapper(
    remoteDateStringToDateOfBirthMapper: RemoteDateStringMapper.RemoteDateStringToDateOfBirthMapper,
    defaultDispatcher: DefaultDispatcher
) :
    BaseMapper<f_2, String>(defaultDispatcher) {
    /**
     * The format is built from the pattern handled by ActionHandler kind 0 and is reused for every
     * item.
     */
    val dateFormat = f_2.a_2.a(ActionHandler(0, remoteDateStringToDateOfBirthMapper))
    override suspend fun mapItem(item: f_2): String = dateFormat.b(item)
}

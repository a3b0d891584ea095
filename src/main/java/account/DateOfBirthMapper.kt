/*
 * Formats a LocalDate as a string, using the Unicode pattern supplied by the date-of-birth
 * mapper's pattern provider.
 */
package account

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import date.RemoteDateStringMapper
import kotlinx.datetime.LocalDate
import kotlinx.datetime.format.FormatStringsInDatetimeFormats
import kotlinx.datetime.format.byUnicodePattern


class DateOfBirthMapper(
    remoteDateStringToDateOfBirthMapper: RemoteDateStringMapper.RemoteDateStringToDateOfBirthMapper,
    defaultDispatcher: DefaultDispatcher
) :
    BaseMapper<LocalDate, String>(defaultDispatcher) {
    /**
     * The pattern is read once, when the mapper is constructed, so later changes in the provider
     * do not affect this format.
     */
    @OptIn(FormatStringsInDatetimeFormats::class)
    val dateFormat = LocalDate.Format { byUnicodePattern(remoteDateStringToDateOfBirthMapper.patternProvider.pattern()) }
    override suspend fun mapItem(item: LocalDate): String = dateFormat.format(item)
}

/*
 * Converts the domain's personal information into the row kept in the PersonalInformation table,
 * copying each field across. The one conversion is the salutation, which is stored as the name of
 * its enum constant.
 */
package app.data.mapper

import app.mapper3.DefaultDispatcher
import app.personalinfo.PersonalInformationEntity
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.user.model.UserDetails

/** The domain's personal information as the row stored in the PersonalInformation table. */
class PersonalInformationToDtoMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<UserDetails.PersonalInformation, PersonalInformationEntity>(defaultDispatcher) {

    /**
     * The salutation is written as its constant's name, which DtoToPersonalInformationMapper reads
     * back with valueOf. Renaming a constant therefore makes valueOf throw for rows written under
     * the old name.
     */
    override suspend fun mapItem(item: UserDetails.PersonalInformation) = PersonalInformationEntity(
        customerNumber = item.customerNumber,
        firstName = item.firstName,
        lastName = item.lastName,
        salutation = item.salutation.name,
        dateOfBirth = item.dateOfBirth,
        email = item.email,
        phoneNumber = item.phoneNumber,
    )
}

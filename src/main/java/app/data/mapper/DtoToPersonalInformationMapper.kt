package app.data.mapper

import app.mapper3.DefaultDispatcher
import app.personalinfo.PersonalInformationEntity
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.common.model.Salutation
import de.galronia.app.domain.user.model.UserDetails

/** The stored personal details (PersonalInformation table) as the domain's personal information. */
class DtoToPersonalInformationMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<PersonalInformationEntity, UserDetails.PersonalInformation>(defaultDispatcher) {

    // The salutation is stored by its constant's name; an unknown name fails the mapping.
    override suspend fun mapItem(item: PersonalInformationEntity) = UserDetails.PersonalInformation(
        firstName = item.firstName,
        lastName = item.lastName,
        salutation = Salutation.valueOf(item.salutation),
        customerNumber = item.customerNumber,
        dateOfBirth = item.dateOfBirth,
        email = item.email,
        phoneNumber = item.phoneNumber,
    )
}

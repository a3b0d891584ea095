/*
 * Converts a user's personal information into the completed personal-data screen state, passing
 * most fields through unchanged.
 */
package app.personaldata.mapping

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.user.model.UserDetails
import de.galronia.app.personaldata.PersonalDataState
import util.formatGermanDate

class PersonalInformationMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<UserDetails.PersonalInformation, PersonalDataState.Complete>(
    defaultDispatcher,
) {
    override suspend fun mapItem(item: UserDetails.PersonalInformation): PersonalDataState.Complete {
        return with(item) {
            PersonalDataState.Complete(
                customerNumber = customerNumber,
                customerName = "$firstName $lastName",
                dateOfBirth = dateOfBirth?.formatGermanDate(),
                email = email,
                phoneNumber = phoneNumber,
            )
        }
    }
}

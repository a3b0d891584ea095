/*
 * Holds the use cases that report whether deleting and creating addresses is enabled.
 */
package app.address

import de.galronia.app.domain.address.usecase.GetIsCreateAddressEnabledUseCase

class AddressActionPermissions(val getIsDeleteAddressEnabledUseCase: GetIsDeleteAddressEnabledUseCase, val getIsCreateAddressEnabledUseCase: GetIsCreateAddressEnabledUseCase)

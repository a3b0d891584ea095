/*
 * Wraps an AddressRepository so it can be passed around as one value.
 */
package app.address

import address.AddressRepository

class AddressRepositoryHolder(val addressRepository: AddressRepository)

/*
 * Keeps the given InAppUpdatesRepository as its only member, with no methods.
 */
package app.domain.update

class InAppUpdatesStarter(
    val inAppUpdatesRepository: InAppUpdatesRepository
)

/*
 * Holds a ConsentManager and exposes it as applicationRepository.
 */
package app.domain.survey

import app.domain.consent.ConsentManager

class ApplicationRepositoryHolder(val applicationRepository: ConsentManager) {
}

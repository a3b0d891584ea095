/*
 * Carries one ConsentManager, exposed as the read-only applicationRepository property.
 */
package app.repositories

import app.domain.consent.ConsentManager

class ApplicationRepositoryHolder(val applicationRepository: ConsentManager)

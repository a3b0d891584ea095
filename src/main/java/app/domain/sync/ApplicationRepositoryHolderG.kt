/*
 * Holds the ConsentManager given at construction as a read-only property.
 */
package app.domain.sync

import app.domain.consent.ConsentManager

class ApplicationRepositoryHolderG(val applicationRepository: ConsentManager)

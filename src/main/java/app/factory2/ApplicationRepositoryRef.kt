/*
 * Plain holder exposing a ConsentManager as applicationRepository, without adding behavior.
 */
package app.factory2

import app.domain.consent.ConsentManager

class ApplicationRepositoryRef(val applicationRepository: ConsentManager)

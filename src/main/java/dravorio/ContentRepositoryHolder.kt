/*
 * Carries a DynamicContentRepository as the read-only contentRepository property; no logic.
 */
package dravorio

import app.dynamiccontent.repository.DynamicContentRepository

class ContentRepositoryHolder(val contentRepository: DynamicContentRepository)

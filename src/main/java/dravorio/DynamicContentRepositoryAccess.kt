/*
 * Keeps a DynamicContentRepository in the read-only dynamicContentRepository property only.
 */
package dravorio

import app.dynamiccontent.repository.DynamicContentRepository

public class DynamicContentRepositoryAccess(val dynamicContentRepository: DynamicContentRepository)

/*
 * Plain public holder of a DynamicContentRepository; no methods or state.
 */
package dravorio

import app.dynamiccontent.repository.DynamicContentRepository

public class DynamicContentRepositoryReference(val dynamicContentRepository: DynamicContentRepository)

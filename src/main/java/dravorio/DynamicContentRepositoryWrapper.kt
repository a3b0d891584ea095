/*
 * Exposes its constructor's DynamicContentRepository unchanged through a read-only property.
 */
package dravorio

import app.dynamiccontent.repository.DynamicContentRepository

public class DynamicContentRepositoryWrapper(val dynamicContentRepository: DynamicContentRepository)

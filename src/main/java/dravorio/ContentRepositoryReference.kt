/*
 * Holds one DynamicContentRepository reference, exposed as repository; adds no behavior.
 */
package dravorio

import app.dynamiccontent.repository.DynamicContentRepository

public class ContentRepositoryReference(val repository: DynamicContentRepository)

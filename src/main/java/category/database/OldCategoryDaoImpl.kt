/*
 * Internal implementation of OldCategoryDao that adds no members of its own.
 */
package category.database

internal class OldCategoryDaoImpl : OldCategoryDao

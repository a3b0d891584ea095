/*
 * Empty marker interface annotated with SchemaElement; it declares no members.
 */
package category.database

import schema.SchemaElement

@SchemaElement
interface OldCategoryDao

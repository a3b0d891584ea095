/*
 * Reduces a category path to a short uppercase code built from its first path segment, after
 * stripping the whitespace matched by the shared regex.
 */
package app.category2

import app.mapper3.DefaultDispatcher
import app.tracking.common.SINGLE_WHITESPACE_REGEX
import com.ixbefen.domain.mapper.BaseMapper

class CategoryPathMapper(defaultDispatcher: DefaultDispatcher) : BaseMapper<String, String>(
    defaultDispatcher
) {
    override suspend fun mapItem(model: String): String {
        // For example, "fashion/shoes" gives "FAS", and a leading slash leaves an empty first
        // segment, so the result is empty.
        if (model.isBlank())
            throw IllegalArgumentException("Sent CategoryPath was empty!")
        // first three characters of the top-level path segment, without whitespace
        return model.replace(regex = SINGLE_WHITESPACE_REGEX, replacement = "")
            .split("/")
            .first()
            .take(3)
            .uppercase()
    }
}

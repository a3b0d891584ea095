package app.compose.content2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Content type provider for form fields; the fields have no content type
 */
class FormFieldItemProvider(
    val formFields: List<@Composable LazyItemScope.() -> Unit>
) : (Int) -> Any? {
    /**
     * Every field gets a null content type. An index outside the list throws.
     */
    override fun invoke(index: Int): Any? {
        formFields[index]
        return null
    }
}

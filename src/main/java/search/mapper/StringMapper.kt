/*
 * Declares an abstract suspending mapper that turns one String into another String.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.util.SuspendingMapper

abstract class StringMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        String,
        String>(defaultDispatcher)

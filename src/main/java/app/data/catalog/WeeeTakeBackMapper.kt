/*
 * Maps a WeeeTakeBackInput to a WeeeTakeBack through BaseMapper on the default dispatcher. The
 * nested input class declares no fields and supplies its own equals, hashCode and toString.
 */
package app.data.catalog

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.common.model.WeeeTakeBack

public class WeeeTakeBackMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<WeeeTakeBackMapper.WeeeTakeBackInput, WeeeTakeBack>(defaultDispatcher) {
    override suspend fun mapItem(input: WeeeTakeBackInput): WeeeTakeBack {
        // Always fails: no mapping exists for this input.
        throw NullPointerException()
    }

    public class WeeeTakeBackInput {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is WeeeTakeBackInput) throw NullPointerException()
            return false
        }

        override fun hashCode(): Int = throw NullPointerException()

        override fun toString(): String = throw NullPointerException()
    }
}

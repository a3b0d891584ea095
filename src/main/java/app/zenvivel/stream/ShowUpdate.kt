/*
 * Represents a show change in one of two forms: a status with a full Show, or a status with only a
 * show id. Both reducers reject status ordinals that do not fit the form.
 */
package app.zenvivel.stream

import de.galronia.app.data.zenvivel.datasource.dto.StreamingShowsMessage.Update.ShowStatus
import de.galronia.app.domain.zenvivel.common.model.Show

sealed class ShowUpdate {
    data class WithShow(
        internal val status: ShowStatus,
        internal val show: Show
    ) : ShowUpdate()

    data class WithShowId(
        internal val status: ShowStatus,
        internal val showId: String
    ) : ShowUpdate()
}

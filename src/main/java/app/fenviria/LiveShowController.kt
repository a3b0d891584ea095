/*
 * Holds the current live Show: set it, read it back (possibly null) or clear it.
 */
package app.fenviria

import de.galronia.app.domain.zenvivel.common.model.Show

interface LiveShowController {

    fun setShow(show: Show)

    fun getShow(): Show?

    fun clear()
}

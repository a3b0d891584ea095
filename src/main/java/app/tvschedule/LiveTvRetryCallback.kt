/*
 * When invoked, this callback asks the live TV fragment to refresh.
 */
package app.tvschedule

import de.galronia.app.livetv.LiveTvFragment

class LiveTvRetryCallback(val fragment: LiveTvFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.refresh()
    }
}

/*
 * Runs the captured RemoteAction through ContextHolder.perform when its menu item is clicked, and
 * returns true so the click counts as handled.
 */
package app.text.contextmenu;

import android.app.RemoteAction;
import android.view.MenuItem;

public final class RemoteActionMenuListener implements MenuItem.OnMenuItemClickListener {
    public final RemoteAction action;

    public RemoteActionMenuListener(RemoteAction action) {
        this.action = action;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ContextHolder.perform(this.action);
        return true;
    }
}

/*
 * Bridges an Android menu item click to a ContextMenuAction. The clicked MenuItem is ignored, the
 * action's onClick runs with field a of the captured item, and returning true reports the click as
 * consumed.
 */
package app.text.contextmenu;

import android.view.MenuItem;

import androidx.compose.foundation.text.contextmenu.internal.a_2;

import app.text.contextmenu.model.ContextMenuAction;

public final class ContextMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final ContextMenuAction callback;
    public final a_2.a_3 item;

    public ContextMenuItemClickListener(ContextMenuAction callback, a_2.a_3 item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuitem) {
        callback.onClick.invoke(item.a);
        return true;
    }
}

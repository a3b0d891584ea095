/*
 * On a menu item click, hands the captured Context and TextClassification to
 * TextClassificationActions.perform and returns true, marking the click as handled; the MenuItem
 * itself is not read.
 */
package app.text.contextmenu;

import android.content.Context;
import android.view.MenuItem;
import android.view.textclassifier.TextClassification;

public final class TextClassificationMenuListener implements MenuItem.OnMenuItemClickListener {
    public final Context context;
    public final TextClassification classification;

    public TextClassificationMenuListener(Context context, TextClassification classification) {
        this.context = context;
        this.classification = classification;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        TextClassificationActions.perform(this.context, this.classification);
        return true;
    }
}

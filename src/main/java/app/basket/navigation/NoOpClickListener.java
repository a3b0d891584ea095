/*
 * Dialog click listener that does nothing: onClick ignores both of its arguments.
 */
package app.basket.navigation;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int data) {
    }
}

/*
 * Bridges CompoundButton checked-state callbacks to a CheckableControl listener by passing the new
 * checked value to its setEnabled2.
 */
package ui.layout;

import android.widget.CompoundButton;

import app.core.DelegateHandler;

public final class CheckedChangeListenerAdapter implements CompoundButton.OnCheckedChangeListener {
    public final CheckableControl.CheckedChangeListener listener;

    public CheckedChangeListenerAdapter(CheckableControl.CheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The listener must also be a DelegateHandler, or this cast throws when the state changes.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ((DelegateHandler) listener).setEnabled2(isChecked);
    }
}

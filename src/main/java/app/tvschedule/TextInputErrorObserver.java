package app.tvschedule;

import androidx.lifecycle.Observer;

import app.ui.widgets.TextInputLayoutUtilsKt;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Observer that clears the error of a TextInputLayout when the observed flag is true and resets
 * its error message otherwise.
 */
public final class TextInputErrorObserver implements Observer {
    public final TextInputLayout layout;

    public TextInputErrorObserver(final TextInputLayout textInputLayout) {
        layout = textInputLayout;
    }

    /**
     * The cast expects each value to be a non-null Boolean; a null value throws here.
     */
    @Override
    public final void onChanged(final Object value) {
        if ((Boolean) value) {
            TextInputLayoutUtilsKt.clearError(layout);
        } else {
            // A false flag calls setErrorMessage with a null message and false, not clearError.
            TextInputLayoutUtilsKt.setErrorMessage(layout, null, false);
        }
    }
}

/*
 * Gives one API for checked state, enabled state and listeners over two kinds of toggle widget,
 * both held as a Button. SwitchControl casts the button to IconToggleView and CheckBoxControl
 * casts it to CheckableButton, so the button passed in must be of the matching type or each call
 * throws ClassCastException. Listeners are wrapped in an adapter that suits the widget, and a null
 * listener clears the widget's listener.
 */
package ui.layout;

import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import events.EventForwarder;

import widget.CheckableButton;

public abstract class CheckableControl<V extends View> {
    public final Button button;

    public CheckableControl(Button button) {
        this.button = button;
    }

    /**
     * Has no methods of its own; the forwarding adapters below decide what they call on it.
     */
    public interface CheckedChangeListener {
    }

    abstract public boolean isChecked2();

    abstract public void setChecked2(boolean z);

    abstract public void setEnabled3(boolean z);

    abstract public void setOnCheckedChangeListener2(@Nullable CheckedChangeListener listener);

    public static final class SwitchControl extends CheckableControl<IconToggleView> {
        @Override
        public boolean isChecked2() {
            // Reads the view's checked field directly instead of going through a method.
            return ((IconToggleView)button).checked;
        }

        /**
         * Wraps the listener in EventForwarder for the switch; null is passed through so any
         * earlier listener is removed.
         */
        @Override
        public void setOnCheckedChangeListener2(@Nullable CheckedChangeListener listener) {
            ((IconToggleView)button).setOnCheckedChangeListener(listener != null ? new EventForwarder(listener) : null);
        }

        @Override
        public void setChecked2(boolean checked) {
            ((IconToggleView)button).setChecked(checked);
        }

        @Override
        public void setEnabled3(boolean enabled) {
            ((IconToggleView)button).setEnabled(enabled);
        }

        public SwitchControl(Button button) {
            super(button);
        }
    }

    public static final class CheckBoxControl extends CheckableControl<CheckableButton> {
        @Override
        public boolean isChecked2() {
            return ((CheckableButton)button).isChecked();
        }

        /**
         * The checkbox side wraps the listener in CheckedChangeListenerAdapter, which implements
         * CompoundButton.OnCheckedChangeListener; null again clears it.
         */
        @Override
        public void setOnCheckedChangeListener2(@Nullable CheckedChangeListener listener) {
            ((CheckableButton)button).setOnCheckedChangeListener(listener != null ? new CheckedChangeListenerAdapter(listener) : null);
        }

        @Override
        public void setChecked2(boolean checked) {
            ((CheckableButton)button).setChecked(checked);
        }

        @Override
        public void setEnabled3(boolean enabled) {
            ((CheckableButton)button).setEnabled(enabled);
        }

        public CheckBoxControl(Button button) {
            super(button);
        }
    }
}

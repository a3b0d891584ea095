package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.radiobutton.MaterialRadioButton;

import app.observable.BindingComponent;
import app.observable.BindingHolder;

/**
 * The 1 is passed to BindingHolder; RadioItemBinding3 handles one local field id, 0.
 */
public abstract class AbstractRadioItemBinding extends BindingHolder {
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final MaterialRadioButton radioButton;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    public AbstractRadioItemBinding(BindingComponent bindingComponent, View view,
            ConstraintLayout constraintLayout, MaterialRadioButton materialRadioButton,
            TextView textView, TextView textView2) {
        super(bindingComponent, view, 1);
        this.container = constraintLayout;
        this.radioButton = materialRadioButton;
        this.subtitleView = textView;
        this.titleView = textView2;
    }
}

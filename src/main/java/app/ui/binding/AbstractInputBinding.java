/*
 * Holds the four views of an input row (an editable text field, an image, and title and subtitle
 * texts) as public final references for a data binding whose subclass writes to them. The
 * constructor passes 2 to ViewDataBinding as the number of observed local fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class AbstractInputBinding extends ViewDataBinding  {

    @NonNull
    public final TextInputEditText input;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    public AbstractInputBinding(DataBindingComponent bindingComponent, View root, TextInputEditText input, ImageView imageView, TextView titleView, TextView subtitleView) {
        super(bindingComponent, root, 2);
        this.input = input;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}

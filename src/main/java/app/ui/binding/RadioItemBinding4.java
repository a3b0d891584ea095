/*
 * View-binding holder for a linear-layout row with a single Material radio button. getRoot returns
 * the row, and both references are final.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

public final class RadioItemBinding4 implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final MaterialRadioButton radioButton;

    /**
     * Both views are stored as given; nothing is looked up or checked here.
     */
    public RadioItemBinding4(
            @NonNull LinearLayout root,
            @NonNull MaterialRadioButton radioButton) {
        this.root = root;
        this.radioButton = radioButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

}

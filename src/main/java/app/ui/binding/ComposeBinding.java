/*
 * View binding for a layout that mixes a ComposeView with classic views; it only stores the views
 * it is given and returns the ConstraintLayout as its root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.textview.MaterialTextView;

public final class ComposeBinding
implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final Group contentGroup;
    @NonNull
    public final MaterialTextView firstText;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final MaterialTextView secondText;
    @NonNull
    public final View topDivider;
    @NonNull
    public final MaterialTextView thirdText;
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Arguments are positional: the first plain View becomes topDivider and the second
     * bottomDivider, and the three text views fill firstText, secondText and thirdText in that
     * order, so swapping them silently rewires the fields.
     */
    public ComposeBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ComposeView composeView, @NonNull View view2, @NonNull View view3, @NonNull Group group, @NonNull ImageView imageView, @NonNull MaterialTextView materialTextView, @NonNull MaterialTextView materialTextView2, @NonNull MaterialTextView materialTextView3) {
        this.rootView = constraintLayout;
        this.composeView = composeView;
        this.topDivider = view2;
        this.bottomDivider = view3;
        this.contentGroup = group;
        this.iconView = imageView;
        this.firstText = materialTextView;
        this.secondText = materialTextView2;
        this.thirdText = materialTextView3;
    }

    /**
     * Returns the same ConstraintLayout passed as the first constructor argument.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

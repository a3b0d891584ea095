/*
 * View binding that composes two nested bindings inside one ConstraintLayout, a TwoTextBinding on
 * the left and a CheckableItemBinding on the right, and exposes the layout as root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ContainerBinding
implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final CheckableItemBinding rightView;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TwoTextBinding leftView;

    /**
     * The nested bindings arrive left first, then right, which is not the order the fields are
     * declared in.
     */
    public ContainerBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TwoTextBinding twoTextBinding, @NonNull CheckableItemBinding checkableItemBinding) {
        this.rootView = constraintLayout;
        this.leftView = twoTextBinding;
        this.rightView = checkableItemBinding;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

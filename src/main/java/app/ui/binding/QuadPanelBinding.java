/*
 * View binding that groups four included ImageLayoutBinding panels under one root. It only stores
 * the references it is given, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class QuadPanelBinding implements ViewBinding {
    /**
     * Declared as View although the constructor accepts only a ConstraintLayout, so callers must
     * cast to use layout-specific methods.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageLayoutBinding firstItem;

    @NonNull
    public final ImageLayoutBinding secondItem;

    @NonNull
    public final ImageLayoutBinding thirdItem;

    @NonNull
    public final ImageLayoutBinding fourthItem;

    public QuadPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageLayoutBinding firstItem,
            @NonNull ImageLayoutBinding secondItem, @NonNull ImageLayoutBinding thirdItem,
            @NonNull ImageLayoutBinding fourthItem) {
        this.rootView = rootView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
